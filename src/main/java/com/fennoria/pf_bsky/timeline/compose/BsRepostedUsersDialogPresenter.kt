/*
 * Keeps track of which timeline post has its reposted-users dialog open, and draws that dialog
 * from Compose. showDialog stores the post together with its view model in a nullable StateFlow.
 * HandleBsRepostedUsersDialog collects that flow and shows the dialog only while the value is
 * non-null, and dismissDialog clears it. The dialog composable loads the reposting users through
 * the view model and passes them to a generic user list dialog.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_bsky.timeline.presenter.SearchAroundPostsPresenter2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import resources.Res as Res2
import resources.label_original_post
import resources.label_reposted_users_with_count
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class BsRepostedUsersDialogPresenter(private val logger: MyLogger = MyLogger("BsRepostedUsersDialogPresenter")) {
    /**
     * Null means no dialog is shown; any non-null value makes HandleBsRepostedUsersDialog draw the
     * dialog for that post.
     */
    private val _dialogState = MutableStateFlow<BsRepostedUsersDialogState?>(null)

    @Composable
    fun HandleBsRepostedUsersDialog() {
        val state = _dialogState.collectAsState().value
        state?.run {
            // User icon clicks go to the view model's listener. The search-around action builds
            // search parameters from the clicked user and the reposted post, then hands them to
            // the view model.
            BsRepostedUsersDialog(
                post = status,
                model = viewModel,
                onDismissRequest = { dismissDialog() },
                onUserIconClick = { user ->
                    state.viewModel.listener.onClickUserIcon(user)
                },
                onSearchAroundPosts = { user ->
                    val presenter = SearchAroundPostsPresenter2(logger)
                    val searchParams = presenter.createSearchParams(user, state.status.post)
                    state.viewModel.startSearchAroundPosts(searchParams)
                },
            )
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showDialog(
        status: FeedDefsFeedViewPost,
        model: BsTimelineViewModel,
    ) {
        logger.dd { "showDialog: status=${status.post.uri}" }
        // This replaces any state already set, so calling it while a dialog is open switches the
        // dialog to the new post.
        _dialogState.value = BsRepostedUsersDialogState(status, model)
    }
}

@Composable
fun BsRepostedUsersDialog(
    post: FeedDefsFeedViewPost,
    model: BsTimelineViewModel,
    onDismissRequest: () -> Unit,
    onUserIconClick: (ActorDefsProfileViewBasic) -> Unit = { },
    onSearchAroundPosts: (ActorDefsProfileViewBasic) -> Unit,
) {
    // The list starts empty and marked as loading, so it stays blank until the first load
    // finishes.
    var users by remember { mutableStateOf(emptyList<ActorDefsProfileViewBasic>()) }
    var isLoading by remember { mutableStateOf(true) }

    val uriString = post.post.uri
    LaunchedEffect(post) {
        // A post without a URI skips loading entirely, so the list stays empty.
        if (uriString != null) {
            isLoading = true
            // The load runs in the effect scope, so it is cancelled when post changes and an older
            // result cannot overwrite a newer one.
            launch {
                users = model.loadRepostedUsers(uriString)
                isLoading = false
            }
        }
    }

    // The search-around callback is passed as onSortClick, so that list action is what starts the
    // search.
    BsUserListDialog(
        title = stringResource(Res2.string.label_reposted_users_with_count),
        list = users,
        subtitle = stringResource(Res2.string.label_original_post),
        onDismiss = onDismissRequest,
        onUserClick = onUserIconClick,
        onSortClick = onSearchAroundPosts,
    )
}
