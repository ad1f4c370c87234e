/*
 * Draws one row of the event log's lazy list by index: event-log items become an EventLogRow plus
 * a thin divider, wired to the click and long-click callbacks, while pager items draw nothing.
 */
package com.fennoria.core_compose.event_log

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.event_log.EventLogViewModel.EventLogListItem
import com.fennoria.domain.EventLog

class EventLogContentItemRenderer(
    private val items: List<EventLogListItem>,
    private val uiState: EventLogViewModel.UiState,
    private val onItemClick: (EventLog) -> Unit,
    private val onItemLongClick: (EventLog) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index falls outside items, so the lazy layout must be sized from this same
        // list.
        val item = items[index]
        when (item.type) {
            EventLogListItem.Type.EventLog -> {
                // An item with a null eventLog renders nothing, not even a divider; the account
                // icon is null when accountIconMap has no entry for its accountId.
                item.eventLog?.let { eventLog ->
                    EventLogRow(
                        eventLog,
                        uiState.accountIconMap[eventLog.accountId],
                        { onItemClick(eventLog) },
                        { onItemLongClick(eventLog) }
                    )
                    HorizontalDivider(
                        thickness = 0.5.dp
                    )
                }
            }
            EventLogListItem.Type.Pager -> {
            }
        }
    }
}
