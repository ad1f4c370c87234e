/*
 * Captures one string and a selector as a no-argument Kotlin function. invoke hands the same
 * string to one of three static text functions and returns its result.
 */
package com.fennoria.db_impl;

import com.fennoria.pf_fediverse.mst_profile.MstProfileFragment2$Screen$1;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstCardLongClickMenuPresenterKt;

import kotlin.jvm.functions.Function0;

public final class DispatchCallable7 implements Function0 {
    public final int id;
    public final String text;

    public DispatchCallable7(final String text, final int id) {
        this.id = id;
        this.text = text;
    }

    @Override
    public Object invoke() {
        // Selectors 0 and 1 are explicit; any other value, including negatives, gets the URL
        // submenu label.
        switch (this.id) {
            case 0:
                return VacuumDBUseCase.passThroughRawDataText(this.text);
            case 1:
                return MstProfileFragment2$Screen$1.textLinkLabel(this.text);
            default:
                return MstCardLongClickMenuPresenterKt.showUrlSubmenuLabel(this.text);
        }
    }
}
