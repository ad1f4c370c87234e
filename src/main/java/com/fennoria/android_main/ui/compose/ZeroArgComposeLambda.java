/*
 * Defers a call on a captured ActionContext. invoke() takes no arguments and, by the stored id,
 * runs the pane icon dialog's state action or the timeline display settings toggle.
 */
package com.fennoria.android_main.ui.compose;

import com.fennoria.config_impl.compose2.TimelineDisplaySettingsScreenKt;

import uistate.ActionContext;

import functions.NoArgFunction;

public final class ZeroArgComposeLambda implements NoArgFunction {

    public final int id;
    public final ActionContext actionContext;

    public ZeroArgComposeLambda(int i, ActionContext actionContext) {
        this.id = i;
        this.actionContext = actionContext;
    }

    @Override
    public final Object invoke() {
        // Only id 0 reaches the pane dialog; any other id runs the toggle.
        switch (this.id) {
            case 0:
                return PaneIconListDialogScreenKt.onStateAction(this.actionContext);
            default:
                return TimelineDisplaySettingsScreenKt.toggleState(this.actionContext);
        }
    }
}
