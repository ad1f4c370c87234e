/*
 * Refreshes the title through mySetTitle on each true value; false values do nothing.
 */
package com.fennoria

import kotlinx.coroutines.flow.FlowCollector

internal class TaiHomeCampaignCollector(private val pane: FennoRia) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) pane.mySetTitle()
    }
}
