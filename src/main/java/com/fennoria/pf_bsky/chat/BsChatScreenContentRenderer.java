/*
 * Captures everything the chat list needs at construction and replays it into
 * BsChatScreenKt.ChatListContent on each invocation. The column scope, composer and integer
 * supplied by the caller are added after the captured values.
 */
package com.fennoria.pf_bsky.chat;

import androidx.compose.runtime.Composer;

import app.ui.compose.CollectScope;
import androidx.compose.foundation.layout.ColumnScope;

import com.fennoria.core.config.ComposeUIConfig;
import com.fennoria.domain.Theme;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function3;

import ui.ComposeHost;

public final class BsChatScreenContentRenderer implements Function3 {
    public final Theme theme;
    public final ComposeUIConfig uiConfig;
    public final State state;
    public final ComposeHost modifier;
    public final BsChatViewModel viewModel;
    public final float spacing;
    public final CollectScope listState;

    /**
     * The parameter order differs from the field declaration order. The state is accepted as a
     * MutableState but stored as a read-only State.
     */
    public BsChatScreenContentRenderer(
            final ComposeHost modifier,
            final CollectScope listState,
            final MutableState state,
            final float spacing,
            final Theme theme,
            final BsChatViewModel viewModel,
            final ComposeUIConfig uiConfig) {
        this.modifier = modifier;
        this.listState = listState;
        this.state = state;
        this.spacing = spacing;
        this.theme = theme;
        this.viewModel = viewModel;
        this.uiConfig = uiConfig;
    }

    /**
     * p0 must be a ColumnScope, p1 a Composer and p2 an Integer, otherwise a ClassCastException is
     * thrown. The seven captured fields always precede them in the call.
     */
    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        return BsChatScreenKt.ChatListContent(
                this.modifier,
                this.listState,
                this.state,
                this.spacing,
                this.theme,
                this.viewModel,
                this.uiConfig,
                (ColumnScope) p0,
                (Composer) p1,
                (Integer) p2);
    }
}
