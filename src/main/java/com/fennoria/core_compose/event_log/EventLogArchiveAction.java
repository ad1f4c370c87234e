/*
 * No-argument callback holding a MutableState and a kind. On invoke it passes the state to
 * hideInfoDialog for kind 0, or to dismissArchivedDateDialogAction for every other kind, and
 * returns that call's result.
 */
package com.fennoria.core_compose.event_log;

import com.fennoria.pf_bsky.timeline.compose.ArchivedDateDialogKt;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class EventLogArchiveAction implements Function0 {

    public final int kind;

    public final MutableState state;

    public EventLogArchiveAction(int kind, MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return EventLogScreenKt.hideInfoDialog(this.state);
            default:
                return ArchivedDateDialogKt.dismissArchivedDateDialogAction(this.state);
        }
    }
}
