/*
 * Captures the list items, UI state, theme, two mutable states and a dimension. When invoked with
 * a j1_2 scope, a Composer and change flags, it passes all of them to labelerRowArea in one call.
 */
package com.fennoria.pf_bsky.profile;

import androidx.compose.runtime.Composer;

import app.ui.lambda.j1_2;

import com.fennoria.domain.Theme;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function3;

public final class BsProfileScreenContent
implements Function3 {
    public final List items;
    public final BsProfileViewModel.UiState uiState;
    public final Theme theme;
    public final MutableState firstState;
    public final MutableState secondState;
    public final float dimension;

    /**
     * Requires an ArrayList but stores it as a List. The same instance is kept by reference, so
     * changes made to it later are seen on the next invocation.
     */
    public BsProfileScreenContent(ArrayList items, BsProfileViewModel.UiState uiState, Theme theme, MutableState firstState, MutableState secondState, float dimension) {
        this.items = items;
        this.uiState = uiState;
        this.theme = theme;
        this.firstState = firstState;
        this.secondState = secondState;
        this.dimension = dimension;
    }

    @Override
    public final Object invoke(Object scopeValue, Object composerValue, Object changedValue) {
        j1_2 scope = (j1_2)scopeValue;
        Composer $composer = (Composer)composerValue;
        int $changed1 = (Integer)changedValue;
        return BsProfileScreenKt.labelerRowArea(this.items, this.uiState, this.theme, this.firstState, this.secondState, this.dimension, scope, $composer, $changed1);
    }
}
