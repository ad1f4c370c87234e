/*
 * Captures what the Misskey timeline's lazy list needs: layout, items, view model, two states,
 * theme, UI config and screen listener. When Compose invokes it with a scope, Composer and changed
 * flags, it forwards all of them to the static lazy-column content builder.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import androidx.compose.runtime.Composer;

import com.fennoria.core.config.ComposeUIConfig;
import com.fennoria.domain.Theme;

import app.ui.compose.l0_2;

import i1.q3_2;
import i1.r1_2;

import java.util.List;

import kotlin.jvm.functions.Function3;

public final class TimelineScreenComposeLambda implements Function3 {
    public final l0_2 layout;
    public final List items;
    public final MkyTimelineViewModel viewModel;
    public final q3_2 firstState;
    public final Theme theme;
    public final q3_2 secondState;
    public final ComposeUIConfig config;
    public final MkyTimelineScreenListener listener;

    /**
     * The two states arrive typed r1_2 but are stored as q3_2 fields, so changing either type must
     * keep r1_2 assignable to q3_2.
     */
    public TimelineScreenComposeLambda(l0_2 layout, List items, MkyTimelineViewModel viewModel, r1_2 firstState, Theme theme, r1_2 secondState, ComposeUIConfig config, MkyTimelineScreenListener listener) {
        this.layout = layout;
        this.items = items;
        this.viewModel = viewModel;
        this.firstState = firstState;
        this.theme = theme;
        this.secondState = secondState;
        this.config = config;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        return MkyTimelineScreenKt.lazyColumnContent(this.layout, this.items, this.viewModel, this.firstState, this.theme, this.secondState, this.config, this.listener, (c0.t_2) scope, (Composer) composer, ((Integer) changed).intValue());
    }
}
