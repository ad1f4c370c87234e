/*
 * No-argument callback whose kind is fixed by the constructor used. The List constructor sets kind
 * 0 and calls toggleFilterItem. The DataId constructor sets kind 1 and builds a
 * moved-to-oldest-position message.
 */
package com.fennoria.core_compose.event_log;

import com.fennoria.db_api.model.DataId;
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class EventLogDeferredAction implements Function0 {

    public final int kind;

    public final int index;

    /**
     * Typed as Object because it holds either a List or a DataId, matching the kind set by the
     * constructor.
     */
    public final Object target;

    public EventLogDeferredAction(int index, DataId target) {
        this.kind = 1;
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return EventLogScreenKt.toggleFilterItem(this.index, (List) this.target);
            default:
                return LazyColumnDBLoaderDelegate.getMovedToOldestPositionMessage(this.index, (DataId) this.target);
        }
    }

    public EventLogDeferredAction(int index, List target) {
        this.kind = 0;
        this.target = target;
        this.index = index;
    }
}
