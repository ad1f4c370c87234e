/*
 * Turns a one-argument content-scope callback into a call to
 * MultiAccountRelationManagerScreenKt.contentLambda. It passes along the state, the manager, the
 * Function2 and the theme captured at construction, then the scope. The argument is cast to b0_2,
 * so any other argument type throws ClassCastException before the screen code runs.
 */
package com.fennoria.core_compose.account_relationship_dialog;

import com.fennoria.domain.Theme;

import app.ui.compose.b0_2;

import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AccountRelationContentLambda implements Function1 {
    /**
     * Typed as State although the constructor accepts only MutableState, so callers must supply a
     * mutable holder even though this class only passes it on.
     */
    public final State composeState;
    public final MultiAccountRelationManagerViewModel messenger;
    public final Function2 viewModel;
    public final Theme theme;

    public AccountRelationContentLambda(MutableState composeState, MultiAccountRelationManagerViewModel messenger, Function2 viewModel, Theme theme) {
        this.composeState = composeState;
        this.messenger = messenger;
        this.viewModel = viewModel;
        this.theme = theme;
    }

    @Override
    public final Object invoke(Object obj) {
        Theme theme = this.theme;
        // The fields are read on every call and none is changed, so one instance can be invoked
        // again with different scopes.
        b0_2 contentScope = (b0_2) obj;
        return MultiAccountRelationManagerScreenKt.contentLambda(this.composeState, this.messenger, this.viewModel, theme, contentScope);
    }
}
