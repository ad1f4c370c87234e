package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import resources.MessageStrings
import resources.TitleStrings
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

@Composable
fun BsLikedUsersDialog(
    post: FeedDefsFeedViewPost,
    model: BsTimelineViewModel,
    onDismiss: () -> Unit,
    onUserClick: (ActorDefsProfileViewBasic) -> Unit = {}
) {
    // Starts empty and loading, so the empty-list message is not shown before the first fetch
    // finishes.
    var users by remember { mutableStateOf<List<ActorDefsProfileViewBasic>>(emptyList()) }
    var isLoading by remember { mutableStateOf(true) }
    val coroutineScope = rememberCoroutineScope()

    val dialogTitle = stringResource(TitleStrings.likedUsersTitle)
    val postUri = post.post.uri

    LaunchedEffect(post) {
        // With a null uri nothing is fetched and isLoading stays true, so the dialog keeps showing
        // its loading state.
        if (postUri != null) {
            // Fetch liked users
            isLoading = true
            // The load runs in the composition scope rather than the effect's own scope, so a
            // change of post does not cancel an earlier request, and a slower older result can
            // overwrite the newer list.
            coroutineScope.launch {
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
