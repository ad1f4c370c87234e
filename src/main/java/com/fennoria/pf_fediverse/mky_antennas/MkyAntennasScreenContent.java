/*
 * Captures the values needed to draw the antennas screen and replays them as a three-argument
 * composable lambda. invoke unpacks the scope, Composer and change mask supplied by its caller. It
 * forwards them to renderScreen after the captured fields, which are final and so stay fixed each
 * time the lambda runs.
 */
package com.fennoria.pf_fediverse.mky_antennas;

import androidx.compose.runtime.Composer;

import app.ui.compose.CollectScope;

import app.ui.lambda.ColumnScope;

import com.fennoria.domain.Theme;

import composestate.ActionContext;
import composestate.ComposeStateValue;

import java.util.List;
import java.util.Set;

import functions.Function3;

import composehost.ComposeHost;

public final class MkyAntennasScreenContent implements Function3 {
    public final CollectScope typography;

    public final List antennas;

    public final Set selectedIds;

    public final float padding;

    public final ComposeStateValue shapes;

    public final MkyAntennasViewModel viewModel;

    public final ComposeHost modifier;

    public final Theme theme;

    /**
     * The shapes parameter is typed ActionContext but stored as ComposeStateValue, so
     * ActionContext must be assignable to that type.
     */
    public MkyAntennasScreenContent(ComposeHost modifier, CollectScope typography, ActionContext shapes,
            List antennas, Set selectedIds, MkyAntennasViewModel viewModel, float padding, Theme theme) {
        this.modifier = modifier;
        this.typography = typography;
        this.shapes = shapes;
        this.antennas = antennas;
        this.selectedIds = selectedIds;
        this.viewModel = viewModel;
        this.padding = padding;
        this.theme = theme;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        ColumnScope scaffoldScope = (ColumnScope) p1;
        Composer composer = (Composer) p2;
        // Unboxing requires p3 to be a non-null Integer.
        int mask0 = (Integer) p3;
        return MkyAntennasScreenKt.renderScreen(modifier, typography, shapes, antennas, selectedIds, viewModel, padding, theme, scaffoldScope, composer, mask0);
    }
}
