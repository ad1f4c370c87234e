/*
 * Captures the declared labels, the UI state, a size and a theme. A lazy column can then call back
 * with a ColumnItemScope, a Composer and an int and have the labeler row area content drawn from
 * them.
 */
package com.fennoria.pf_bsky.timeline.compose;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;

import kotlin.jvm.functions.Function3;

import java.util.ArrayList;
import java.util.List;

import layout.ColumnItemScope;

public final class PostItemListFunction implements Function3 {
    public final List declaredLabels;
    public final BsTimelineViewModel.UiState uiState;
    public final float size;
    public final Theme theme;

    /**
     * The list reference is stored as given, so later changes to that list are seen when the
     * function runs.
     */
    public PostItemListFunction(ArrayList declaredLabels, BsTimelineViewModel.UiState uiState, float size, Theme theme) {
        this.declaredLabels = declaredLabels;
        this.uiState = uiState;
        this.size = size;
        this.theme = theme;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        ColumnItemScope scope = (ColumnItemScope) p1;
        Composer composer = (Composer) p2;
        // Unboxing throws NullPointerException if the third argument is null.
        int intValue = (Integer) p3;
        return BsPostItemKt.labelerRowAreaContent(declaredLabels, uiState, size, theme, scope, composer, intValue);
    }
}
