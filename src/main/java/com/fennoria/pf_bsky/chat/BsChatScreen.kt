/*
 * Renders one chat conversation from a BsChatViewModel: a header for the other member, a
 * bottom-anchored list of message bubbles with reactions and times, and an input row with a send
 * button. The view model's flows are collected as Compose state, and every user action goes back
 * to the model through small private forwarding functions. The list state is shared between the
 * LazyColumn and four collectors, so the model can both read and drive the scroll position. The
 * message tap menu appears while the model's showingMessageTapMenu holds a message. The model's
 * emoji picker presenter supplies the reaction picker dialog at the end of every composition.
 */
package com.fennoria.pf_bsky.chat

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.PlatformUtil
import com.fennoria.core.cmpMode
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.snackbar.SnackbarEventBus
import com.fennoria.core_bsky.otherMember
import com.fennoria.core_bsky.sentAtAsInstant
import com.fennoria.core_bsky.toUserBasic
import com.fennoria.core_compose.MyClickableText
import com.fennoria.core_compose.TPComposeCollectListEvent
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.dispatchAction
import com.fennoria.core_compose.getPainter
import com.fennoria.core_compose.pullrefresh.PullRefreshBox
import com.fennoria.core_compose.rememberHapticFeedback
import com.fennoria.core_compose.toColor
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.util.TPDateTimeUtil2
import com.fennoria.pf_bsky.timeline.compose.BsUserIconArea
import com.fennoria.pf_bsky.timeline.compose.NameRowArea
import com.fennoria.pf_bsky.timeline.compose.createFacetsAnnotatedString
import com.fennoria.resources.generated.resources.Res
import com.fennoria.resources.generated.resources.cancel
import com.fennoria.resources.generated.resources.chat_input_hint
import com.fennoria.resources.generated.resources.chat_no_messages
import com.fennoria.resources.generated.resources.copied
import com.fennoria.resources.generated.resources.delete
import com.fennoria.resources.generated.resources.menu
import com.fennoria.resources.generated.resources.remove_reaction_confirm
import com.fennoria.resources.generated.resources.send
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import work.socialhub.kbsky.model.chat.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageUnion
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageView
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsReactionView
import work.socialhub.kbsky.model.chat.bsky.convo.reactions

/**
 * The top-level screen composable, built as a Column: header, divider, the message list, then the
 * edit area. The list area is given weight(1f), so it takes all the height the header and input
 * row leave. The context menu and the emoji picker are placed after the Column, so they are
 * composed on top of it.
 */
@Composable
fun BsChatScreen(
    modifier: Modifier = Modifier,
    model: BsChatViewModel
) {
    // The flow is collected with an initial value of 0. Because the value is read here, each new
    // emission recomposes the whole screen body.
    val redrawCount by model.redrawCount.collectAsState(0)
    println("BsChatScreen: $redrawCount")
    // redrawCount の変化で再コンポーズさせる
    LaunchedEffect(redrawCount) {
    }
    // The same listState goes to the LazyColumn and to the four event collectors below. Scroll
    // requests from the model therefore act on the list the user sees.
    val listState = rememberLazyListState()
    val items by model.items.collectAsState()
    val convo by model.convo.collectAsState()
    val uiConfig = model.uiConfig
    val fontScale = uiConfig.fontScale
    val currentTheme = Theme.currentTheme

    val isRefreshing by model.isRefreshing.collectAsState()
    val showingMessageTapMenu by model.showingMessageTapMenu.collectAsState()

    Column {
        // 上部: ユーザ名表示
        val otherMember = remember(convo, model.ownerDid) {
            convo?.otherMember(model.ownerDid)
        }
        if (otherMember != null) {
            // muted falls back to false while convo is null. A tap on the header icon is forwarded
            // to model.showUser.
            TopNameArea(
                otherMember,
                fontScale,
                uiConfig,
                currentTheme,
                muted = convo?.muted ?: false,
                onClick = { onClickUserIcon(model, it) }
            )
        }

        // The pull-to-refresh box below calls refreshChat when pulled. Its isRefreshing flag comes
        // from the model, so the spinner stays until the model clears it.
        Divider(color = currentTheme.listDividerColor.toColor)

        // チャットエリア
        PullRefreshBox(
            isRefreshing,
            { refreshChat(model) },
            Modifier.weight(1f)
        ) {
            // reverseLayout puts the first element of items at the bottom, next to the input row,
            // and later elements stack upward. The initial scroll position is also the bottom.
            LazyColumn(
                modifier = modifier.padding(8.dp),
                state = listState,
                reverseLayout = true
            ) {
                // The delegated items property is copied into a local val, because Kotlin cannot
                // smart-cast a delegated property to non-null.
                val list = items
                // While items is null the list shows nothing. An empty list shows a single "no
                // messages" line instead.
                if (list != null) {
                    if (list.isEmpty()) {
                        item {
                            Text(
                                stringResource(Res.string.chat_no_messages),
                                Modifier.fillMaxWidth().padding(8.dp),
                                textAlign = TextAlign.Start,
                                style = TextStyle(
                                    color = currentTheme.bodyTextColor.toColor,
                                    fontSize = 12.sp * fontScale,
                                    fontFamily = TPComposeFontProvider.myFontFamily,
                                )
                            )
                        }
                    } else {
                        // Each row is keyed by the message id, or by the deleted-message id. A
                        // null key falls back to a position key. LazyColumn rejects duplicate
                        // keys, so ids must be unique within the list. index is captured only for
                        // the log lines.
                        list.forEachIndexed { index, union ->
                            val id = union.asMessageView?.id ?: union.asDeletedMessageView?.id
                            item(key = id) {
                                // Taps open the detail view and long presses open the context
                                // menu, both through the model. removeReaction is only invoked
                                // after the confirm dialog inside MessageItemView.
                                MessageItemView(
                                    model.ownerDid,
                                    union,
                                    uiConfig,
                                    onReactionLongClick = model::removeReaction,
                                    onClick = {
                                        println("BsChatScreen: onClick($index)")
                                        model.showDetail(union)
                                    },
                                    onLongClick = {
                                        println("BsChatScreen: onLongClick($index)")
                                        model.showContextMenu(union)
                                    },
                                    onLinkClick = { onClickTextLink(model, it) },
                                    onHashtagClick = { onClickHashtag(model, it) },
                                    onMentionClick = { onClickScreenName(model, it) }
                                )
                            }
                        }
                    }
                }
            }
        }

        // 編集エリア
        val sending = model.sending.collectAsState()
        // sending is passed as a State object rather than its value, so ChatEditArea reads it
        // itself and recomposes when sending changes.
        ChatEditArea(
            model.inputText,
            model.requestFocusToInputAreaEvent,
            { onClickSendButton(model, it) },
            sending
        )

        // When cmpMode is false, a spacer sized by the model's dummySpacerRatioForChatFragment is
        // added under the input row.
        if (!cmpMode) {
            TPComposeUtil2.MyDummySpacer(model.dummySpacerRatioForChatFragment)
        }
    }

    // The first call hands listState to model::updateScrollPositionFromScreen. The other three
    // connect the model's scrollPositionToScreen, shiftUpLittleEvent and shiftDownLittleEvent
    // flows to the same list.
    TPComposeCollectListEvent.ObserveLazyColumnPositionToViewModel(model::updateScrollPositionFromScreen, listState)
    TPComposeCollectListEvent.CollectScrollPositionToScreen(model.scrollPositionToScreen, listState)
    TPComposeCollectListEvent.CollectShiftUpLittleEvent(model.shiftUpLittleEvent, listState)
    TPComposeCollectListEvent.CollectShiftDownLittleEvent(model.shiftDownLittleEvent, listState)

    // タッチによるコンテキストメニュー表示
    val unionView = showingMessageTapMenu
    // The menu is composed only while showingMessageTapMenu is non-null. Its dismiss callback goes
    // to model.hideMessageTapMenu.
    if (unionView != null) {
        // A deleted message has no asMessageView, so sender is null here.
        val sender = unionView.asMessageView?.sender
        // The sender is looked up among the conversation members by DID. The lookup is redone only
        // when convo or sender changes. If no member matches, null is passed to the menu as the
        // user.
        val senderUser = remember(convo, sender) {
            convo?.members?.firstOrNull { it.did == sender?.did }
        }

        // The clipboard, snackbar bus and scope are obtained only while the menu is shown. The
        // copy callback writes to the clipboard synchronously, then launches a coroutine because
        // the resource getString is a suspend function.
        val clipboardManager = PlatformUtil.getClipboardManager()
        val snackbarEventBus: SnackbarEventBus = koinInject()
        val coroutineScope = rememberCoroutineScope()

        BsChatMessageTapMenu(
            unionView,
            model.convoId,
            senderUser?.toUserBasic,
            model.ownerDid,
            model.pagerFragmentViewModel.tabAccountIdWIN,
            { hideMessageTapMenu(model) },
            { translateMessage(model, it) },
            { text ->
                clipboardManager.copyText(text)
                coroutineScope.launch {
                    snackbarEventBus.showSnackbar(getString(Res.string.copied))
                }
            },
            { deleteMessage(model, it) },
            { onClickEmojiReaction(model, it) }
        )
    }

    //リアクションタップに対応するエモジ選択画面を表示
    val emojiPickerPresenter = model.emojiPickerPresenter
    // This is called on every composition. The dialog itself is driven by the presenter, which
    // onClickEmojiReaction opens through showEmojiPicker.
    emojiPickerPresenter.HandleEmojiPickerDialog()
}

/**
 * Builds the header row: the profile icon, then the name row beside it. The chat profile is
 * converted once with toUserBasic, and that value feeds the colour lookup, the icon and the name.
 * onClick takes the app.bsky profile type, not the chat type passed as user, because it is handed
 * straight to BsUserIconArea.
 */
@Composable
fun TopNameArea(
    user: ActorDefsProfileViewBasic,
    fontScale: Float,
    config: ComposeUIConfig,
    theme: Theme,
    muted: Boolean,
    onClick: (work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic) -> Unit
) {
    val toUserBasic = user.toUserBasic
    val userColor = ColorLabel.getUserColor(InstanceName.bsky_social, toUserBasic.did)
    // The user's colour label for bsky_social is combined with or and theme.readTextColor to give
    // the name colour.
    val color = userColor.or(theme.readTextColor)
    // The label width (userColorBase) is 0, so the color label strip is not drawn and userColor only tints the name.
    TPComposeUtil2.ColorLabelColumn(
        userColor,
        theme = theme,
        profileImageColorGradColor = theme.bgColor,
        userColorBase = 0,
        modifier = Modifier,
        contentModifier = Modifier.padding(start = 0.dp, top = 4.dp, end = 4.dp, bottom = 4.dp),
    ) {
        Row(
            Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            // プロフィール画像など
            BsUserIconArea(
                toUserBasic,
                null,
                onClick,
                TPComposeUtil2.rememberActualThumbnailSizeDp(config.thumbnailSizeDipValue)
            )

            // weight(1f) lets the name column take the width left after the icon.
            // showUserProfileImage is false because the icon is already drawn on the left.
            Column(Modifier.weight(1f).padding(4.dp)) {
                // ユーザ名
                NameRowArea(
                    toUserBasic,
                    null,
                    nameFontSize = fontScale,
                    composeUIConfig = config,
                    theme = theme,
                    primaryColor = color,
                    showUserProfileImage = false,
                    showMutualFollowMark = config.showMutualIcon,
                    showMutedIcon = muted,
                )
            }
        }
    }
}

/**
 * Message text that reacts to taps and long presses. The tap offset is passed to dispatchAction
 * along with one handler per annotation kind. The trailing lambda forwards the touch position and
 * layout size to onTap or onLongClick. The long-press path supplies only link and hashtag
 * handlers, with no mention handler.
 */
@Composable
fun ChatBodyText(text: AnnotatedString,
                 fontScale: Float,
                 config: ComposeUIConfig,
                 theme: Theme,
                 onLinkClick: (String) -> Unit,
                 onLongClickLink: (String) -> Unit,
                 onHashtagClick: (String) -> Unit,
                 onLongClickHashtag: (String) -> Unit,
                 onMentionClick: (String) -> Unit,
                 onTap: (Offset, IntSize) -> Unit,
                 onLongClick: (Offset, IntSize) -> Unit,
                 interactionSource: MutableInteractionSource
) {
    // Line height is derived from the same 13sp base scaled by fontScale, so spacing follows the
    // font size. For example, a fontScale of 1.2 gives 15.6sp text, and calcLineHeight is given
    // 15.6sp and config.lineSpacingScale.
    val style = TextStyle(
        color = theme.bodyTextColor.toColor,
        fontSize = 13.sp * fontScale,
        fontFamily = TPComposeFontProvider.myFontFamily,
        lineHeight = TPComposeUtil2.calcLineHeight(13.sp * fontScale, config.lineSpacingScale),
    )
    MyClickableText(
        text,
        Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
        style,
        onClick = { offset, position, size ->
            text.dispatchAction(
                offset,
                {
                    println("linkAnnotation: $it")
                    onLinkClick(it)
                },
                {
                    println("hashtagAnnotation: $it")
                    onHashtagClick(it)
                },
                {
                    println("mentionAnnotation: $it")
                    onMentionClick(it)
                }
            ) {
                onTap(position, size)
            }
        },
        onLongClick = { offset, position, size ->
            println("BodyArea: onLongClick($offset)")
            text.dispatchAction(
                offset,
                {
                    println("onLongClick, linkAnnotation: $it")
                    onLongClickLink(it)
                },
                {
                    println("onLongClick, hashtagAnnotation: $it")
                    onLongClickHashtag(it)
                }
            ) {
                onLongClick(position, size)
            }
        },
        interactionSource = interactionSource
    )
}

private fun translateMessage(model: BsChatViewModel, message: ConvoDefsMessageView) {
    model.translateMessage(message)
}

private fun deleteMessage(model: BsChatViewModel, message: ConvoDefsMessageView) {
    model.deleteMessage(message)
}

/**
 * Opens the picker for the current tab's account id. The chosen emoji is then sent to
 * model.addReaction for the same message that was captured when the menu item was tapped.
 */
private fun onClickEmojiReaction(model: BsChatViewModel, message: ConvoDefsMessageView) {
    val emojiPickerPresenter = model.emojiPickerPresenter
    emojiPickerPresenter.showEmojiPicker(model.pagerFragmentViewModel.tabAccountIdWIN.accountId) { emoji ->
        model.addReaction(message, emoji)
    }
}

private fun hideMessageTapMenu(model: BsChatViewModel) {
    model.hideMessageTapMenu()
}

/**
 * Draws one message: the bubble, its reactions and its time. Each row keeps its own confirm-dialog
 * state and selected reaction in remember. If the union is neither a message view nor a deleted
 * view, only "Unknown message format" is shown, and the function returns before any remembered
 * state or interaction source is created.
 */
@Composable
fun MessageItemView(
    ownerDid: String,
    union: ConvoDefsMessageUnion,
    config: ComposeUIConfig,
    onReactionLongClick: (ConvoDefsReactionView, ConvoDefsMessageView) -> Unit,
    onClick: (ConvoDefsMessageUnion) -> Unit,
    onLongClick: (ConvoDefsMessageUnion) -> Unit,
    onLinkClick: (String) -> Unit,
    onHashtagClick: (String) -> Unit,
    onMentionClick: (String) -> Unit
) {
    val fontScale = config.fontScale
    val theme = Theme.currentTheme
    val hapticFeedback = rememberHapticFeedback()

    val messageView = union.asMessageView
    val sender = messageView?.sender ?: union.asDeletedMessageView?.sender
    if(sender==null) {
        Text(
            "Unknown message format",
            Modifier,
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = theme.readTextColor.toColor,
                fontSize = 12.sp * fontScale,
                fontFamily = TPComposeFontProvider.myFontFamily,
            )
        )
        return
    }

    // 自分か相手か、ここでアイテム配置を変える
    val isMine = sender.did == ownerDid

    // One interaction source is shared by the bubble's indication and ChatBodyText, so a press on
    // the text draws the press indication on the whole bubble background.
    val interactionSource = remember { MutableInteractionSource() }

    // 絵文字リアクション削除確認ダイアログの表示状態
    var showDialog by remember { mutableStateOf(false) }

    // タップされた絵文字リアクション
    var reactionSelected: ConvoDefsReactionView? by remember { mutableStateOf(null) }

    // Inside this Column the bubble row and reaction row use align(End) or align(Start). Own
    // messages sit on the right and others' on the left.
    Column(Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 4.dp)) {
        // A deleted message has no message view, so the placeholder text is shown and facets are
        // null.
        val text = messageView?.text ?: "Deleted message"

        val facets = messageView?.facets
        // Re-parsing facets is skipped unless text, facets or theme change.
        val textParsed = remember(text, facets, theme) {
            createFacetsAnnotatedString(text, facets, theme)
        }

        // 自分のメッセージなら右、相手メッセージなら左揃え
        if (isMine) {
            // Own messages put the menu icon to the left of the bubble and square the bubble's
            // bottom-end corner. Tapping the icon calls the same onLongClick as a long press, but
            // without the haptic pulse. The long-press handlers for links and hashtags are no-ops,
            // so such presses do nothing extra here.
            Row(
                Modifier.align(Alignment.End),
                verticalAlignment = Alignment.CenterVertically
            ) {
                MenuIcon(theme, Modifier.clickable { onLongClick(union) })

                Box(
                    Modifier
                        .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 2.dp)
                        .background(
                            theme.bgMyMessageColor.toColor,
                            RoundedCornerShape(
                                topStartPercent = 50,
                                topEndPercent = 50,
                                bottomEndPercent = 0,
                                bottomStartPercent = 50
                            )
                        )
                        .indication(interactionSource, LocalIndication.current)
                ) {
                    ChatBodyText(
                        textParsed,
                        fontScale,
                        config,
                        theme,
                        onLinkClick = onLinkClick,
                        onLongClickLink = {},
                        onHashtagClick = onHashtagClick,
                        onLongClickHashtag = {},
                        onMentionClick = onMentionClick,
                        onTap = { _, _ ->
                            onClick(union)
                        },
                        onLongClick = { _, _ ->
                            hapticFeedback.performLongPressHaptic()
                            onLongClick(union)
                        },
                        interactionSource = interactionSource,
                    )
                }
            }

            // Reactions sit under the bubble on the same side. A tap only acts when the reaction's
            // sender is the owner; it stores that reaction and opens the removal dialog.
            MessageReactions(
                list = messageView?.reactions,
                ownerDid = ownerDid,
                theme,
                fontScale,
                modifier = Modifier.align(Alignment.End),
            ) {
                if (it.sender.did == ownerDid) {
                    reactionSelected = it
                    showDialog = true
                }
            }
        } else {
            // Others' messages mirror the layout: the bubble comes first with its bottom-start
            // corner squared, and the menu icon follows on the right.
            Row(
                Modifier.align(Alignment.Start),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    Modifier
                        .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 2.dp)
                        .background(
                            theme.bgOtherMessageColor.toColor,
                            RoundedCornerShape(
                                topStartPercent = 50,
                                topEndPercent = 50,
                                bottomEndPercent = 50,
                                bottomStartPercent = 0
                            )
                        )
                        .indication(interactionSource, LocalIndication.current)
                ) {
                    ChatBodyText(
                        textParsed,
                        fontScale,
                        config,
                        theme,
                        onLinkClick = onLinkClick,
                        onLongClickLink = {},
                        onHashtagClick = onHashtagClick,
                        onLongClickHashtag = {},
                        onMentionClick = onMentionClick,
                        onTap = { _, _ ->
                            onClick(union)
                        },
                        onLongClick = { _, _ ->
                            hapticFeedback.performLongPressHaptic()
                            onLongClick(union)
                        },
                        interactionSource = interactionSource,
                    )
                }

                MenuIcon(theme, Modifier.clickable { onLongClick(union) })
            }

            // The reaction handling matches the own-message branch. Only the owner's reactions on
            // another member's message open the removal dialog.
            MessageReactions(
                list = messageView?.reactions,
                ownerDid = ownerDid,
                theme,
                fontScale,
                modifier = Modifier.align(Alignment.Start),
            ) {
                if (it.sender.did == ownerDid) {
                    reactionSelected = it
                    showDialog = true
                }
            }
        }

        // Elapsed time / Datetime
        val datetime = union.sentAtAsInstant
        // No time line is drawn when sentAtAsInstant is null. Otherwise the text is aligned to the
        // same side as the bubble.
        if (datetime != null) {
            Text(
                TPDateTimeUtil2.formatDateTextOrElapsedTime(datetime),
                Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                textAlign = if (isMine) TextAlign.End else TextAlign.Start,
                style = TextStyle(
                    color = theme.dateTextColor.toColor,
                    fontSize = 12.sp * fontScale,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                )
            )
        }
    }

    // 自分の絵文字リアクションの削除確認ダイアログ
    if(showDialog && reactionSelected!=null) {
        // For a deleted message requestUri is empty, so confirming only closes the dialog. When it
        // is non-empty, the message view exists and the selected reaction is removed through
        // onReactionLongClick. Every button and the outside-dismiss set showDialog back to false.
        // reactionSelected is non-null inside this block because the enclosing condition checks
        // it.
        val requestUri = messageView?.id ?: ""
        AlertDialog(
            onDismissRequest = { showDialog = false },
            confirmButton = {
                TPComposeUtil2.DialogFlatButton(stringResource(Res.string.delete), {
                    if (requestUri.isNotEmpty()) {
                        onReactionLongClick(reactionSelected!!, union.asMessageView!!)
                    }
                    showDialog = false
                })
            },
            modifier = Modifier.padding(bottom = 16.dp),
            dismissButton = {
                TPComposeUtil2.DialogFlatButton(stringResource(Res.string.cancel), {
                    showDialog = false
                })
            },
            title = {
                Text(
                    stringResource(Res.string.remove_reaction_confirm, reactionSelected!!.value),
                    Modifier.padding(bottom = 8.dp),
                    style = TextStyle(
                        color = theme.bodyTextColor.toColor,
                        fontSize = 14.sp * fontScale,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                    )
                )
            },
        )
    }
}

/**
 * Draws reactions as a pill-shaped row with a thin border. It draws nothing for a null or empty
 * list. Each reaction is shown as its emoji text. Only reactions sent by ownerDid get a click
 * handler and a grey highlight, so only those can reach the removal dialog. Line height here uses
 * the global TPConfig2.lineSpacingScale, not a passed-in config.
 */
@Composable
fun MessageReactions(
    list: List<ConvoDefsReactionView>?,
    ownerDid: String,
    theme: Theme,
    fontScale: Float,
    modifier: Modifier,
    onClick: (ConvoDefsReactionView) -> Unit
) {
    if(list==null || list.isEmpty())
        return

    Row(
        modifier
            .padding(horizontal = 16.dp)
            .border(0.5.dp, theme.listDividerColor.toColor, RoundedCornerShape(50))
            .background(theme.systemBackgroundColor.toColor, RoundedCornerShape(50))
            .padding(horizontal = 8.dp, vertical = 1.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        list.forEach {
            val emoji = it.value
            val style = TextStyle(
                color = theme.bodyTextColor.toColor,
                fontSize = 12.sp * fontScale,
                fontFamily = TPComposeFontProvider.myFontFamily,
                lineHeight = TPComposeUtil2.calcLineHeight(13.sp * fontScale, TPConfig2.lineSpacingScale),
            )

            // The circle clip is applied before the click and the background, so both the
            // rectangular grey fill and the click indication are cut to a circle. The padding
            // added afterwards falls inside that shape.
            var itemModifier = Modifier.clip(CircleShape)

            val fromMe = it.sender.did == ownerDid

            // 自分の絵文字リアクションの場合はクリックメニューをつける
            if(fromMe) {
                itemModifier = itemModifier
                    .clickable { onClick(it) }
                    .background(
                        (if (theme.isLightTheme) TPColor.MD_GREY_200 else TPColor.MD_GREY_800).toColor,
                        RectangleShape
                    )
            }
            Text(emoji, itemModifier.padding(4.dp), style = style)
        }
    }
}

/**
 * The text field is controlled by this flow: each edit is written here, and ChatEditArea re-reads
 * the flow to show the text.
 */
private fun updateInputText(inputText: MutableStateFlow<String>, text: String) {
    inputText.value = text
}

/**
 * The input row: a multi-line text field and a send button. The field uses ImeAction.None with
 * singleLine false, so the keyboard does not send, and onDone only logs. Sending happens only
 * through the button, which passes the current text; this function does not clear the field.
 */
@Composable
fun ChatEditArea(
    inputText: MutableStateFlow<String>,
    requestFocusToInputAreaEvent: SharedFlow<Unit>,
    onSendClick: (String) -> Unit,
    sending: State<Boolean>
) {
    val theme = Theme.currentTheme

    val text by inputText.collectAsState()

    Row(
        Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val focusRequester = remember { FocusRequester() }
        // The effect is keyed on the flow instance, so it restarts only if a different flow is
        // passed. Each emission moves focus to the text field.
        LaunchedEffect(requestFocusToInputAreaEvent) {
            requestFocusToInputAreaEvent.collect {
                focusRequester.requestFocus()
            }
        }

        // Input Area
        TPComposeUtil2.ChatTextField(
            text,
            placeholder = { Text(stringResource(Res.string.chat_input_hint)) },
            singleLine = false,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.None),
            keyboardActions = KeyboardActions(onDone = {
                println("onDone: $text")
            }),
            leadingIcon = null,
            trailingIcon = null,
            onValueChange = { updateInputText(inputText, it) },
            modifier = Modifier.weight(1f).padding(4.dp).focusRequester(focusRequester),
            textStyle = TextStyle(color = theme.bodyTextColor.toColor, fontSize = 18.sp),
            darkCursor = theme.isLightTheme,
        )

        // The button is enabled only when there is text and no send is in progress. For example,
        // an empty field gives a disabled button, and "hi" while sending is true is also disabled
        // and shows the spinner.
        Button(
            onClick = {
                println("onClickSendButton: $text")
                onSendClick(text)
            },
            modifier = Modifier.padding(4.dp),
            enabled = text.isNotEmpty() && !sending.value,
            colors = TPComposeUtil2.buttonColors3(theme.isLightTheme),
        ) {
            Box(contentAlignment = Alignment.Center) {
                // While sending, a 14dp progress ring replaces the label inside the same centred
                // Box.
                if (sending.value) {
                    CircularProgressIndicator(
                        Modifier.size(14.dp).align(Alignment.Center),
                        color = MaterialTheme.colors.primary,
                        strokeWidth = 1.dp
                    )
                } else {
                    Text(
                        stringResource(Res.string.send),
                        Modifier.padding(4.dp),
                        textAlign = TextAlign.Center,
                        style = TextStyle(fontSize = 12.sp)
                    )
                }
            }
        }
    }
}

/**
 * Logs, then forwards the raw field text to the model, which is responsible for sending it.
 */
private fun onClickSendButton(model: BsChatViewModel, text: String) {
    println("onClickSendButton: $text")
    model.onClickSendButton(text)
}

/**
 * The icon has no click behaviour of its own; callers pass a clickable modifier. The menu string
 * is its content description.
 */
@Composable
fun MenuIcon(theme: Theme, modifier: Modifier) {
    Icon(
        TPIcons2.MoreHorizontal.getPainter(),
        contentDescription = stringResource(Res.string.menu),
        modifier = modifier,
        tint = theme.systemSuperMildColor.toColor
    )
}

/**
 * The user parameter uses the app.bsky profile type, matching the callback type of TopNameArea.
 */
private fun onClickUserIcon(model: BsChatViewModel, user: work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic) {
    println("onClickUserIcon: $user")
    model.showUser(user)
}

private fun onClickHashtag(model: BsChatViewModel, it: String) {
    println("onClickHashtag: $it")
    model.onClickHashTag(it)
}

private fun onClickTextLink(model: BsChatViewModel, it: String) {
    println("onClickTextLink: $it")
    model.onClickTextLink(it)
}

private fun onClickScreenName(model: BsChatViewModel, it: String) {
    println("onClickScreenName: $it")
    model.onClickScreenName(it)
}

/**
 * Passed as the refresh callback of the pull-to-refresh box. Any work it triggers is done by
 * model.refresh.
 */
private fun refreshChat(model: BsChatViewModel) {
    model.refresh()
}
