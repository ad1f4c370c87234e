/*
 * Removes a status from the timeline list when a bookmark-removed event arrives carrying its id,
 * and notifies the view model only when an entry actually went away.
 */
package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.db_api.listdata.ListData
import kotlinx.coroutines.flow.FlowCollector

private class MstTimelineFragmentBookmarkRemovedCollector(private val fragment: MstTimelineFragment) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Values equal to "-1" are dropped before any logging or list work.
        if (value == "-1") return
        fragment.logger.dd { "ブックマーク削除通知[$value]" }
        // Only MST_STATUS entries with an identical id match, so other entry types sharing that id
        // stay in the list.
        val removed = fragment.viewModel.statusListOperator.removeListData { it.type == ListData.Type.MST_STATUS && it.id == value }
        if (removed.any()) {
            fragment.viewModel.notifyListDataChanged()
            fragment.logger.dd { "removed[$value]" }
        }
    }
}
