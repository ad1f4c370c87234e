/*
 * Wraps MisskeyLoginScreenKt.renderAuthOptions as a Function3 over a LazyItemScope, a Composer and
 * an Integer of change flags, putting the captured UiState, Listener, Theme and MutableState
 * first.
 */
package com.fennoria.login_fediverse.misskey;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;

import androidx.compose.foundation.lazy.LazyItemScope;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function3;

public final class MisskeyLoginContentLambda implements Function3 {
    public final MisskeyLoginViewModel.UiState uiState;
    public final MisskeyLoginViewModel.Listener listener;
    public final Theme theme;
    public final MutableState holder;

    /**
     * The constructor takes theme first, but renderAuthOptions receives UiState, Listener, Theme
     * in that order, and the fields only carry the values across.
     */
    public MisskeyLoginContentLambda(Theme theme, MisskeyLoginViewModel.Listener listener, MisskeyLoginViewModel.UiState uiState, MutableState holder) {
        this.uiState = uiState;
        this.listener = listener;
        this.theme = theme;
        this.holder = holder;
    }

    @Override // kq.q_2
    public final Object invoke(Object scope, Object composer, Object changed) {
        // A null changed value would throw NullPointerException on unboxing.
        return MisskeyLoginScreenKt.renderAuthOptions(this.uiState, this.listener, this.theme, this.holder, (LazyItemScope) scope, (Composer) composer, ((Integer) changed).intValue());
    }
}
