package com.fennoria.pf_bsky.lists;

import androidx.compose.runtime.Composer;

import app.ui.lambda.t_2;

import com.fennoria.domain.Theme;

import app.ui.compose.l0_2;

import i1.q3_2;
import i1.r1_2;

import kq.q_2;

import y1.j_2;

/**
 * Column content lambda for the lists screen; it captures everything the composable needs so
 * recomposition can call it with only scope, composer and flags.
 */
public final class BsListsScreenContent
implements q_2 {
    public final j_2 host;
    public final l0_2 scope;
    public final q3_2 firstState;
    public final q3_2 secondState;
    public final BsListsViewModel viewModel;
    public final Theme theme;
    public final float dimension;

    /**
     * The two states are taken as r1_2 but stored as q3_2, so callers must pass r1_2 instances.
     */
    public BsListsScreenContent(j_2 host, l0_2 scope, r1_2 firstState, r1_2 secondState, BsListsViewModel viewModel, Theme theme, float dimension) {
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
        t_2 columnScope = (t_2)scopeValue;
        Composer $composer = (Composer)composerValue;
        int $changed1 = (Integer)changedValue;
        // Argument order must match BsListsContent exactly; the composer and changed flags always
        // go last.
        return BsListsScreenKt.BsListsContent(this.host, this.scope, this.firstState, this.secondState, this.viewModel, this.theme, this.dimension, columnScope, $composer, $changed1);
    }
}
