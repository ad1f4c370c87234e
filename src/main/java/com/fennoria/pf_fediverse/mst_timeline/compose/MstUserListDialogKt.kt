package com.fennoria.pf_fediverse.mst_timeline.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fennoria.core_compose.UserListDialog
import com.fennoria.core_fediverse.toUserWrap
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.UserWrap
import torvanix.api.entity.Account

/**
 * Shows Mastodon accounts in the shared user list dialog by turning each into a UserWrap and
 * mapping callbacks back to the source Account by id. Once loading has ended with no users, the
 * empty message stands under the title.
 */
@Composable
fun MstUserListDialog(
    title: String,
    users: List<Account>,
    isLoading: Boolean = false,
    emptyMessage: String? = null,
    onDismiss: () -> Unit,
    onUserClick: (Account) -> Unit,
    onUserLongClick: ((Account) -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // A clicked user is looked up again by id in the given list; if no account matches, the
    // callback is skipped.
    UserListDialog(
        title = title,
        userWrapList = users.map { it.toUserWrap },
        subtitle = if (!isLoading && users.isEmpty()) emptyMessage else null,
        onDismiss = onDismiss,
        onUserWrapClick = { user: UserWrap -> users.firstOrNull { it.id == user.id }?.let { onUserClick(it) } },
        sortIcon = if (onUserLongClick != null) TPIcons2.UpDown else null,
        onSortClick = if (onUserLongClick != null) {
            { user: UserWrap -> users.firstOrNull { it.id == user.id }?.let { onUserLongClick(it) } }
        } else null,
        modifier = modifier,
    )
}
