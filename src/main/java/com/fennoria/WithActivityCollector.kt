/*
 * Runs each suspend action emitted on withActivityFlow with the pane as its FennoRiaInterface
 * receiver, logging before each run.
 */
package com.fennoria

import com.fennoria.ui_core.FennoRiaInterface
import kotlinx.coroutines.flow.FlowCollector

internal class WithActivityCollector(private val pane: FennoRia) : FlowCollector<suspend FennoRiaInterface.() -> Unit> {
    override suspend fun emit(value: suspend FennoRiaInterface.() -> Unit) {
        pane.logger.dd { logCollectWithActivityFlowMessage() }
        // The action runs inside emit, so collection waits for it to finish before taking the next
        // action.
        value.invoke(pane)
    }

    companion object {
        fun logCollectWithActivityFlowMessage() = "collect withActivityFlow"
    }
}
