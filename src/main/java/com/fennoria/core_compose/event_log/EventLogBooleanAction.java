/*
 * Single-argument callback that unboxes its Boolean argument and passes it, with the captured list
 * and index, to setFilterItem. A null argument throws NullPointerException while unboxing.
 */
package com.fennoria.core_compose.event_log;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class EventLogBooleanAction implements Function1 {

    public final List items;

    public final int index;

    public EventLogBooleanAction(int index, List items) {
        this.items = items;
        this.index = index;
    }

    @Override
    public final Object invoke(Object param) {
        return EventLogScreenKt.setFilterItem(this.items, this.index, ((Boolean) param).booleanValue());
    }
}
