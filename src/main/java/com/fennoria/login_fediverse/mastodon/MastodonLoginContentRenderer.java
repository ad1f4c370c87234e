/*
 * Captures a login UiState, Theme and Listener. When Compose invokes it with a scope, composer and
 * change mask, it forwards all six values to MastodonLoginScreenKt.renderLoginPage and returns
 * that result.
 */
package com.fennoria.login_fediverse.mastodon;

import androidx.compose.foundation.layout.ColumnScope;

import com.fennoria.domain.Theme;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

// Function adapter for MastodonLoginScreenKt.renderLoginPage.
public final class MastodonLoginContentRenderer implements Function3 {
    public final MastodonLoginViewModel.UiState uiState;

    public final Theme theme;

    public final MastodonLoginViewModel.Listener listener;

    /**
     * Parameters arrive as theme, listener, uiState, but invoke passes them on as uiState, theme,
     * listener.
     */
    public MastodonLoginContentRenderer(Theme theme,
            MastodonLoginViewModel.Listener listener, MastodonLoginViewModel.UiState uiState) {
        this.uiState = uiState;
        this.theme = theme;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // scope must be a ColumnScope and changed a non-null Integer, or the cast or the unboxing
        // throws.
        return MastodonLoginScreenKt.renderLoginPage(uiState, theme, listener, (ColumnScope) scope, (Composer) composer, ((Integer) changed).intValue());
    }
}
