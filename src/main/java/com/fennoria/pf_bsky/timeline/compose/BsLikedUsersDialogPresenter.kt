/*
 * Holds the liked-users dialog's target in a state flow and draws the dialog from it. showDialog
 * stores a post and its view model. HandleBsLikedUsersDialog collects the flow during composition
 * and renders BsLikedUsersDialog while a value is present. dismissDialog sets the flow to null,
 * which removes the dialog on the next recomposition. BsLikedUsersDialog loads the post's likers
 * through the view model and passes them to BsUserListDialog.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as MessageStrings
import resources.Res.string as TitleStrings
import resources.noUsersMessage
import resources.likedUsersTitle

class BsLikedUsersDialogPresenter(
    private val logger: MyLogger = MyLogger("BsLikedUsersDialogPresenter")
) {
    /**
     * Null means no dialog is shown; each showDialog call replaces any open target.
     */
    private val _dialogState = MutableStateFlow<BsLikedUsersDialogState?>(null)

    @Composable
    fun HandleBsLikedUsersDialog() {
        val state = _dialogState.collectAsState().value ?: return

        val status = state.status
        val viewModel = state.viewModel

        // Keyed on the presenter, so the dismiss lambda keeps the same identity across
        // recompositions.
        val onDismiss = remember(this) {
            { dismissDialog() }
        }
        // Rebuilt whenever the state changes, so clicks reach the listener of the view model
        // currently shown.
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

        _dialogState.value = BsLikedUsersDialogState(status, viewModel)
    }
}

@Composable
fun BsLikedUsersDialog(
    post: FeedDefsFeedViewPost,
    model: BsTimelineViewModel,
    onDismiss: () -> Unit,
    onUserClick: (ActorDefsProfileViewBasic) -> Unit = {}
) {
    // Both values are remembered without a key, so on a new post the old list stays until the new
    // load finishes, and the effect sets isLoading back to true.
    var users by remember { mutableStateOf<List<ActorDefsProfileViewBasic>>(emptyList()) }
    var isLoading by remember { mutableStateOf(true) }

    val dialogTitle = stringResource(TitleStrings.likedUsersTitle)
    val postUri = post.post.uri

    LaunchedEffect(post) {
        // A post without a URI leaves isLoading true and the list empty, so the dialog stays in
        // its loading state.
        if (postUri != null) {
            // Fetch liked users
            isLoading = true
            // The load runs in the effect's own scope, so a change of post cancels an earlier
            // request, and a slower older result cannot overwrite the newer list.
            launch {
                users = model.loadLikedUsers(postUri)
                isLoading = false
            }
        }
    }

    BsUserListDialog(
        dialogTitle,
        users, isLoading, stringResource(MessageStrings.noUsersMessage), onDismiss, onUserClick
    )
}
