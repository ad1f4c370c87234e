/*
 * Drops every status entry tied to a given account from a tab. The view model's deleteStatusOf
 * predicate decides which entries go, and its callback collects their record ids as it accepts
 * them. After the pass, the collected ids are removed from the tab data store in one asynchronous
 * batch on the view model's coroutine scope.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.castAs
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.TimelineViewModel
import jp.quasatro.util.MyLog
import torvanix.api.entity.Account

class MstRemoveUserTweetsPresenter(private val f: PagerFragmentImpl, private val viewModel: TimelineViewModel) {
    fun remove(user: Account) {
        val recordIdsToDelete = mutableSetOf<Long>()
        // The lambda returns true for each entry that deleteStatusOf should remove.
        viewModel.deleteStatusOf { data ->
            if (data.type == ListData.Type.MST_STATUS) {
                val mstData = data.castAs<MstStatusListData>()
                // An entry without a status is kept.
                val statusParameter = mstData.status ?: return@deleteStatusOf false
                // Matches a status posted or boosted by the user, and also another account's boost
                // of the user's status, whose outer account differs but whose boosted status
                // belongs to the user.
                val statusFromAuthor =
                    statusParameter.account?.id == user.id ||
                            statusParameter.getBoostedStatusOrStatus().account?.id == user.id
                if (statusFromAuthor) {
                    MyLog.ii("remove id=${statusParameter.id} [${statusParameter.content}]")
                    recordIdsToDelete.add(data.recordId)
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
        // 消えたツイートが1つ以上あれば一括削除
        MyLog.ii("削除ツイート: ${recordIdsToDelete.size}")
        // Skips the store call when nothing matched.
        if (recordIdsToDelete.isNotEmpty()) {
            viewModel.pagerFragmentViewModel.tabDataStore.deleteTabRecordsAsync(viewModel.coroutineScope, *recordIdsToDelete.toLongArray())
        }
        MyLog.dd("done")
    }
}
