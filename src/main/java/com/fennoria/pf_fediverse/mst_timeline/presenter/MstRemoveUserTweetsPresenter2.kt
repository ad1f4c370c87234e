/*
 * Removes from a timeline the status rows written by a given account, or that boost that account's
 * post. remove hands deleteStatusOf a predicate, which also collects the record ids of matching
 * rows into a set. The set is read right after deleteStatusOf returns, so the code counts on the
 * predicate having run by then. The collected ids are then deleted from the tab data store, but
 * only when the pager view model is a CmpPagerFragmentViewModel.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.lifecycle.viewModelScope
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.castAs
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.pf_core.CmpPagerFragmentViewModel
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import torvanix.api.entity.Account

class MstRemoveUserTweetsPresenter2(private val logger: MyLogger = MyLogger("MstRemoveUserTweetsPresenter2")) {

    companion object {
        private fun removeUserMessage(account: Account) = "remove user: " + account.id

        private fun doneMessage(): String {
            return "done"
        }

        /**
         * Only MST_STATUS rows with a non-null status can match, and a match also adds the row's
         * recordId to idsSet. Example: X boosts Y's post and Y is being removed. status.account is
         * X, but the boosted status's author is Y, so the row matches.
         */
        private fun shouldRemoveTweet(account: Account, dataBridgePresenter: MstRemoveUserTweetsPresenter2, idsSet: MutableSet<Long>, listData: ListData): Boolean {
            when (listData.type) {
                ListData.Type.MST_STATUS -> {
                    val listDataAsMstStatus = listData.castAs<MstStatusListData>()
                    listDataAsMstStatus.status?.let { status ->
                        if (status.account?.id == account.id
                                || (status.getBoostedStatusOrStatus().account?.id == account.id)) {
                            dataBridgePresenter.logger.ii("remove id=${status.id}")
                            idsSet.add(listData.recordId)
                            return true
                        }
                    }
                }
                else -> return false
            }
            return false
        }
    }

    fun remove(account: Account, viewModel: MstTimelineViewModel) {
        logger.dd { removeUserMessage(account) }
        // A set keeps each record id once, even if the predicate sees the same record twice.
        val removeTargetRecordIds = mutableSetOf<Long>()
        viewModel.deleteStatusOf { listData -> shouldRemoveTweet(account, this, removeTargetRecordIds, listData) }
        logger.ii("削除ツイート: ${removeTargetRecordIds.size}")
        if (!removeTargetRecordIds.isNullOrEmpty()) {
            val pagerFragmentViewModel = viewModel.pagerFragmentViewModel
            if (pagerFragmentViewModel is CmpPagerFragmentViewModel) {
                // 表示から削除
                viewModel.viewModelScope.launch {
                    // The ids are spread into the vararg parameter, and the same viewModelScope is
                    // passed on for the delete work.
                    pagerFragmentViewModel.tabDataStore.deleteTabRecordsAsync(
                        viewModel.viewModelScope,
                        *removeTargetRecordIds.toLongArray()
                    )
                }
            } else {
                // With any other pager view model type, nothing is deleted from the tab store, and
                // the case is only logged.
                logger.ww("pagerFragmentViewModel is not CmpPagerFragmentViewModel")
            }
        }

        logger.dd { doneMessage() }
    }
}
