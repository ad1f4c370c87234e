/*
 * Same index-to-item adaptation for content types: each index is resolved in items and handed to
 * contentType, which may return null.
 */
package com.fennoria.core_compose.event_log

import com.fennoria.core_compose.event_log.EventLogViewModel.EventLogListItem

class EventLogContentTypeFunction(
    private val contentType: (item: EventLogListItem) -> Any?,
    private val items: List<EventLogListItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
