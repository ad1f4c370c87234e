/*
 * Holds a login UiState, Listener and Theme. Each time the three-argument function is invoked with
 * an item scope, composer and change mask, it renders MastodonLoginScreenKt.LoginForm with all of
 * them.
 */
package com.fennoria.login_fediverse.mastodon;

import com.fennoria.domain.Theme;

import androidx.compose.foundation.lazy.LazyItemScope;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

// Function adapter for MastodonLoginScreenKt.LoginForm.
public final class MastodonLoginGroupRenderer implements Function3 {
    public final MastodonLoginViewModel.UiState uiState;

    public final MastodonLoginViewModel.Listener listener;

    public final Theme theme;

    public MastodonLoginGroupRenderer(Theme theme,
            MastodonLoginViewModel.Listener listener, MastodonLoginViewModel.UiState uiState) {
        this.uiState = uiState;
        this.listener = listener;
        this.theme = theme;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // Here the listener comes before the theme; scope must be a LazyItemScope and changed a
        // non-null Integer.
        return MastodonLoginScreenKt.LoginForm(uiState, listener, theme, (LazyItemScope) scope, (Composer) composer, ((Integer) changed).intValue());
    }
}
