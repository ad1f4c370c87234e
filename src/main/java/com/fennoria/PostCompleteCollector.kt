/*
 * Logs each post-complete message and shows the same text as a snackbar or toast, passing no
 * drawable.
 */
package com.fennoria

import kotlinx.coroutines.flow.FlowCollector

internal class PostCompleteCollector(
    private val fennoRia: FennoRia
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        fennoRia.logger.dd { "投稿完了: $value" }
        fennoRia.showSnackbarOrToastWithDrawable(null, value)
    }
}
