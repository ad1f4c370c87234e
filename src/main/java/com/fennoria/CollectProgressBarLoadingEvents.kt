/*
 * Suspends while forwarding each loading flag to ProgressBarLoadingCollector.
 */
package com.fennoria

private suspend fun FennoRia.collectProgressBarLoadingEvents() {
    eventBus.progressBarLoading.collect(ProgressBarLoadingCollector(this))
}
