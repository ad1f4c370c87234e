/*
 * On each emitted history list, jumps the lazy list to its last laid-out item at offset 0, using
 * the list state's item count rather than the emitted list.
 */
package com.fennoria.publish_cross.compose

import com.fennoria.publish_cross.repository.AccountSelectionHistoryItem
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector

internal class AccountSelectorHistoryCollector(
    private val listState: LazyListState,
) : FlowCollector<List<AccountSelectionHistoryItem>> {
    override suspend fun emit(value: List<AccountSelectionHistoryItem>) {
        // With zero items the target index would be -1, so the scroll is skipped.
        if (listState.layoutInfo.totalItemsCount > 0) {
            listState.scrollToItem(listState.layoutInfo.totalItemsCount - 1, 0)
        }
    }
}
