/*
 * Defers one of two screen actions until invoke() is called, and the constructor used decides
 * which: the Theme overload sets kind 0 and the ActionContext pair sets kind 1.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_fediverse.user_select.FediverseUserSelectDialogKt;
import com.fennoria.domain.Theme;

import functions.NoArgFunction;

import state.ActionContext;

public final class DeferredScreenContent implements NoArgFunction {
    // Selects which body invoke() runs.
    public final int kind;
    public final Object payload;
    public final ActionContext state;

    public DeferredScreenContent(Theme payload, ActionContext state) {
        kind = 0;
        this.payload = payload;
        this.state = state;}

    /**
     * The first argument becomes state and the second payload, and invoke passes them to
     * dismissDeleteDialog in that same order.
     */
    public DeferredScreenContent(ActionContext state, ActionContext payload) {
        kind = 1;
        this.state = state;
        this.payload = payload;
    }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ThemeConfigScreenKt.selectImportedTheme((Theme) this.payload, state);
            default:
                return FediverseUserSelectDialogKt.dismissDeleteDialog(state, (ActionContext) this.payload);
        }
    }
}
