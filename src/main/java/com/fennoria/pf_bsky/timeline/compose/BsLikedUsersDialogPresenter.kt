package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class BsLikedUsersDialogPresenter(
    private val logger: MyLogger = MyLogger("BsLikedUsersDialogPresenter")
) {
    private val _dialogState = MutableStateFlow<BsLikedUsersDialogState?>(null)

    @Composable
    fun HandleBsLikedUsersDialog() {
        // A null state means no dialog is open, so nothing is composed.
        val state = _dialogState.collectAsState().value ?: return

        val status = state.status
        val viewModel = state.viewModel

        // Keyed on the presenter, so the same dismiss lambda is reused across recompositions.
        val onDismiss = remember(this) {
            { dismissDialog() }
        }
        // Re-created whenever the state changes, so clicks always reach the current view model's
        // listener.
        val onClickUserIcon = remember(state) {
            { profileViewBasic: ActorDefsProfileViewBasic ->
                state.viewModel.listener.onClickUserIcon(profileViewBasic)
            }
        }

        BsLikedUsersDialog(status, viewModel, onDismiss, onClickUserIcon)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showDialog(status: FeedDefsFeedViewPost, viewModel: BsTimelineViewModel) {
        logger.dd {
            "showDialog: status=${status.post.uri}"
        }

        // Replacing the state swaps in the new post and view model; only one dialog is ever held.
        _dialogState.value = BsLikedUsersDialogState(status, viewModel)
    }
}
