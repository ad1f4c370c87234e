/*
 * Draws the chat list tab from the state flows of BsChatListViewModel, and sends every tap, long
 * press, refresh and dialog choice back to that view model. The list, its pull-to-refresh box and
 * the four scroll helpers all share one LazyListState, so scroll position moves both ways between
 * screen and view model. The tap menu, the new chat dialog and the colour label dialog appear
 * while their view model state is set. The debug menu is only local state here, and the tap menu
 * opens it. ChatListItem draws one conversation row from a ConvoDefsConvoView and the owner's DID.
 */
package com.fennoria.pf_bsky.chat

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.cmpMode
import com.fennoria.core_bsky.createdAtAsInstant
import com.fennoria.core_bsky.otherMember
import com.fennoria.core_bsky.toUserBasic
import com.fennoria.core_compose.TPComposeCollectListEvent
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.pullrefresh.PullRefreshBox
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme
import com.fennoria.domain.util.TPDateTimeUtil2
import org.jetbrains.compose.resources.stringResource
import com.fennoria.common.generated.resources.Res as CommonRes
import com.fennoria.common.generated.resources.reauth_confirm_message
import com.fennoria.resources.generated.resources.Res
import com.fennoria.resources.generated.resources.chat_no_messages
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsConvoView

/**
 * The chat list tab: one row per conversation (the other member, the last message and the unread
 * count), with the tap menu, its debug menu, the new chat dialog and the colour label dialog.
 */
@Composable
fun BsChatListScreen(
    modifier: Modifier = Modifier,
    viewModel: BsChatListViewModel,
) {
    val redrawCount by viewModel.redrawCount.collectAsState(0)
    // redrawCount の変化で再コンポーズさせる
    LaunchedEffect(redrawCount) {
    }
    // The same remembered state goes to the LazyColumn and to the four TPComposeCollectListEvent
    // helpers below, so they all read and move one list.
    val listState = rememberLazyListState()
    val items by viewModel.items.collectAsState()
    val isRefreshing by viewModel.isRefreshing.collectAsState()
    val showingContextMenu by viewModel.showingContextMenu.collectAsState()
    val showingNewChatDialog by viewModel.showingNewChatDialog.collectAsState()
    val newChatUsers by viewModel.newChatUsers.collectAsState()
    val uiConfig = viewModel.uiConfig
    val theme = Theme.currentTheme
    // Read once per composition and passed to every row and to both menus.
    val ownerDid = viewModel.getOwnerDid()

    Column {
        // A token error leaves the list empty; the button starts the re-login.
        if (viewModel.needReauth) {
            Button(
                onClick = { viewModel.reauth() },
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                colors = TPComposeUtil2.buttonColors3(theme.isLightTheme),
            ) {
                Text(stringResource(CommonRes.string.reauth_confirm_message))
            }
        }

        // weight(1f) gives the refresh box the Column's leftover height, after the optional reauth
        // button and dummy spacer.
        PullRefreshBox(
            isRefreshing,
            { viewModel.refresh() },
            Modifier.weight(1f)
        ) {
            LazyColumn(modifier = modifier, state = listState) {
                // A null list is drawn as empty. The conversation id is the key, so a row keeps
                // its item state when conversations reorder; LazyColumn requires these keys to be
                // unique.
                items(items ?: emptyList(), key = { it.id }) { convo ->
                    ChatListItem(
                        convo,
                        ownerDid,
                        uiConfig.fontScale,
                        theme,
                        onClick = { viewModel.showDetail(convo) },
                        onLongClick = { viewModel.showContextMenu(convo) },
                        onUserClick = { viewModel.showUser(it) },
                        composeUIConfig = uiConfig,
                    )
                    // Follows every row, including the last one.
                    Divider(color = theme.listDividerColor.toColor)
                }
            }
        }

        // The dummy spacer is only added outside cmpMode.
        if (!cmpMode) {
            TPComposeUtil2.MyDummySpacer(viewModel.dummySpacerRatioForCompose)
        }
    }

    // The first call reports the list position through updateScrollPositionFromScreen. The next
    // three take scroll requests from view model flows and apply them to the same listState.
    TPComposeCollectListEvent.ObserveLazyColumnPositionToViewModel(viewModel::updateScrollPositionFromScreen, listState)
    TPComposeCollectListEvent.CollectScrollPositionToScreen(viewModel.scrollPositionToScreen, listState)
    TPComposeCollectListEvent.CollectShiftUpLittleEvent(viewModel.shiftUpLittleEvent, listState)
    TPComposeCollectListEvent.CollectShiftDownLittleEvent(viewModel.shiftDownLittleEvent, listState)

    // タップによるコンテキストメニュー表示
    val debugMenuOf = remember { mutableStateOf<ConvoDefsConvoView?>(null) }
    // The handler is read here in composition because onOpenInBrowser runs later, outside it.
    val uriHandler = LocalUriHandler.current
    // The profile and colour label callbacks get only a DID, so it is looked up in convo.members;
    // a DID with no matching member does nothing.
    showingContextMenu?.let { convo ->
        BsChatListTapMenu(
            convo,
            ownerDid,
            onDismiss = { viewModel.hideContextMenu() },
            onChatSelected = { viewModel.showDetail(it) },
            onProfileSelected = { did ->
                convo.members.firstOrNull { it.did == did }?.let { viewModel.showUser(it.toUserBasic) }
            },
            onColorLabelRequested = { did ->
                convo.members.firstOrNull { it.did == did }?.let { viewModel.showColorLabelDialog(it.toUserBasic) }
            },
            onMuteRequested = { chat, mute -> viewModel.setMuteChat(chat, mute) },
            onOpenInBrowser = { uriHandler.openUri(it) },
            onDebugRequested = { debugMenuOf.value = it },
        )
    }
    // The tap menu's debug action sets debugMenuOf, and dismissing clears it. It is remembered
    // here rather than held in the view model, so it resets if this composable leaves composition.
    debugMenuOf.value?.let { convo ->
        BsChatListDebugMenu(
            convo,
            convo.otherMember(ownerDid),
            viewModel.pagerFragmentViewModel.tabAccountIdWIN,
            onDismiss = { debugMenuOf.value = null },
        )
    }

    // 新しいチャットの相手を選ぶダイアログ
    if (showingNewChatDialog) {
        // Choosing a user calls openChatWith; closing the dialog is left to onDismiss and
        // hideNewChatDialog.
        BsChatUserSelectDialog(
            newChatUsers,
            onDismiss = { viewModel.hideNewChatDialog() },
            onSelect = { viewModel.openChatWith(it) },
        )
    }

    // The colour label dialog is drawn by the view model's presenter, outside the Column like the
    // other dialogs.
    viewModel.colorLabelSettingPresenter.HandleColorLabelSettingDialog()
}

/**
 * One conversation: the other member's icon and name, then the last message, with the unread
 * count at its end when there are unread messages, and the last message's time as the chat screen
 * shows a message's.
 */
@Composable
private fun ChatListItem(
    convo: ConvoDefsConvoView,
    ownerDid: String,
    fontScale: Float,
    theme: Theme,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onUserClick: (work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic) -> Unit,
    composeUIConfig: com.fennoria.core.config.ComposeUIConfig,
) {
    // A tap anywhere on the row opens the conversation and a long press opens the context menu.
    // The name area gets its own onUserClick.
    Column(Modifier.fillMaxWidth().combinedClickable(onClick = onClick, onLongClick = onLongClick)) {
        // With no other member, the name area is left out and the message and time still show.
        convo.otherMember(ownerDid)?.let { member ->
            TopNameArea(member, fontScale, composeUIConfig, theme, muted = convo.muted, onClick = onUserClick)
        }
        // A message view gives its text and a deleted message gives "(deleted)". No last message,
        // or one that is neither kind, falls back to the chat_no_messages string.
        val lastMessage = convo.lastMessage?.let {
            it.asMessageView?.text ?: if (it.asDeletedMessageView != null) "(deleted)" else null
        } ?: stringResource(Res.string.chat_no_messages)
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            // Text sizes scale with the UI font scale; at fontScale 1.2, for example, 13.sp
            // becomes 15.6.sp.
            Text(
                lastMessage,
                Modifier.weight(1f),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(
                    color = theme.bodyTextColor.toColor,
                    fontSize = 13.sp * fontScale,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                ),
            )
            // A zero or negative count draws no badge.
            if (convo.unreadCount > 0) {
                Text(
                    convo.unreadCount.toString(),
                    Modifier.padding(start = 8.dp),
                    style = TextStyle(color = theme.titleTextColor.toColor, fontSize = 12.sp * fontScale),
                )
            }
        }
        // Without a createdAt instant the time line is left out.
        convo.createdAtAsInstant?.let {
            Text(
                TPDateTimeUtil2.formatDateTextOrElapsedTime(it),
                Modifier.padding(horizontal = 8.dp),
                style = TextStyle(
                    color = theme.dateTextColor.toColor,
                    fontSize = 12.sp * fontScale,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                ),
            )
        }
    }
}
