/*
 * Deletes a Mastodon status after the user confirms it in a dialog. The server call and the local
 * database update run on the IO dispatcher inside a network-loading wrapper. A "not found" reply
 * from the server counts as "already deleted" rather than as an error. On success the presenter
 * shows a toast, removes the status from the in-memory timeline and refreshes the unread count.
 * Any other failure goes to the pager's exception handler.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import android.widget.Toast
import com.fennoria.common.R as CommonR
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.RowType
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import com.fennoria.public_resource.R
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import torvanix.api.entity.Status
import torvanix.api.exception.MastodonException

class MstDeleteTootPresenter(private val viewModel: TimelineViewModel) {
    val pagerFragmentViewModel: AndroidPagerFragmentViewModel = viewModel.pagerFragmentViewModel
    private val logger: MyLogger = viewModel.logger

    private fun doDeleteToot(
        status: Status?,
    ) {
        require(status != null) { "status is null" }

        viewModel.coroutineScope.launch {
            try {
                // The block yields false after a normal deletion and true when the server says the
                // status no longer exists, and that flag picks the toast text below.
                val alreadyDeleted = FragmentCoroutineUtil2.networkLoading(pagerFragmentViewModel) {
                    withContext(Dispatchers.IO) {
                        try {
                            val mastodonClient =
                                TorvanixUtil2.getMastodonClient(viewModel.tabAccountIdWIN, logger)
                            pagerFragmentViewModel.lastMastodonRequestDelegate.withProfile("/m/Delete", "deleteStatus") {
                                mastodonClient.statuses.deleteStatus(status.id)
                            }
                            // The row is removed locally only after deleteStatus returns without
                            // throwing, so a failed request leaves the database unchanged.
                            pagerFragmentViewModel.saveToDatabaseForDeleteAction(status.id, RowType.MST_STATUS)
                            false
                        } catch (e: MastodonException) {
                            // Even when the status is already gone on the server, the local row
                            // still has to go, and the true result tells the user it had already
                            // been deleted.
                            if (e.resourceNotFound()) {
                                // DELETE済みステータスなのでDBからも削除
                                pagerFragmentViewModel.saveToDatabaseForDeleteAction(status.id, RowType.MST_STATUS)
                                true
                            } else {
                                // Other Mastodon errors leave the loading wrapper and reach the
                                // outer catch, which skips the toast, the timeline update and the
                                // unread refresh.
                                throw e
                            }
                        }
                    }
                }

                logger.dd { "deleted [$alreadyDeleted]" }
                viewModel.withActivity { tpi ->
                    val message =
                        if (alreadyDeleted) R.string.already_deleted_message else R.string.deleted_message
                    Toast.makeText(tpi, message, Toast.LENGTH_SHORT).show()
                }
                // The timeline list is updated only after the database step and the toast, and
                // only on success.
                reflectToTimeline(status.id)
                viewModel.mainActivityViewModel.unreadCountUpdated()
            } catch (e: Throwable) {
                pagerFragmentViewModel.handleException(e)
            }
        }
    }

    private fun reflectToTimeline(statusId: String) {
        viewModel.deleteStatus(statusId, ListData.Type.MST_STATUS)
        viewModel.notifyListDataChanged()
    }

    fun deleteToot(status: Status) {
        if (viewModel.pagerFragmentViewModel.showToastIfCurrentJobRunning()) return

        viewModel.createIconAlertDialog { ab ->
            ab.setAppTitleWithIcon()
            ab.setMessage(R.string.delete_confirm_message_mastodon)
            ab.setPositiveButton(CommonR.string.common_yes) {
                // This check runs again because another job may have started while the dialog was
                // open.
                if (viewModel.pagerFragmentViewModel.showToastIfCurrentJobRunning()) return@setPositiveButton
                doDeleteToot(status)
            }
            ab.setNegativeButton(CommonR.string.common_no, null)
            ab.show()
        }
    }
}
