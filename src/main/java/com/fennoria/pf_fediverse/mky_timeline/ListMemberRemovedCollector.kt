/*
 * Removes a user's rows from a Misskey timeline whenever a list member removal is announced.
 */
package com.fennoria.pf_fediverse.mky_timeline

import aq.w_2
import com.fennoria.db_api.listdata.ListData
import kotlinx.coroutines.flow.FlowCollector

class ListMemberRemovedCollector(
    private val fragment: MkyTimelineFragment
) : FlowCollector<String> {
    /**
     * Rows match when their type is MKY_USER and their id equals the emitted user id. The list is
     * redrawn only when the removal result reports that something was removed.
     */
    override suspend fun emit(value: String) {
        val userId = value
        fragment.logger.dd { "リストメンバーの削除通知[${userId}]" }

        // 削除通知されたユーザーをリストの表示から削除する
        val removeResult = fragment.viewModel.statusListOperator.removeListData { listData ->
            listData.type == ListData.Type.MKY_USER && listData.id == userId
        }

        // 削除していたら
        if (w_2.C(removeResult)) {
            // 変化を通知する
            fragment.viewModel.notifyListDataChanged()
        }
    }
}
