/*
 * Shows a dialog listing the accounts that favorited a status, fetching them from the view model
 * when the dialog first appears or when the status changes. The loading flag and the fetched list
 * live in remembered state, and the shared user list dialog renders both.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.fennoria.pf_fediverse.generated.resources.Res
import com.fennoria.pf_fediverse.generated.resources.mastodon_favorited_users
import com.fennoria.pf_fediverse.generated.resources.no_data_in_bsky
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import kotlinx.coroutines.launch
import torvanix.api.entity.Account
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.stringResource

@Composable
fun MstFavoritedUsersDialog(
    status: Status,
    model: MstTimelineViewModel,
    onDismiss: () -> Unit,
    onUserIconClick: (Account) -> Unit = {},
) {
    var favoritedUsers by remember { mutableStateOf<List<Account>>(listOf()) }
    var isLoading by remember { mutableStateOf(true) }

    // Keyed on status, so a different status clears the old list and shows loading before its own
    // fetch starts.
    LaunchedEffect(status) {
        isLoading = true
        favoritedUsers = listOf()
        // Runs in the effect's scope, so a new key cancels an earlier load and only the newest
        // list is shown.
        launch {
            favoritedUsers = model.loadFavoritedUsers(status.id)
            // Set only after the fetch returns, so the loading view stays until the list is ready.
            isLoading = false
        }
    }

    MstUserListDialog(
        title = stringResource(Res.string.mastodon_favorited_users),
        users = favoritedUsers,
        isLoading = isLoading,
        emptyMessage = stringResource(Res.string.no_data_in_bsky),
        onDismiss = onDismiss,
        onUserClick = onUserIconClick,
    )
}
