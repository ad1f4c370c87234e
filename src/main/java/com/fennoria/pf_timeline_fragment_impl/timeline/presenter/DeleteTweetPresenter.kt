/*
 * Deletes a tweet from a timeline after the user confirms it in a dialog. deleteTweet refuses to
 * start while another job is running, then shows a yes/no dialog. On yes it checks again and calls
 * doDeleteTweet. That method runs the API call on the IO dispatcher inside the network-loading
 * wrapper and records the deletion in the database. It then shows a toast, removes the row from
 * the list and refreshes the unread count.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import android.content.DialogInterface
import android.widget.Toast
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.RowType
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.shared_core.util.Twitter4JUtil
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import twitter4j.Status
import twitter4j.TwitterException

class DeleteTweetPresenter(private val f: TimelineFragment) {
    private val logger: MyLogger = f.logger

    private fun doDeleteTweet(status: twitter4j.Status?) {
        if (status == null) {
            throw IllegalArgumentException("status is null")
        }

        // Any Throwable thrown in this block, including a rethrown TwitterException, goes to the
        // common error message, and the toast and timeline update are skipped.
        f.launch(f.coroutineContext) {
            try {
                val deleted = FragmentCoroutineUtil.networkLoading(f) {
                    withContext<Boolean>(Dispatchers.IO) {
                        try {
                            // Twitter APIを呼び出す
                            val twitter = Twitter4JUtil.getTwitterInstance(f.tabAccountId)
                            // The destroyStatus call runs inside withProfile, tagged with this
                            // path and operation name.
                            val destroyed =
                                f.pagerFragmentViewModel.lastTwitterRequestDelegate.withProfile(
                                    "/twitter/Delete", "destroyStatus"
                                ) {
                                    twitter.destroyStatus(status.id)
                                }
                            val deletedId = destroyed.id
                            f.viewModel.saveToDatabaseForDeleteAction(
                                deletedId,
                                RowType.STATUS
                            )
                            // The Boolean result means "was already deleted". It is false here
                            // because this call removed the tweet.
                            false   // 削除済みではなく削除された
                        } catch (e: TwitterException) {
                            // Resource-not-found means the tweet is already gone on the server.
                            // There is no returned status, so the original id is saved instead.
                            if (e.resourceNotFound()) {
                                val deletedId = status.id
                                f.viewModel.saveToDatabaseForDeleteAction(
                                    deletedId,
                                    RowType.STATUS
                                )
                                true    // 削除済み
                            } else {
                                // Other API errors reach the outer catch, so the local data stays
                                // unchanged.
                                throw e
                            }
                        }
                    }
                }
                logger.dd("deleted [$deleted]")

                // The toast appears only while the fragment is attached to an activity, but the
                // timeline update below runs either way.
                f.activity?.run {
                    val msgId =
                        if (deleted)
                            R.string.already_deleted_message
                        else
                            R.string.deleted_message
                    Toast.makeText(this, msgId, Toast.LENGTH_SHORT).show()
                }

                reflectToTimeline(f, status.id)

                // 未読カウント更新
                f.mainActivityViewModel.unreadCountUpdated()
            } catch (e: Throwable) {
                FragmentCoroutineUtil.showCommonErrorMessageIfFragmentAlive(f, e)
            }
        }
    }

    /**
     * Removes the matching TW_STATUS row from the list data, then notifies the list so the view
     * redraws.
     */
    private fun reflectToTimeline(f: TimelineFragment, deletedId: Long) {
        f.viewModel.deleteStatus(deletedId, ListData.Type.TW_STATUS)
        f.viewModel.notifyListDataChanged()
    }

    fun deleteTweet(status: twitter4j.Status) {
        if (f.pagerFragmentViewModel.isCurrentJobRunning()) {
            Toast.makeText(
                f.activity,
                R.string.already_task_running,
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        MyAlertDialog.Builder(f.activity)
            .setMessage(R.string.delete_confirm_message)
            .setPositiveButton(R.string.common_yes) { _, _ ->
                if (f.pagerFragmentViewModel.isCurrentJobRunning()) {
                    Toast.makeText(
                        f.activity,
                        R.string.already_task_running,
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setPositiveButton
                }

                doDeleteTweet(status)
            }
            .setNegativeButton(R.string.common_no, null as DialogInterface.OnClickListener?)
            .show()
    }
}
