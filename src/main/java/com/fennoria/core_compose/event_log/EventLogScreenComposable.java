package com.fennoria.core_compose.event_log;

import state.ActionContext;
import state.ComposeStateValue;

import androidx.compose.runtime.Composer;

import functions.Function2;
import functions.NoArgFunction;

/**
 * Compose lambda carrying the view model and five state holders into renderScreenContent.
 */
public final class EventLogScreenComposable implements Function2 {

    public final NoArgFunction action;

    public final EventLogViewModel viewModel;

    public final ActionContext state1;

    public final ActionContext state2;

    /**
     * Declared as ComposeStateValue, but the constructor only accepts an ActionContext for it.
     */
    public final ComposeStateValue state3;

    public final ActionContext state4;

    public final ActionContext state5;

    public EventLogScreenComposable(NoArgFunction action, EventLogViewModel viewModel, ActionContext state1, ActionContext state2, ActionContext state3, ActionContext state4, ActionContext state5) {
        this.action = action;
        this.viewModel = viewModel;
        this.state1 = state1;
        this.state2 = state2;
        this.state3 = state3;
        this.state4 = state4;
        this.state5 = state5;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        Composer composer = (Composer) param1;
        int changed = ((Integer) param2).intValue();
        // The state holders must be passed in this order, which is the order renderScreenContent
        // expects.
        return EventLogScreenKt.renderScreenContent(this.action, this.viewModel, this.state1, this.state2, this.state3, this.state4, this.state5, composer, changed);
    }
}
