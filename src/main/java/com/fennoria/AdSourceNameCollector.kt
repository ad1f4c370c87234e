/*
 * Handles each emitted ad source name by logging it, then passing the current edition-with-plan
 * value back to the event bus unchanged.
 */
package com.fennoria

import kotlinx.coroutines.flow.FlowCollector

internal class AdSourceNameCollector(
    private val fennoRia: FennoRia
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        fennoRia.logger.dd { "広告種別確定: $value" }
        val editionWithPlan = fennoRia.eventBus2.editionWithPlanState.value.value
        fennoRia.eventBus2.setEditionWithPlan(editionWithPlan)
    }
}
