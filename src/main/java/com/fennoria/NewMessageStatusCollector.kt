/*
 * Turns each new-message flag into a debug log line; true and false only choose different
 * messages, and nothing else changes.
 */
package com.fennoria

import com.fennoria.ui_core.FennoRiaInterface
import kotlinx.coroutines.flow.FlowCollector

internal class NewMessageStatusCollector(
    private val fennoRia: FennoRia
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val tpi: FennoRiaInterface = fennoRia
        if (value) {
            tpi.logger.dd { "新着DM受信" }
        } else {
            tpi.logger.dd { "新着DMなし" }
        }
    }
}
