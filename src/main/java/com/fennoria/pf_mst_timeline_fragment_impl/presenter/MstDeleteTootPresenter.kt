/*
 * Deletes a Mastodon status after the user confirms it. deleteToot refuses to start while a job is
 * running and shows a yes/no dialog, and the yes handler checks again before calling doDeleteToot.
 * doDeleteToot runs in the fragment's coroutine. It deletes the status on the server and clears
 * the stored row on the IO dispatcher inside networkLoading. Back on the calling context it shows
 * a toast, removes the status from the timeline list and signals an unread-count update. A
 * not-found server error counts as already deleted, and any other failure ends in the common error
 * message.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.presenter

import android.widget.Toast
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.EditionType
import com.fennoria.domain.RowType
import com.fennoria.mst_core.MstUtil
import com.fennoria.pf_mst_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.shared_core.util.TorvanixUtil
import jp.quasatro.ui.MyAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import torvanix.api.entity.Status
import torvanix.api.exception.MastodonException
import torvanix.api.method.statuses

class MstDeleteTootPresenter(
    private val f: TimelineFragment,
) {
    private val logger = f.logger

    private fun doDeleteToot(status: Status?) {
        // The parameter is nullable, but a null status throws here before any coroutine is
        // launched; deleteToot only ever passes a non-null one.
        if (status == null) {
            throw IllegalArgumentException("status is null")
        }
        f.launch(f.coroutineContext) {
            try {
                // The result is the Boolean from the IO block: false after a real server delete,
                // true when the server reported the status missing.
                val alreadyDeleted = FragmentCoroutineUtil.networkLoading(f) {
                    withContext(Dispatchers.IO) {
                        try {
                            val client = TorvanixUtil.getMastodonClient(f.getTabAccountIdWIN(), logger)

                            // サーバー上のステータスを削除する
                            f.pagerFragmentViewModel.lastMastodonRequestDelegate.withProfile("/m/Delete", "destroyStatus") {
                                client.statuses.deleteStatus(status.id)
                            }

                            // 保存したものもステータスをクリア
                            f.viewModel.saveToDatabaseForDeleteAction(status.id, RowType.MST_STATUS)

                            false
                        } catch (e: MastodonException) {
                            // Only a resource-not-found error is absorbed; any other
                            // MastodonException is rethrown to the outer catch, and then the
                            // database row is not cleared.
                            if (!e.resourceNotFound()) {
                                throw e
                            }
                            // 削除済みだった場合はDBから削除
                            f.viewModel.saveToDatabaseForDeleteAction(status.id, RowType.MST_STATUS)

                            true
                        }
                    }
                }
                logger.dd("deleted [" + alreadyDeleted + "]")

                // A detached fragment has no activity, so the toast is skipped, but the timeline
                // and unread updates below still run.
                f.activity?.let {
                    Toast.makeText(
                        it,
                        if (alreadyDeleted) R.string.already_deleted_message else R.string.deleted_message,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                // タイムラインから該当ツイートを削除
                reflectToTimeline(f, status.id)

                // 未読数更新通知
                f.mainActivityViewModel.unreadCountUpdated()
            } catch (e: Throwable) {
                // Catches Throwable, so failures from the network call, the database step or the
                // timeline update all end in this message.
                FragmentCoroutineUtil.showCommonErrorMessageIfFragmentAlive(f, e)
            }
        }
    }

    /**
     * Removes the status from the in-memory list by id and MST_STATUS type, then notifies
     * listeners that the list data changed.
     */
    private fun reflectToTimeline(fragment: TimelineFragment, statusId: Long) {
        fragment.viewModel.deleteStatus(statusId, ListData.Type.MST_STATUS)
        fragment.viewModel.notifyListDataChanged()
    }

    fun deleteToot(status: Status) {
        // Checked here and again in the yes handler, because a job may start while the dialog is
        // open.
        if (f.pagerFragmentViewModel.isCurrentJobRunning) {
            Toast.makeText(f.activity, R.string.already_task_running, Toast.LENGTH_SHORT).show()
            return
        }

        val msg = MstUtil.replaceTootsBoostFavoritesIfMastodonEdition(
            f.requireContext(),
            R.string.delete_confirm_message, EditionType.ぞーぺん
        )
        MyAlertDialog.Builder(f.activity)
            .setMessage(msg)
            .setPositiveButton(R.string.common_yes) { _, _ ->
                if (f.pagerFragmentViewModel.isCurrentJobRunning) {
                    Toast.makeText(f.activity, R.string.already_task_running, Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }

                doDeleteToot(status)
            }
            .setNegativeButton(R.string.common_no, null).show()
    }
}
