package com.fennoria.publish_cross.compose

import com.fennoria.publish_cross.repository.AccountSelectionHistoryItem
import app.ui.compose.l0_2
import kotlinx.coroutines.flow.FlowCollector

internal class AccountSelectorHistoryCollector(
    private val listState: l0_2,
) : FlowCollector<List<AccountSelectionHistoryItem>> {
    override suspend fun emit(value: List<AccountSelectionHistoryItem>) {
        // Skipped on an empty list, since index minus one would be negative.
        if (listState.i().g() > 0) {
            listState.j(listState.i().g() - 1, 0)
        }
    }
}
