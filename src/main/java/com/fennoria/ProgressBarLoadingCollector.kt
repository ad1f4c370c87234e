/*
 * Copies each loading flag into the isLoading field of the app title toolbar UI state.
 */
package com.fennoria

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ProgressBarLoadingCollector(
    private val fennoRia: FennoRia
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fennoRia.logger.dd { "ProgressBar状態更新: $value" }
        // update retries the copy atomically, so concurrent changes to other fields are kept.
        fennoRia.viewModel.appTitleToolbarUIState.update {
            it.copy(isLoading = value)
        }
    }
}
