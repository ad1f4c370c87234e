/*
 * Captures the event log screen's view model, a callback and five state holders. When Compose
 * invokes it with a Composer and a changed-flags integer, it hands all of them to
 * renderScreenContent in the order they were captured.
 */
package com.fennoria.core_compose.event_log;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class EventLogScreenComposable implements Function2 {

    public final Function0 action;

    public final EventLogViewModel viewModel;

    public final MutableState state1;

    public final MutableState state2;

    /**
     * Declared as the read-only State type although the constructor receives a MutableState.
     * Through this field the value is only passed on as a State.
     */
    public final State state3;

    public final MutableState state4;

    public final MutableState state5;

    public EventLogScreenComposable(Function0 action, EventLogViewModel viewModel, MutableState state1, MutableState state2, MutableState state3, MutableState state4, MutableState state5) {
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
        return EventLogScreenKt.renderScreenContent(this.action, this.viewModel, this.state1, this.state2, this.state3, this.state4, this.state5, composer, changed);
    }
}
