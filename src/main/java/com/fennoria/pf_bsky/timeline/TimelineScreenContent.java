/*
 * Captures eleven values from the timeline screen at construction. When invoked with a content
 * scope, a composer and an integer, it forwards all fourteen to
 * BsTimelineScreenKt.timelineListContent and returns that call's result. It adds no logic of its
 * own, so the list content can be supplied wherever a three-parameter function is expected.
 */
package com.fennoria.pf_bsky.timeline;

import androidx.compose.runtime.Composer;

import com.fennoria.core.config.ComposeUIConfig;
import com.fennoria.core_compose.HapticFeedbackProvider;
import com.fennoria.domain.Theme;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.List;

import kotlin.jvm.functions.Function3;

import host.ComposeHost;

import layout.ContentScope;

import app.ui.compose.CollectScope;

public final class TimelineScreenContent implements Function3 {
    public final CollectScope collectScope;
    public final ComposeHost composeHost;
    public final List items;
    public final BsTimelineViewModel viewModel;
    public final State firstState;
    public final State secondState;
    public final HapticFeedbackProvider hapticFeedbackProvider;
    public final Theme theme;
    public final ComposeUIConfig composeUIConfig;
    public final State thirdState;
    public final BsTimelineScreenListener listener;

    /**
     * The three states arrive as MutableState but are stored as State, so this class only passes
     * them on. Because they are positional and share one type, swapping two of them still compiles
     * but hands the wrong state to timelineListContent.
     */
    public TimelineScreenContent(CollectScope collectScope, ComposeHost composeHost, List items, BsTimelineViewModel viewModel, MutableState firstState, MutableState secondState, HapticFeedbackProvider hapticFeedbackProvider, Theme theme, ComposeUIConfig composeUIConfig, MutableState thirdState, BsTimelineScreenListener listener) {
        this.collectScope = collectScope;
        this.composeHost = composeHost;
        this.items = items;
        this.viewModel = viewModel;
        this.firstState = firstState;
        this.secondState = secondState;
        this.hapticFeedbackProvider = hapticFeedbackProvider;
        this.theme = theme;
        this.composeUIConfig = composeUIConfig;
        this.thirdState = thirdState;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        ContentScope contentScope = (ContentScope) scopeArg;
        Composer composer = (Composer) composerArg;
        // The third argument is unboxed, so a null value here throws NullPointerException before
        // any content is built.
        int intValue = ((Integer) changedArg).intValue();
        return BsTimelineScreenKt.timelineListContent(this.collectScope, this.composeHost, this.items, this.viewModel, this.firstState, this.secondState, this.hapticFeedbackProvider, this.theme, this.composeUIConfig, this.thirdState, this.listener, contentScope, composer, intValue);
    }
}
