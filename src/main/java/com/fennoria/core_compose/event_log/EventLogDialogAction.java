/*
 * No-argument callback holding a MutableState and a kind. Invoking it calls dismissInfoDialog with
 * that state for kind 0, or dismissArchivedDateDialog for any other kind, and returns that call's
 * result.
 */
package com.fennoria.core_compose.event_log;

import com.fennoria.pf_bsky.timeline.compose.ArchivedDateDialogKt;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class EventLogDialogAction implements Function0 {

    public final int kind;

    public final MutableState state;

    public EventLogDialogAction(int kind, MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return EventLogScreenKt.dismissInfoDialog(this.state);
            default:
                return ArchivedDateDialogKt.dismissArchivedDateDialog(this.state);
        }
    }
}
