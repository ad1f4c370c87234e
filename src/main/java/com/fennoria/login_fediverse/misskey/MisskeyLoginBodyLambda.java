/*
 * Adapts MisskeyLoginScreenKt.loginContentBox to a Function3 that takes a ColumnScope receiver, a
 * Composer and an Integer of change flags, and puts the captured theme, UiState, Listener and
 * MutableState in front of them.
 */
package com.fennoria.login_fediverse.misskey;

import androidx.compose.runtime.Composer;

import androidx.compose.foundation.layout.ColumnScope;

import com.fennoria.domain.Theme;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function3;

public final class MisskeyLoginBodyLambda implements Function3 {
    public final Theme theme;
    public final MisskeyLoginViewModel.UiState uiState;
    public final MisskeyLoginViewModel.Listener listener;
    public final MutableState holder;

    /**
     * The parameter order differs from the call order: listener comes second here but third when
     * passed on, so callers must follow this signature and not the one of loginContentBox.
     */
    public MisskeyLoginBodyLambda(Theme theme, MisskeyLoginViewModel.Listener listener, MisskeyLoginViewModel.UiState uiState, MutableState holder) {
        this.theme = theme;
        this.uiState = uiState;
        this.listener = listener;
        this.holder = holder;
    }

    @Override // kq.q_2
    public final Object invoke(Object scope, Object composer, Object changed) {
        return MisskeyLoginScreenKt.loginContentBox(this.theme, this.uiState, this.listener, this.holder, (ColumnScope) scope, (Composer) composer, ((Integer) changed).intValue());
    }
}
