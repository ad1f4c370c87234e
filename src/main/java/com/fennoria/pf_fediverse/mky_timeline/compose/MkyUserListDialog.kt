/*
 * Shows a dialog listing Misskey users, first turning each User into a UserWrap whose display name
 * carries renderable emojis, then handing the list to the shared UserListDialog. That dialog
 * reports UserWrap values, and each callback maps them back to the original User by id within the
 * same list. The up/down icon and the action callback are passed only when onUserAction is given;
 * otherwise both are null.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.fennoria.core_compose.UserListDialog
import com.fennoria.core_fediverse.MkyUtil
import com.fennoria.core_fediverse.toUserWrap
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.UserWrap
import com.fennoria.domain_fediverse.getDisplayNameOrUserName
import com.fennoria.domain_fediverse.getEmojisOrEmpty
import misskey4j.entity.Emoji
import misskey4j.entity.User

@Composable
fun MkyUserListDialog(
    title: String,
    list: List<User>,
    multiSelect: Boolean = false,
    subtitle: String? = null,
    onDismiss: () -> Unit,
    onSelect: (User) -> Unit,
    onUserAction: ((User) -> Unit)? = null,
    emojis: Map<String, Emoji> = mapOf(),
    modifier: Modifier = Modifier,
) {
    // SPEC: 絵文字を表示するために、ユーザー名を TPEmoji に変換しておく
    val users: List<UserWrap> = remember(list, emojis) {
        // The conversion is remembered with list and emojis as keys, so it runs again only when
        // one of them changes.
        list.map { doRemember(it, emojis) }
    }
    UserListDialog(
        title,
        users,
        multiSelect,
        subtitle,
        onDismiss,
        { userWrap: UserWrap ->
            val user = list.find { it.id == userWrap.id }
            // Selection maps back by id, so the first User whose f() matches wins; an unmatched id
            // calls nothing.
            if (user != null) onSelect.invoke(user)
        },
        if (onUserAction != null) TPIcons2.UpDown else null,
        if (onUserAction != null) { userWrap ->
            val user = list.find { it.id == userWrap.id }
            // Same id lookup as for selection: a UserWrap whose id matches no User in list is
            // ignored.
            if (user != null) onUserAction.invoke(user)
        } else null,
        modifier = modifier
    )
}

/**
 * Builds the emoji list from the display name (or the user name when there is none), the user's
 * own emojis and the shared emoji map, then copies the UserWrap with only its emojis replaced.
 */
private fun doRemember(it: User, emojis: Map<String, Emoji>): UserWrap {
    val tpEmojis = MkyUtil.convertToTPEmojis(
        it.getDisplayNameOrUserName(),
        it.getEmojisOrEmpty(),
        emojis
    )
    return it.toUserWrap.copy(emojis = tpEmojis)
}
