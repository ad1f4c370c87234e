package com.fennoria.core_compose.event_log;

import com.fennoria.pf_bsky.timeline.compose.ArchivedDateDialogKt;

import state.ActionContext;

import functions.NoArgFunction;

/**
 * Kind 0 hides the info dialog; any other kind runs the archived date dismiss action.
 */
public final class EventLogArchiveAction implements NoArgFunction {

    public final int kind;

    public final ActionContext state;

    public EventLogArchiveAction(int kind, ActionContext state) {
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
