/*
 * Suspends while collecting fabInfo, passing every value to FabInfoCollector.
 */
package com.fennoria

internal suspend fun FennoRia.collectFabInfo() {
    viewModel.fabInfo.collect(FabInfoCollector(this))
}
