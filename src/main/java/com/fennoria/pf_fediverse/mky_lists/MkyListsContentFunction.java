/*
 * Captures the eight values a list body needs and forwards them, on each invoke, to
 * MkyListsScreenKt.buildListContent together with the box scope, composer and changed flags. The
 * captured values are fixed when the object is built. Only the three invoke arguments vary from
 * call to call, and the result of buildListContent is returned as is.
 */
package com.fennoria.pf_fediverse.mky_lists;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function3;

import layout.BoxContentScope;

import app.ui.compose.CollectScope;

import state.ActionContext;
import state.ComposeStateValue;

import ui.ComposeHost;

public final class MkyListsContentFunction implements Function3 {
    public final ComposeHost $modifier;
    public final CollectScope $styleParams;
    public final ComposeStateValue $state;
    public final List $items;
    public final Set $selectedIds;
    public final MkyListsViewModel $viewModel;
    public final float $textSize;
    public final Theme $theme;

    /**
     * The ActionContext argument is stored in a field typed ComposeStateValue, so the language
     * requires it to be assignable to that type. The captured values are passed on in the same
     * order buildListContent takes them.
     */
    public MkyListsContentFunction(ComposeHost composeHost, CollectScope collectScope, ActionContext state, List items, Set selectedIds, MkyListsViewModel viewModel, float f, Theme theme) {
        this.$modifier = composeHost;
        this.$styleParams = collectScope;
        this.$state = state;
        this.$items = items;
        this.$selectedIds = selectedIds;
        this.$viewModel = viewModel;
        this.$textSize = f;
        this.$theme = theme;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        BoxContentScope scope = (BoxContentScope) p0;
        Composer composer = (Composer) p1;
        // Unboxing the third argument throws NullPointerException if the composer caller passes
        // null instead of an Integer.
        int changed = ((Integer) p2).intValue();
        // The captured fields come first and the three invoke arguments last; reordering either
        // group would mismatch buildListContent's parameters.
        return MkyListsScreenKt.buildListContent(this.$modifier, this.$styleParams, this.$state, this.$items, this.$selectedIds, this.$viewModel, this.$textSize, this.$theme, scope, composer, changed);
    }
}
