/*
 * Deletes a Bluesky post from the timeline once the user confirms it in a dialog. deletePost
 * refuses while another pager job is running, then shows the dialog and, on Yes, passes the post
 * to doDeletePost. That method sends the delete request on a network context and records the
 * deletion locally. It then shows a toast and removes the post from the fragment's list, and any
 * failure goes to the pager view model.
 */
package com.fennoria.pf_bsky.timeline.presenter

import android.widget.Toast
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.domain.RowType
import com.fennoria.domain_bsky.key
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.fennoria.pf_core.util.FragmentCoroutineUtil
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.CoroutineUtil
import jp.quasatro.ui.MyAlertDialog
import kotlinx.coroutines.launch
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedDeletePostRequest
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class BsDeletePostPresenter(private val f: BsTimelineFragment) {

    private val logger = f.logger

    private fun doDeletePost(post: FeedDefsFeedViewPost) {
        f.launch(f.coroutineContext) {
            try {
                val deleteResultIsAlreadyDeleted = FragmentCoroutineUtil.networkLoading(f.pagerFragmentViewModel) {
                    CoroutineUtil.withNetworkContext {
                        Bsky4JUtil2.executeWithAutoRefresh(f.tabAccountIdWIN, logger) { client ->
                            f.pagerFragmentViewModel.lastBlueskyRequestDelegate.withProfile("/b/delete", "deletePost") {
                                val params = FeedDeletePostRequest(client.authProvider).also {
                                    // The server identifies the post by its URI alone.
                                    it.uri = post.post.uri
                                }
                                client.bluesky.feed().deletePost(params)
                            }
                        }
                        // This runs only after the remote delete has returned, so a failed request
                        // leaves the local record unchanged.
                        f.pagerFragmentViewModel.saveToDatabaseForDeleteAction(post.key, RowType.BS_STATUS)

                        // The post was deleted by this request
                        false
                    }
                }
                logger.dd { "deleted [$deleteResultIsAlreadyDeleted]" }
                // The toast is skipped when the fragment is no longer attached to an activity, but
                // the list removal below still runs.
                f.activity?.also {
                    val messageId = if (deleteResultIsAlreadyDeleted) {
                        R.string.already_deleted_message
                    } else {
                        R.string.deleted_message
                    }
                    Toast.makeText(it, messageId, Toast.LENGTH_SHORT).show()
                }

                // Delete from ViewModel
                f.viewModel.deleteItem(post)

                // Notify that the unread count was updated
                f.mainActivityViewModel.unreadCountUpdated()
            } catch (e: Throwable) {
                // Failures from the network call or the database write land here, so in that case
                // the post stays in the list.
                f.pagerFragmentViewModel.handleException(e)
            }
        }
    }

    fun deletePost(status: FeedDefsFeedViewPost) {
        // The dialog is not opened at all while another job is running; in that case the helper
        // shows its own toast.
        if (f.pagerFragmentViewModel.showToastIfCurrentJobRunning()) {
            return
        }

        // Confirmation dialog
        val builder = MyAlertDialog.Builder(f.activity)
        builder.setAppTitleWithIcon()
        builder.setMessage(R.string.delete_confirm_message_bluesky)
        builder.setPositiveButton(com.fennoria.common.R.string.common_yes) { _, _ ->
            if (f.pagerFragmentViewModel.showToastIfCurrentJobRunning()) {
                return@setPositiveButton
            }
            doDeletePost(status)
        }
        builder.setNegativeButton(com.fennoria.common.R.string.common_no, null)
        builder.show()
    }
}
