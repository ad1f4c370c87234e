/*
 * Shows a dialog listing the accounts that boosted a status. The list is fetched through the view
 * model each time the status changes. Until the fetch finishes, the shared user list dialog gets
 * an empty list with the loading flag set.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import app.di2.Res
import app.di2.boosted_user
import app.di2.no_boosted_user
import kotlinx.coroutines.launch
import torvanix.api.entity.Account
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.stringResource

@Composable
fun MstBoostedUsersDialog(
    status: Status,
    viewModel: MstTimelineViewModel,
    onDismiss: () -> Unit,
    onUserClick: (Account) -> Unit,
    onUserLongClick: (Account) -> Unit,
) {
    var boostedUsers by remember { mutableStateOf<List<Account>>(emptyList()) }
    var isLoading by remember { mutableStateOf(true) }
    val statusId = status.id

    // Keyed on status, so a different status restarts the effect: the old list is cleared and
    // loading shows again. The child coroutine is cancelled together with the effect.
    LaunchedEffect(status) {
        isLoading = true
        boostedUsers = emptyList()
        launch {
            boostedUsers = viewModel.loadBoostedUsers(statusId)
            isLoading = false
        }
    }

    // Because boostedUsers is emptied while loading, isLoading is what tells the dialog to show
    // loading rather than the empty message.
    MstUserListDialog(
        title = stringResource(Res.string.boosted_user),
        users = boostedUsers,
        isLoading = isLoading,
        emptyMessage = stringResource(Res.string.no_boosted_user),
        onDismiss = onDismiss,
        onUserClick = onUserClick,
        onUserLongClick = onUserLongClick,
    )
}
