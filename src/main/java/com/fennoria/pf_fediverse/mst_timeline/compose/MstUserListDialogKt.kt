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
 * mapping callbacks back to the source Account by id.
 */
@Composable
fun MstUserListDialog(
    heading: String,
    users: List<Account>,
    pureColor: Boolean = false,
    buttonLabel: String? = null,
    onClickButton: () -> Unit,
    onClickUser: (Account) -> Unit,
    onClickOrder: ((Account) -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // A clicked user is looked up again by id in the given list; if no account matches, the
    // callback is skipped.
    UserListDialog(
        heading = heading,
        users = users.map { it.toUserWrap },
        pureColor = pureColor,
        buttonLabel = buttonLabel,
        onClickButton = onClickButton,
        onClickUser = { user: UserWrap -> users.firstOrNull { it.id == user.id }?.let { onClickUser(it) } },
        upDownIcon = if (onClickOrder != null) TPIcons2.UpDown else null,
        onClickOrder = if (onClickOrder != null) {
            { user: UserWrap -> users.firstOrNull { it.id == user.id }?.let { onClickOrder(it) } }
        } else null,
        modifier = modifier,
    )
}
