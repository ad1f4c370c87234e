/*
 * Adapts a per-item key selector to the index-based key lambda a lazy list expects, resolving each
 * index in items.
 */
package com.fennoria.core_compose.event_log

import com.fennoria.core_compose.event_log.EventLogViewModel.EventLogListItem

class EventLogContentKeyFunction(
    private val key: (item: EventLogListItem) -> Any,
    private val items: List<EventLogListItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
