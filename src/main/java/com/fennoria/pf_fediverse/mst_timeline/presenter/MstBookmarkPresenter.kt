/*
 * Bookmarks or unbookmarks a timeline status, acting on the boosted original when the status is a
 * boost. Each action does nothing while another job is running. Otherwise it launches in the
 * timeline's coroutine scope, runs the use case under the chosen account and shows a message. When
 * that account is the tab's own, it replaces the row with the updated status and schedules a
 * delayed reload. Unbookmarking by the tab account also notifies the event bus and deletes the row
 * from the bookmark tab's store. Any exception is passed to handleException.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.lifecycle.viewModelScope

import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain.TPAccount
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_fediverse.FediverseFragmentUtil
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstBookmarkActionUseCase
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstRemoveBookmarkActionUseCase
import com.fennoria.public_resource.R

import kotlinx.coroutines.launch

import torvanix.api.entity.Status

class MstBookmarkPresenter(
    private val viewModel: TimelineViewModel
) {
    private val logger by lazy {
        viewModel.logger
    }
    private val pagerFragmentViewModel by lazy {
        viewModel.pagerFragmentViewModel
    }

    /**
     * Runs only when the unbookmark was done with the tab's own account, so the bookmark tab's rows
     * are stored under the tab account.
     */
    private fun removeFromBookmarkTab(statusId: String) {
        // ブックマークが解除されたことを通知する
        pagerFragmentViewModel.viewModelScope.launch {
            pagerFragmentViewModel.eventBus.sendBookmarkDataRemoved(statusId)
        }

        // 「ブックマーク」タブのDBからも削除する
        val accountIdWIN = viewModel.tabAccountIdWIN
        // The key comes from a new MST_BOOKMARK pane, not from the current tab. The delete
        // therefore targets the bookmark tab's rows whichever tab the user is on. When the key is
        // null, only the DB delete is skipped, because the event-bus notice has already been
        // launched.
        val tabKey = PaneInfoImpl(PaneType.MST_BOOKMARK).tabKey
        if (tabKey == null) {
            logger.ee("tabKey is null")
            return
        }

        pagerFragmentViewModel.tabDataStore.deleteStatusRecord(
            accountIdWIN, tabKey, statusId,
            RowType.MST_STATUS
        )
        logger.dd { "removed status in db" }
    }

    fun bookmarkWithConfirmDialogIfNeeded(status: Status) {
        // A null account makes startBookmark fall back to the tab account.
        startBookmark(status.getBoostedStatusOrStatus(), null)
    }

    fun unbookmarkWithConfirmDialogIfNeeded(status: Status) {
        startUnbookmark(status.getBoostedStatusOrStatus(), null)
    }

    private fun startBookmark(status: Status, tpAccount: TPAccount?) {
        // When another job is running, this returns without launching anything.
        if (pagerFragmentViewModel.showToastIfCurrentJobRunning())
            return
        viewModel.coroutineScope.launch {
            // With a null tpAccount, as both public entry points pass, the tab's own account is
            // used.
            val accountIdWIN = tpAccount?.accountIdWIN ?: viewModel.tabAccountIdWIN
            try {
                val result = MstBookmarkActionUseCase(pagerFragmentViewModel, status, accountIdWIN).startAsync()
                // For any other result type, the message, the row replacement and the list
                // notifications are all skipped.
                if (result.type == MstBookmarkActionUseCase.ResultType.Bookmarked) {
                    viewModel.mainActivityViewModel.showSnackbarOrToastWithAccountId(accountIdWIN, R.string.bookmarked_message)
                    // The row is replaced and reloaded only when the tab's own account acted. Its
                    // stored rows belong to that account.
                    if (accountIdWIN == viewModel.tabAccountIdWIN) {
                        FediverseFragmentUtil.replaceMstStatus(viewModel, result.updatedStatus)
                        // The reload uses the id of the unwrapped original, not the boost that was
                        // tapped.
                        MstFragmentReloadTootPresenter(viewModel).startReloadStatusAfterDelaying(status.id, viewModel.tabAccountIdWIN)
                    } else {
                        // 別アカウントでの操作の場合は取得し直さない
                        logger.dd { "別アカウントでの操作なので取得し直さない" }
                    }
                    viewModel.notifyListDataChanged()
                    viewModel.unreadCountUpdated()
                }
            } catch (e: Throwable) {
                pagerFragmentViewModel.handleException(e)
            }
        }
    }

    private fun startUnbookmark(status: Status, tpAccount: TPAccount?) {
        if (pagerFragmentViewModel.showToastIfCurrentJobRunning())
            return
        viewModel.coroutineScope.launch {
            val accountIdWIN = tpAccount?.accountIdWIN ?: viewModel.tabAccountIdWIN
            // As with bookmarking, a failing request is passed to handleException without showing
            // the message or updating the list.
            try {
                val result = MstRemoveBookmarkActionUseCase(pagerFragmentViewModel, status, accountIdWIN).startAsync()
                // Unlike bookmarking, there is no result-type check here. The message and updates
                // follow whenever the use case returns.
                viewModel.mainActivityViewModel.showSnackbarOrToastWithAccountId(accountIdWIN, R.string.unbookmarked_message)
                if (accountIdWIN == viewModel.tabAccountIdWIN) {
                    // The row is removed from the bookmark tab before the list row is replaced
                    // with the updated status.
                    removeFromBookmarkTab(status.id)
                    FediverseFragmentUtil.replaceMstStatus(viewModel, result.updatedStatus)
                    MstFragmentReloadTootPresenter(viewModel).startReloadStatusAfterDelaying(status.id, viewModel.tabAccountIdWIN)
                } else {
                    // 別アカウントでの操作の場合は取得し直さない
                    logger.dd { "別アカウントでの操作なので取得し直さない" }
                }
                viewModel.notifyListDataChanged()
                viewModel.unreadCountUpdated()
            } catch (e: Throwable) {
                pagerFragmentViewModel.handleException(e)
            }
        }
    }
}
