/*
 * Holds at most one pending menu request in a state flow. showDialog stores the post and view
 * model, the composable draws the menu while that value is non-null, and dismissDialog sets it
 * back to null, which removes the dialog on the next recomposition.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

internal class BsRepostedUsersOrQuotedPostsSelectMenuDialogPresenter(
    private val logger: MyLogger = MyLogger("BsRepostedUsersOrQuotedPostsSelectMenuDialogPresenter")
) {
    /**
     * Null means no dialog is shown; each showDialog call replaces any earlier request.
     */
    private val _dialogState = MutableStateFlow<BsRepostedUsersOrQuotedPostsSelectMenuDialogState?>(null)

    @Composable
    fun HandleBsRepostedUsersOrQuotedPostsSelectMenuDialog() {
        _dialogState.collectAsState().value?.let {
            // The dismiss lambda clears this presenter's state, so menu actions close the dialog
            // through it.
            BsRepostedUsersOrQuotedPostsSelectMenuDialog(it.status, it.viewModel) { dismissDialog() }
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showDialog(status: FeedDefsFeedViewPost, viewModel: BsTimelineViewModel) {
        logger.dd { "showDialog: status=" + status.post.uri }
        _dialogState.value = BsRepostedUsersOrQuotedPostsSelectMenuDialogState(status, viewModel)
    }
}
