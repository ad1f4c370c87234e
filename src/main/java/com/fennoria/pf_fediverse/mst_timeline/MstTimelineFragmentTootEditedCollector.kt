/*
 * Handles a toot-edited event carrying a status id by scanning the timeline's current status list.
 * On the first status with that id, it schedules a delayed reload of that status for the tab's
 * account. An empty list, or no match, does nothing.
 */
package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.pf_fediverse.mst_timeline.presenter.MstFragmentReloadTootPresenter
import kotlinx.coroutines.flow.FlowCollector

private class MstTimelineFragmentTootEditedCollector(private val fragment: MstTimelineFragment) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        fragment.logger.dd { "編集完了: $value" }
        val statusList = fragment.viewModel.mStatusList
        if (statusList.isNotEmpty()) {
            for (status in statusList) {
                if (status.id == value) {
                    fragment.logger.dd { "同一IDの投稿があったので取得し直す[${value}]" }
                    MstFragmentReloadTootPresenter(fragment.viewModel).startReloadStatusAfterDelaying(value, fragment.tabAccountIdWIN)
                    // Stopping at the first match means a duplicated id schedules only one reload.
                    break
                }
            }
        }
    }
}
