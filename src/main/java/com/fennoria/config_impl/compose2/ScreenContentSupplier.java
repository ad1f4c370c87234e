/*
 * Stores a classId and an r1_2 source, and on invoke passes the source to one of two updateState
 * functions, returning its result.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_compose.event_log.EventLogScreenKt;

import i1.r1_2;

import kq.a_2;

public final class ScreenContentSupplier implements a_2 {
    public final int $r8$classId;
    public final r1_2 $source;

    public ScreenContentSupplier(int classId, r1_2 source) {
        this.$r8$classId = classId;
        this.$source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                return MenuIconColorScreenKt.updateState(this.$source);
            // Any classId other than 0, negatives included, goes to the event-log path.
            default:
                return EventLogScreenKt.updateState(this.$source);
        }
    }
}
