/*
 * Turns each emitted loading flag into a job-state update on the pager view model, then fires
 * bottomToolbarLoadingStateUpdated on the main activity view model.
 */
package com.fennoria.pf_core

import kotlinx.coroutines.flow.FlowCollector

internal class ToolbarLoadingCollector(
    private val fragment: PagerFragmentImpl
) : FlowCollector<Boolean> {

    override suspend fun emit(data: Boolean) {
        if (data) {
            fragment.apply {
                pagerFragmentViewModel.setCurrentJobRunning()
                logger.dd { "updateMainToolbar(running)" }
            }
        } else {
            fragment.apply {
                pagerFragmentViewModel.clearCurrentJobInfo()
                logger.dd { "updateMainToolbar(clear)" }
            }
        }
        // Fired after either branch, so listeners see the job state just set.
        fragment.mainActivityViewModel.bottomToolbarLoadingStateUpdated.call()
    }
}
