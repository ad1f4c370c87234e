/*
 * Binds a login UiState, Theme and Listener so that a single b0_2 argument can later be passed
 * with them to MastodonLoginScreenKt.renderServerList. invoke returns that call's result
 * unchanged.
 */
package com.fennoria.login_fediverse.mastodon;

import com.fennoria.domain.Theme;

import app.ui.compose.b0_2;

import kotlin.jvm.functions.Function1;

// Function adapter for MastodonLoginScreenKt.renderServerList.
public final class MastodonLoginItemHandler implements Function1 {
    public final MastodonLoginViewModel.UiState uiState;

    public final Theme theme;

    public final MastodonLoginViewModel.Listener listener;

    public MastodonLoginItemHandler(Theme theme, MastodonLoginViewModel.Listener listener,
            MastodonLoginViewModel.UiState uiState) {
        this.uiState = uiState;
        this.theme = theme;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object arg) {
        // An argument of another type makes this cast throw ClassCastException; a null passes the
        // cast.
        return MastodonLoginScreenKt.renderServerList(uiState, theme, listener, (b0_2) arg);
    }
}
