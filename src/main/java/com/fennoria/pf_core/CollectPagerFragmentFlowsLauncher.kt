/*
 * Starts one coroutine per view-model flow in the given scope, each feeding a collector class that
 * acts on the same fragment. Because collect suspends until its flow ends, separate launches keep
 * one flow from blocking the others, and cancelling the scope stops them all.
 */
package com.fennoria.pf_core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CollectPagerFragmentFlowsLauncher(private val fragment: PagerFragmentImpl) {

    /**
     * Covers toolbar loading state and queued actions that need the activity or the fragment.
     */
    fun launchCollectors(scope: CoroutineScope) {
        scope.launch {
            fragment.apply {
                logger.dd { "collect toolbarLoadingEvent" }
                pagerFragmentViewModel.toolbarLoadingFlow.collect(ToolbarLoadingCollector(fragment))
            }
        }

        scope.launch {
            fragment.apply {
                pagerFragmentViewModel.withActivityFlow.collect(WithActivityCollector(fragment))
            }
        }

        scope.launch {
            fragment.apply {
                pagerFragmentViewModel.withFragmentFlow.collect(WithFragmentCollector(fragment))
            }
        }
    }

    /**
     * Covers errors and toast messages, and can be launched apart from launchCollectors.
     */
    fun launchErrorCollectors(scope: CoroutineScope) {
        scope.launch {
            fragment.apply {
                logger.dd { "collect exceptionOccurred" }
                pagerFragmentViewModel.exceptionOccurred.collect(ExceptionOccurredCollector(fragment))
            }
        }

        scope.launch {
            fragment.apply {
                pagerFragmentViewModel.toastMessageByString.collect(ToastMessageCollector(fragment))
            }
        }

        scope.launch {
            fragment.apply {
                pagerFragmentViewModel.toastMessageById.collect(ToastResIdCollector(fragment))
            }
        }
    }
}
