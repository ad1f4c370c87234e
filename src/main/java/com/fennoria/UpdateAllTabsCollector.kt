/*
 * Calls updateAllTabs on each event; the emitted Long value itself is never read.
 */
package com.fennoria

import kotlinx.coroutines.flow.FlowCollector

internal class UpdateAllTabsCollector(
    private val fennoRia: FennoRia
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        fennoRia.logger.dd { "全タブ更新" }
        fennoRia.updateAllTabs()
    }
}
