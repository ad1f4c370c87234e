/*
 * Forwards the captured UiState, Listener and Theme to MastodonLoginScreenKt.renderOptionRows,
 * together with the lazy item scope, composer and change mask it is invoked with. It returns that
 * call's result.
 */
package com.fennoria.login_fediverse.mastodon;

import com.fennoria.domain.Theme;

import androidx.compose.foundation.lazy.LazyItemScope;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

// Function adapter for MastodonLoginScreenKt.renderOptionRows.
public final class MastodonLoginSectionRenderer implements Function3 {
    public final MastodonLoginViewModel.UiState uiState;

    public final MastodonLoginViewModel.Listener listener;

    public final Theme theme;

    public MastodonLoginSectionRenderer(Theme theme,
            MastodonLoginViewModel.Listener listener, MastodonLoginViewModel.UiState uiState) {
        this.uiState = uiState;
        this.listener = listener;
        this.theme = theme;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // changed is unboxed to int, so a null mask throws NullPointerException before the call is
        // made.
        return MastodonLoginScreenKt.renderOptionRows(uiState, listener, theme, (LazyItemScope) scope, (Composer) composer, ((Integer) changed).intValue());
    }
}
