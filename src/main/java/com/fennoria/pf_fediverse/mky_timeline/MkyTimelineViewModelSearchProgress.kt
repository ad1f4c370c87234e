/*
 * Passes search progress, the loaded count against the target count, on to the progress dialog
 * presenter.
 */
package com.fennoria.pf_fediverse.mky_timeline

internal suspend fun MkyTimelineViewModel.updateSearchProgressFromRepository(
    loadedStatusesCount: Int,
    targetCount: Int,
) {
    searchProgressDialogPresenter.updateSearchProgress(loadedStatusesCount, targetCount)
}
