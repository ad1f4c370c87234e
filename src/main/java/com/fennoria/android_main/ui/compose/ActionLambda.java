/*
 * Packages a deferred zero-argument call: the constructor stores an integer selector and two
 * captured objects, and invoke() later picks one of three static handlers by that selector. It
 * passes the captured objects to that handler, cast to the types the handler expects.
 */
package com.fennoria.android_main.ui.compose;

import com.fennoria.config_impl.compose2.IconColorPickerDialogKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstActionButtonAreaKt;

import uistate.ActionContext;

import functions.NoArgFunction;
import functions.OneArgFunction;

import torvanix.api.entity.Status;

public final class ActionLambda implements NoArgFunction {
    public final int id;
    public final Object target;
    public final Object argument;

    public ActionLambda(int i, Object obj, Object obj2) {
        this.id = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return PaneIconListDialogFragment.applySelection((PaneIconListDialogFragment) this.target, (ActionContext) this.argument);
            case 1:
                // In case 1 the stored argument comes before the target, the reverse of the other
                // cases, so the constructor's second value must be the OneArgFunction and its
                // third the NoArgFunction.
                return IconColorPickerDialogKt.confirmAction((NoArgFunction) this.argument, (OneArgFunction) this.target);
            default:
                // Any id other than 0 or 1 lands here, and it needs a MstTimelineScreenListener
                // target and a Status argument.
                return MstActionButtonAreaKt.onActionButtonClick((MstTimelineScreenListener) this.target, (Status) this.argument);
        }
    }
}
