/*
 * Forwards a single argument together with a captured i1.r1_2 state. Variant 0 casts the argument
 * to h0_2 and passes it to the text selection setter; any other variant casts it to EventLog and
 * passes it to the event log selector.
 */
package com.fennoria.core_compose;

import com.fennoria.core_compose.event_log.EventLogScreenKt;
import com.fennoria.domain.EventLog;

import kotlin.jvm.functions.Function1;

import p3.h0_2;

public final class EventSelectAction implements Function1 {
    public final int variant;
    public final i1.r1_2 state;

    public EventSelectAction(int variant, i1.r1_2 state) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return TextSelectionWithMuteSearchDialogKt.setSelectedText(this.state, (h0_2) obj);
            default:
                return EventLogScreenKt.selectEventLog(this.state, (EventLog) obj);
        }
    }
}
