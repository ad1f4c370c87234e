/*
 * Adapts a three-argument callback into a call to renderTLTapExOverWrapArea, forwarding the
 * captured state with the scope, composer and integer the caller supplies.
 */
package com.fennoria.config_impl.compose.resources;

import androidx.compose.runtime.Composer;

import app.ui.lambda.ColumnScope;

import i1.ActionContext;
import i1.ComposeStateValue;

import kq.Function3;

public final class TapExComposableContent implements Function3 {
    public final ComposeStateValue state;

    public TapExComposableContent(ActionContext state) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        ColumnScope check$this$TLTapExScreen = (ColumnScope) p1;
        Composer composerValue = (Composer) p2;
        // Unboxed at once, so a null third argument throws NullPointerException before rendering
        // starts.
        int it = (Integer) p3;
        return TLTapExScreenKt.renderTLTapExOverWrapArea(state, check$this$TLTapExScreen, composerValue, it);
    }
}
