/*
 * Turns a stored ActionContext into a three-argument callback for scoped content. invoke() casts
 * its arguments to a scope, the Composer and Integer flags, then forwards them with the context to
 * a function picked by id.
 */
package com.fennoria.android_main.ui.compose;

import app.ui.lambda.LayoutScope;

import com.fennoria.config_impl.compose2.IosSubscriptionGuideBottomSheetKt;

import app.ui.compose.RowScope;

import uistate.ActionContext;

import androidx.compose.runtime.Composer;

import functions.Function3;

public final class BottomSheetLambda implements Function3 {
    public final int id;
    public final ActionContext actionContext;

    public BottomSheetLambda(int i, ActionContext actionContext) {
        this.id = i;
        this.actionContext = actionContext;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.id;
        ActionContext actionContext = this.actionContext;
        // Only id 0 expects a RowScope first. Any other id expects a LayoutScope, so the caller's
        // scope type must match the id or the cast throws ClassCastException.
        switch (i) {
            case 0:
                return PaneIconListDialogScreenKt.rowContent(actionContext, (RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return IosSubscriptionGuideBottomSheetKt.sheetContent(actionContext, (LayoutScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
