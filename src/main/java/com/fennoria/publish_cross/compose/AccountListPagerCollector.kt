/*
 * Collects an optional list of account history items and, when a non-null empty list arrives while
 * the pager shows page 1, jumps back to page 0 without animation.
 */
package com.fennoria.publish_cross.compose

import com.fennoria.publish_cross.repository.AccountSelectionHistoryItem
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.flow.FlowCollector

internal class AccountListPagerCollector(
    private val pagerState: PagerState,
) : FlowCollector<List<AccountSelectionHistoryItem>?> {
    override suspend fun emit(value: List<AccountSelectionHistoryItem>?) {
        if (value != null) {
            if (value.isEmpty()) {
                if (pagerState.currentPage == 1) {
                    pagerState.scrollToPage(0)
                }
            }
        }
    }
}
