/*
 * Logs each emitted download-completed string, then shows it as the message of a snackbar or
 * toast, with null as the first argument.
 */
package com.fennoria

import kotlinx.coroutines.flow.FlowCollector

internal class DownloadCompletedCollector(private val pane: FennoRia) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        pane.logger.dd { "ダウンロード完了: [${value}]" }
        pane.showSnackbarOrToastWithDrawable(null, value)
    }
}
