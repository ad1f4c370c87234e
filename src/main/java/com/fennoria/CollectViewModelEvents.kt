/*
 * Launches the FAB, search-query and campaign collectors as three concurrent coroutines without
 * waiting.
 */
package com.fennoria

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.collectViewModelEvents(pane: FennoRia) {
    launch { pane.collectFabInfo() }
    launch { pane.collectSearchQuery() }
    launch { pane.collectTaiHomeCampaign() }
}
