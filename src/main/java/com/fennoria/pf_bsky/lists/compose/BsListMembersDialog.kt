/*
 * Shows a list's members in a user-list dialog. When the list is first shown or changes, an effect
 * asks the view model for the members. It keeps only entries that have a subject and converts each
 * one to a basic profile. These go into remembered state, which recomposes the dialog. A failed
 * load empties the users and sets an error message, and the dialog shows that message as its
 * subtitle.
 */
package com.fennoria.pf_bsky.lists.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.fennoria.core_bsky.toUserBasic
import com.fennoria.pf_bsky.lists.BsListsViewModel
import com.fennoria.pf_bsky.timeline.compose.BsUserListDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.load_error
import resources.untitled_list
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView

@Composable
fun BsListMembersDialog(
    list: GraphDefsListView,
    viewModel: BsListsViewModel,
    onDismiss: () -> Unit,
    onUserClick: (ActorDefsProfileViewBasic) -> Unit = {},
) {
    // This state has no remember keys, so when the list changes, the old members stay on screen
    // until the new load ends.
    var users by remember { mutableStateOf(listOf<ActorDefsProfileViewBasic>()) }
    var isLoading by remember { mutableStateOf(true) }
    var errorMessage by remember { mutableStateOf<String?>(null) }
    val genericErrorMessage: String = "Failed to load list members"

    LaunchedEffect(list) {
        // A list without a URI starts no load, so users stays empty.
        list.uri?.let { listUri ->
            isLoading = true
            // The load runs in the effect's scope, so a change of list or leaving composition
            // cancels it.
            launch {
                try {
                    users = viewModel.loadListMembers(listUri).mapNotNull { item ->
                        item.subject?.let { subject -> subject.toUserBasic }
                    }
                    errorMessage = null
                } catch (cancelled: CancellationException) {
                    throw cancelled
                } catch (regression: Exception) {
                    users = emptyList()
                    errorMessage = genericErrorMessage
                } finally {
                    // This runs after success, failure and cancellation alike.
                    isLoading = false
                }
            }
        }
    }

    val name: String = list.name ?: stringResource(Res.string.untitled_list)
    val errorText: String = errorMessage ?: stringResource(Res.string.load_error)

    BsUserListDialog(
        title = name,
        list = users,
        subtitle = if (errorMessage != null) errorText else null,
        onDismiss = onDismiss,
        onUserClick = onUserClick,
    )
}
