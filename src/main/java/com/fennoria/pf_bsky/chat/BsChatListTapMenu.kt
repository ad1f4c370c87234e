/*
 * Shows the tap menu for one chat list entry. BsChatListTapMenu finds the other member of the
 * conversation from the current user's DID, gets the items from createChatMenuItems, and passes
 * them to FennoRiaMenuDialog along with a clickable profile header and a footer that dismisses the
 * dialog. Every item calls one of the caller's callbacks and then onDismiss, so the dialog closes
 * after any action. When the other member can't be found, the header and the items tied to that
 * member are left out.
 */
package com.fennoria.pf_bsky.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addColorLabelItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.core_bsky.toUserBasic
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.core_bsky.url
import com.fennoria.core_bsky.otherMember
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.domain.FuncColor
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.timeline.compose.BsUserTitleRow
import jp.quasatro.util.TkConfig
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as BskyStrings
import resources.chatMenuTitle
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsConvoView

@Composable
fun BsChatListTapMenu(
    convo: ConvoDefsConvoView,
    currentUserDid: String,
    onDismiss: () -> Unit,
    onChatSelected: (ConvoDefsConvoView) -> Unit,
    onProfileSelected: (String) -> Unit,
    onColorLabelRequested: (String) -> Unit,
    onMuteRequested: (ConvoDefsConvoView, Boolean) -> Unit,
    onOpenInBrowser: (String) -> Unit,
    onDebugRequested: (ConvoDefsConvoView) -> Unit,
) {
    // The theme is read once and shared by the dialog and the title row, so the header always
    // matches the dialog.
    val theme = Theme.currentTheme
    // This is null when otherMember returns no member. In that case the title slot stays empty and
    // createChatMenuItems skips the profile and color label items.
    val otherProfile = convo.otherMember(currentUserDid)?.toUserBasic

    val items =
        createChatMenuItems(
            convo = convo,
            targetProfile = otherProfile,
            onDismiss = onDismiss,
            onChatSelected = onChatSelected,
            onProfileSelected = onProfileSelected,
            onColorLabelRequested = onColorLabelRequested,
            onMuteRequested = onMuteRequested,
            onOpenInBrowser = onOpenInBrowser,
            onDebugRequested = onDebugRequested,
        )

    FennoRiaMenuDialog(
        items = items,
        onDismiss = onDismiss,
        theme = theme,
        title = {
            otherProfile?.let {
                BsUserTitleRow(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(8.dp)
                            .clickable {
                                // Tapping the header does the same as the profile menu item: the
                                // profile callback runs first, then the dialog is dismissed.
                                onProfileSelected(it.did)
                                onDismiss()
                            },
                    basic = it,
                    theme = theme,
                )
            }
        },
        footer = {
            FennoRiaDialogSimpleFooterRow(onClick = onDismiss)
        },
    )
}

@Composable
private fun createChatMenuItems(
    convo: ConvoDefsConvoView,
    targetProfile: ActorDefsProfileViewBasic?,
    onDismiss: () -> Unit,
    onChatSelected: (ConvoDefsConvoView) -> Unit,
    onProfileSelected: (String) -> Unit,
    onColorLabelRequested: (String) -> Unit,
    onMuteRequested: (ConvoDefsConvoView, Boolean) -> Unit,
    onOpenInBrowser: (String) -> Unit,
    onDebugRequested: (ConvoDefsConvoView) -> Unit,
): List<MenuItem> = ArrayList<MenuItem>().apply {
    addMenuItem(
        icon = IconResOrUrl.IconRes.from(TPIcons2.Chat, FuncColor.action),
        title = stringResource(BskyStrings.chatMenuTitle),
        onClick = {
            onChatSelected(convo)
            onDismiss()
        },
    )
    // The lambda parameter shadows the outer name on purpose. Both items in this block use the
    // non-null profile.
    targetProfile?.let { targetProfile ->
        addMenuItem(
            icon = IconResOrUrl.IconUrl(targetProfile.avatar ?: ""),
            title = "@${targetProfile.handleWithoutDefaultDomain}",
            onClick = {
                onProfileSelected(targetProfile.did)
                onDismiss()
            },
        )
        // The list being built is passed in as this, so the helper adds its item to this same
        // menu. The request is keyed by the member's DID.
        addColorLabelItem(
            this,
            instanceName = InstanceName.bsky_social,
            userWrap = targetProfile.toUserWrap,
            onClick = {
                onColorLabelRequested(targetProfile.did)
                onDismiss()
            },
        )
    }
    // ミュート/ミュート解除
    if (convo.muted) {
        // The item offered is the opposite of the current state, and the Boolean is the desired
        // new state. A muted convo shows UnmuteChat and sends false. An unmuted one shows MuteChat
        // and sends true.
        addMenuByAction(
            menu = MenuActionType2.UnmuteChat,
            onClick = {
                onMuteRequested(convo, false)
                onDismiss()
            },
        )
    } else {
        addMenuByAction(
            menu = MenuActionType2.MuteChat,
            onClick = {
                onMuteRequested(convo, true)
                onDismiss()
            },
        )
    }
    // The URL comes from the convo itself, so this item appears even when no other member is
    // found.
    addMenuByAction(
        menu = MenuActionType2.OpenInBrowser,
        onClick = {
            onOpenInBrowser(convo.url)
            onDismiss()
        },
    )
    // The flag is read each time the items are built, so the debug entry follows
    // TkConfig.debugMode as it is at composition time.
    if (TkConfig.debugMode) {
        addMenuByAction(
            menu = MenuActionType2.Debug,
            onClick = {
                onDebugRequested.invoke(convo)
                onDismiss()
            },
        )
    }
}
