package com.fennoria.core_compose.account_relationship_dialog;

import com.fennoria.domain.Theme;

import app.ui.compose.b0_2;

import i1.q3_2;
import i1.r1_2;

import kq.l_2;
import kq.p_2;

/**
 * Adapter that forwards a one-argument call to MultiAccountRelationManagerScreenKt.contentLambda
 * with the captured state, view model objects and theme.
 */
public final class AccountRelationContentLambda implements l_2 {
    public final q3_2 composeState;
    public final MultiAccountRelationManagerViewModel messenger;
    public final p_2 viewModel;
    public final Theme theme;

    public AccountRelationContentLambda(r1_2 composeState, MultiAccountRelationManagerViewModel messenger, p_2 viewModel, Theme theme) {
        this.composeState = composeState;
        this.messenger = messenger;
        this.viewModel = viewModel;
        this.theme = theme;
    }

    @Override
    public final Object invoke(Object obj) {
        Theme theme = this.theme;
        // The argument is cast to b0_2 and throws ClassCastException if any other type arrives.
        b0_2 contentScope = (b0_2) obj;
        return MultiAccountRelationManagerScreenKt.contentLambda(this.composeState, this.messenger, this.viewModel, theme, contentScope);
    }
}
