/*
 * Logs each throwable emitted by the view model, then shows it as a common error toast or dialog
 * for the tab's account.
 */
package com.fennoria.pf_core

import com.fennoria.ui_core.util.CoroutineUtil
import kotlinx.coroutines.flow.FlowCollector

internal class ExceptionOccurredCollector(private val fragment: PagerFragmentImpl) : FlowCollector<Throwable?> {
    override suspend fun emit(value: Throwable?) {
        if (value != null) {
            fragment.logger.ee(value)
        }
        // Called for null values too, so null skips only the logging.
        CoroutineUtil
                .showCommonErrorMessageToastOrDialog(fragment.requireContext(), value, fragment.tabAccountIdWIN)
    }
}
