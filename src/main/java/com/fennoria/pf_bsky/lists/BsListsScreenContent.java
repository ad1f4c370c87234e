/*
 * Captures seven values when built. When Compose invokes it with a ColumnScope, a Composer and an
 * int of change flags, it passes all of them to BsListsScreenKt.BsListsContent in one call. It
 * keeps nothing but its final fields, so each invocation renders from the same captured host,
 * scope, states, view model, theme and dimension.
 */
package com.fennoria.pf_bsky.lists;

import androidx.compose.runtime.Composer;

import androidx.compose.foundation.layout.ColumnScope;

import com.fennoria.domain.Theme;

import app.ui.compose.l0_2;

import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function3;

import y1.j_2;

public final class BsListsScreenContent
implements Function3 {
    public final j_2 host;
    public final l0_2 scope;
    public final State firstState;
    public final State secondState;
    public final BsListsViewModel viewModel;
    public final Theme theme;
    public final float dimension;

    /**
     * The two MutableState arguments are stored in State-typed fields, so this class exposes only
     * their read side.
     */
    public BsListsScreenContent(j_2 host, l0_2 scope, MutableState firstState, MutableState secondState, BsListsViewModel viewModel, Theme theme, float dimension) {
        this.host = host;
        this.scope = scope;
        this.firstState = firstState;
        this.secondState = secondState;
        this.viewModel = viewModel;
        this.theme = theme;
        this.dimension = dimension;
    }

    @Override
    public final Object invoke(Object scopeValue, Object composerValue, Object changedValue) {
        ColumnScope columnScope = (ColumnScope)scopeValue;
        Composer $composer = (Composer)composerValue;
        int $changed1 = (Integer)changedValue;
        return BsListsScreenKt.BsListsContent(this.host, this.scope, this.firstState, this.secondState, this.viewModel, this.theme, this.dimension, columnScope, $composer, $changed1);
    }
}
