/*
 * Holds three captured values and, when invoked, passes them to one of two actions chosen by kind.
 * Kind 0 treats them as a Function1, a TPAccount and a Function0 for
 * AccountSubMenuDialogKt.onAccountClick, and any other kind treats them as a MyLogger, an
 * MstTimelineViewModel and a String for MstCardLongClickMenuPresenterKt.cardMenuAction.
 */
package com.fennoria.core_compose.account_list;

import com.fennoria.domain.TPAccount;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstCardLongClickMenuPresenterKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import jp.quasatro.util.MyLogger;

// Shared lambda class: kind selects which body runs on the three captured values.
public final class TripleBoundThunk implements Function0 {
    public final int kind;
    public final Object target;
    public final Object second;
    public final Object third;

    /**
     * The kind is the last constructor parameter, after the three values.
     */
    public TripleBoundThunk(Object target, Object second, Object third, int kind) {
        this.kind = kind;
        this.target = target;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object target = this.target;
        Object second = this.second;
        Object third = this.third;
        switch (i) {
            case 0: return AccountSubMenuDialogKt.onAccountClick((Function1)target, (TPAccount)second, (Function0)third);
            default: return MstCardLongClickMenuPresenterKt.cardMenuAction((MyLogger)target, (MstTimelineViewModel)second, (String)third);
        }
    }
}
