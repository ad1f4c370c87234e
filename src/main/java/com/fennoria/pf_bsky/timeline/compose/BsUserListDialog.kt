/*
 * Shows a list of Bluesky basic profiles in the shared UserListDialog by converting each one to a
 * UserWrap. Clicks are mapped back to profiles by matching the clicked UserWrap id against each
 * profile's did, and the first match goes to onUserClick or onSortClick.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.core_compose.UserListDialog
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.UserWrap
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

// Bsky Compose UI
@Composable
fun BsUserListDialog(
    title: String,
    list: List<ActorDefsProfileViewBasic>,
    multiple: Boolean = false,
    subtitle: String? = null,
    onDismiss: () -> Unit,
    onUserClick: (ActorDefsProfileViewBasic) -> Unit,
    onSortClick: ((ActorDefsProfileViewBasic) -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // When no profile matches the clicked id, the click is dropped through return@UserListDialog.
    // If two profiles share a did, the first one in the list wins.
    UserListDialog(
        title = title,
        userWrapList = list.map { it.toUserWrap },
        multiple = multiple,
        subtitle = subtitle,
        onDismiss = onDismiss,
        onUserWrapClick = { userWrap ->
            val user = list.find { it.did == userWrap.id } ?: return@UserListDialog
            onUserClick(user)
        },
        sortIcon = if (onSortClick != null) TPIcons2.UpDown else null,
        onSortClick = if (onSortClick != null) { onSort@{ userWrap: UserWrap ->
            val user = list.find { it.did == userWrap.id } ?: return@onSort
            // The sort icon and this handler exist only when onSortClick is given; otherwise both
            // are null and the dialog offers no sort action.
            onSortClick(user)
        } } else null,
        modifier = modifier,
    )
}
