/*
 * No-argument callback that forwards three captured objects by kind. Kind 0 shows the event log
 * long-click menu using two state holders. Any other kind calls saveImageOrVideoWithCheckCallback
 * with a status, the fragment and a String.
 */
package com.fennoria.core_compose.event_log;

import com.fennoria.domain.EventLog;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Status;

public final class EventLogStatusAction implements Function0 {

    public final int kind;

    public final Object captured1;

    public final Object captured2;

    public final Object captured3;

    /**
     * kind is passed last, and the captured slot types must match the casts of that kind's branch.
     */
    public EventLogStatusAction(Object captured1, Object captured2, Object captured3, int kind) {
        this.kind = kind;
        this.captured1 = captured1;
        this.captured2 = captured2;
        this.captured3 = captured3;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return EventLogScreenKt.showLongClickMenu((EventLog) this.captured1, (MutableState) this.captured2, (MutableState) this.captured3);
            default:
                return MstTimelineFragment2.saveImageOrVideoWithCheckCallback((Status) this.captured1, (MstTimelineFragment2) this.captured2, (String) this.captured3);
        }
    }
}
