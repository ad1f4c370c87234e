/*
 * Shows a menu dialog for picking a chat partner from a list of Bluesky profiles. A null or empty
 * list gets a dialog with no items and only a dismiss footer. Otherwise each profile becomes a
 * menu item with its avatar or a fallback icon, a color label and its name. Profiles failing
 * isChatSendable get a gray warning line, are moved to the end and are disabled. The remembered
 * bSelected flag, set by the first valid pick, disables every item and turns dismiss and footer
 * clicks into no-ops once the dialog recomposes.
 */
package com.fennoria.pf_bsky.chat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_bsky.displayNameOrHandle
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.core_bsky.isChatSendable
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.menu_dialog.MenuDialogTitleRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.toColor
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

@Composable
fun BsChatUserSelectDialog(
    list: List<ActorDefsProfileViewBasic>?,
    onDismiss: () -> Unit,
    onSelect: (ActorDefsProfileViewBasic) -> Unit,
) {
    val theme = Theme.currentTheme
    // Kept across recompositions, set only by a valid selection and never reset here.
    val bSelected = remember { mutableStateOf(false) }
    // A null list and an empty list render the same dialog, whose only action is closing it.
    if (list == null) {
        FennoRiaMenuDialog(
            title = {
                MenuDialogTitleRow("ユーザ選択")
            },
            items = emptyList(),
            onDismiss = onDismiss,
            theme = theme,
            footer = {
                FennoRiaDialogSimpleFooterRow(
                    onClick = onDismiss,
                )
            },
        )
    } else if (list.isEmpty()) {
        FennoRiaMenuDialog(
            title = {
                MenuDialogTitleRow("ユーザ選択")
            },
            items = emptyList(),
            onDismiss = onDismiss,
            theme = theme,
            footer = {
                FennoRiaDialogSimpleFooterRow(
                    onClick = onDismiss,
                )
            },
        )
    } else {
        // Filled by addMenuItem in display order, then handed to the dialog as its items.
        val menuItems = mutableListOf<MenuItem>()
        // Maps each profile that cannot receive messages to its gray warning. Sendable profiles
        // have no entry, so membership in this map serves as the sort key below. For example, with
        // [A, B, C] where only B is not sendable, the keys are (false,0), (true,1), (false,2),
        // giving the order A, C, B.
        buildMap {
            for (user in list) {
                if (!user.isChatSendable()) {
                    val message = buildAnnotatedString {
                        withStyle(SpanStyle(color = TPColor.COLOR_GRAY.toColor, fontSize = 12.sp)) {
                            append("@${user.handleWithoutDefaultDomain}にメッセージを送れません")
                        }
                    }
                    put(user, message)
                }
            }
        }.let { errorMessageMap ->
            val sortOrderMap = list.mapIndexed { index, user -> user to index }.toMap()
            // Users who cannot receive messages go last; otherwise the original order is kept
            list.sortedWith(compareBy({ it in errorMessageMap }, { sortOrderMap[it] })).forEach { user ->
                val wrap = user.toUserWrap
                // Looks the label color up by the wrapped user id under the bsky_social instance
                // and falls back to transparent.
                val labelColor = ColorLabel.getUserColorOrDefaultMenuColor(
                    instanceName = InstanceName.bsky_social,
                    userId = wrap.id,
                    color = TPColor.COLOR_TRANSPARENT
                )
                val iconUrl = wrap.avatarUrl
                // The display name, followed on a new line by the warning when the map has one.
                val title = buildAnnotatedString {
                    append(user.displayNameOrHandle)
                    errorMessageMap[user]?.let {
                        append("\n")
                        append(it)
                    }
                }
                // Re-checks sendability so a click on a non-sendable row does nothing. The flag is
                // set before onSelect runs, so the next recomposition disables all rows.
                val onSelectFromUser = {
                    if (user.isChatSendable()) {
                        bSelected.value = true
                        onSelect(user)
                    }
                }
                addMenuItem(
                    menuItems,
                    icon = if (iconUrl != null)
                        IconResOrUrl.IconUrl(iconUrl)
                    else
                        IconResOrUrl.IconRes.from(TPIcons2.UserList),
                    leftLabelColor = labelColor,
                    annotatedMenuItemText = title,
                    enabled = !bSelected.value && user.isChatSendable(),
                    onClick = onSelectFromUser,
                )
            }
            // Once a user has been selected, dismissing the dialog does nothing
            val closeDialogOnDismiss = if (bSelected.value) {
                {}
            } else {
                onDismiss
            }
            // Dismissal follows the same rule as the footer below: it is ignored after a
            // selection.
            FennoRiaMenuDialog(
                title = {
                    MenuDialogTitleRow("チャットするユーザを選択")
                },
                items = menuItems,
                onDismiss = closeDialogOnDismiss,
                theme = theme,
                footer = {
                    FennoRiaDialogSimpleFooterRow(
                        onClick = if (bSelected.value) {
                            {}
                        } else {
                            onDismiss
                        },
                    )
                },
            )
        }
    }
}
