/*
 * Runs database and network loads for a pager fragment inside the view model's toolbar loading and
 * the matching Stats accessor. Afterwards each load checks that the model's current job is still
 * running, and if it is not, the load ends in a CancellationException instead of returning. The
 * pager-clear variant wraps the network load and resets pager loading flags last.
 */
package com.fennoria.pf_core.util

import com.fennoria.domain.Stats
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_core.TabContentViewModel
import java.util.concurrent.CancellationException

object FragmentCoroutineUtil2 {
    @Suppress("FunctionName")
    fun checkAlive(_model: PagerFragmentViewModel): Boolean {
        if (_model.isCurrentJobRunning) {
            return true
        } else {
            _model.logger.ii("task canceled: isCurrentJobRunning[${_model.isCurrentJobRunning}]")
            return false
        }
    }

    @Suppress("UNUSED_VALUE")
    suspend fun <T> dbLoading(_model: PagerFragmentViewModel, onCancel: () -> Unit, block: suspend () -> T): T =
        _model.toolbarLoading {
            try {
                Stats.useDBAccess {
                    block()
                }
            } catch (ce: CancellationException) {
                _model.logger.ww("cancellation detected")
                onCancel()
                throw ce
            } finally {
                // Throwing here replaces the block's result or any exception from the try.
                if (!checkAlive(_model)) {
                    throw CancellationException("fragment is not alive(dbLoading)")
                }
            }
        }

    @Suppress("UNUSED_VALUE")
    suspend fun <T> networkLoading(_model: PagerFragmentViewModel, block: suspend () -> T): T =
        _model.toolbarLoading {
            try {
                Stats.useNetworkConnection {
                    block()
                }
            } finally {
                // Clears the refresh indicator whether the load succeeded or failed.
                _model.setSwipeRefreshLayoutRefreshing(false)
                if (!checkAlive(_model)) {
                    throw CancellationException("fragment is not alive(networkLoading)")
                }
            }
        }

    suspend fun <T> networkLoadingWithPagerClear(model: TabContentViewModel, block: suspend () -> T): T {
        try {
            return FragmentCoroutineUtil2.networkLoading(model.pagerFragmentViewModel) {
                block()
            }
        } finally {
            // Runs after networkLoading's own cleanup, even when it throws.
            model.setAllPagerObjectsNotLoading()
        }
    }
}
