/*
 * Turns one captured object and a selector into a one-argument function: invoke casts the captured
 * target and the incoming value to the types the selector expects, then passes both to a static
 * helper and returns its result.
 */
package com.fennoria;

import com.fennoria.db_api.listdata.ListData;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstPinPresenter2;
import com.fennoria.publish_cross.CrossPostViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import torvanix.api.entity.Status;

// One-argument lambda holding one captured value; selector picks the body to run.
public final class SwitchFunction12 implements Function1 {
    public final int selector;
    public final Object target;

    /**
     * The target precedes the selector, matching SingleArgSwitchSupplier.
     */
    public SwitchFunction12(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (selector) {
            case 0: return FennoRia.onFennoRiaPageLoaded2((FennoRia) target, (Unit) value);
            case 1: return MstTimelineScreenKt.searchTextChanged((MstTimelineScreenListener) target, (String) value);
            case 2: return MstPinPresenter2.wrapMstStatus((Status) target, (ListData) value);
            // Every selector other than 0, 1 and 2 lands here, so the target must be a
            // CrossPostViewModel and the value a String.
            default: return CrossPostViewModel.onEmojiPicked((CrossPostViewModel) target, (String) value);
        }
    }
}
