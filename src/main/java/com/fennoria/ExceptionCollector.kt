/*
 * Reports each emitted Throwable by logging non-null values as errors, then passing every value to
 * the shared toast-or-dialog error helper.
 */
package com.fennoria

import com.fennoria.ui_core.util.CoroutineUtil
import kotlinx.coroutines.flow.FlowCollector

internal class ExceptionCollector(private val pane: FennoRia) : FlowCollector<Throwable?> {
    override suspend fun emit(value: Throwable?) {
        if (value != null) {
            pane.logger.ee(value)
        }
        // A null value skips logging but still reaches this helper, together with the current
        // tab's account id.
        CoroutineUtil.showCommonErrorMessageToastOrDialog(
            pane,
            value,
            pane.viewModel.currentTabAccountIdWIN
        )
    }
}
