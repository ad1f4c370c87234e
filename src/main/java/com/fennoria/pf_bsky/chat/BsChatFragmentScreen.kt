/*
 * Renders one chat conversation: a header for the other member, a pull-to-refresh message list and
 * an input row with a send button. BsChatFragmentScreen collects the view model's flows for items,
 * the conversation, the refresh flag and the sending flag. It passes each message to
 * MessageItemView, which draws a bubble whose body is a ChatBodyText. A tap on that body goes to
 * the link, hashtag or mention callback when the tapped character carries that annotation, and
 * otherwise to the body callback. Scroll position flows both ways: the list reports its first
 * visible index to the view model, and the view model pushes positions back for the list to scroll
 * to.
 */
package com.fennoria.pf_bsky.chat

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_bsky.otherMember
import com.fennoria.core_bsky.sentAtAsDate
import com.fennoria.core_bsky.toUserBasic
import com.fennoria.core_compose.MyClickableText
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_compose.toColor
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.FontSize
import com.fennoria.domain.InstanceName
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.timeline.NameRowArea
import com.fennoria.pf_bsky.timeline.UserIconArea
import com.fennoria.pf_bsky.timeline.createAnnotatedStringOfFacets
import com.fennoria.public_resource.R
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.TPDateTimeUtil
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import work.socialhub.kbsky.model.chat.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageUnion

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BsChatFragmentScreen(
    modifier: Modifier = Modifier,
    viewModel: BsChatFragmentViewModel,
) {
    // Reading redrawCount through the delegate subscribes this composable, so each new value from
    // the view model recomposes the whole screen; collection starts from 0.
    val redrawCount by viewModel.redrawCount.collectAsState(initial = 0)
    println("BsChatFragmentScreen: $redrawCount")
    // The effect body is empty, so restarting it on each redrawCount change runs no work; the
    // recomposition itself comes from reading the value above.
    LaunchedEffect(redrawCount) {
        // force recompose
    }

    /**
     * スクロール位置を保持しておく変数
     */
    val lazyListState = rememberLazyListState()

    // items is nullable and the list handles three cases: null draws no rows, an empty list draws
    // the "No messages" row, and anything else draws one row per message.
    val items by viewModel.items.collectAsState()
    val convo by viewModel.convo.collectAsState()

    val composeFontScale: Float = FontSize.getComposeFontScale()

    // テーマ（ダークモードかライトモードか）を取得
    val theme: Theme = Theme.currentTheme

    val isRefreshing by viewModel.isRefreshing.collectAsState()
    // The configured dip value is truncated to Int before becoming dp, so 80.7 gives a pull
    // threshold of 80.dp.
    val triggerDistance = TPConfig.swipeRefreshTriggerDistanceDip.value.toInt().dp
    // A pull past the threshold calls viewModel.refresh(). The indicator follows isRefreshing from
    // the view model, so the view model must set that flag back to false to hide the spinner.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = {
            viewModel.refresh()
        },
        refreshThreshold = triggerDistance
    )

    // Captured during composition so the plain long-click lambda below, which is not composable,
    // can still trigger haptic feedback.
    val haptic = LocalHapticFeedback.current

    Column {
        // Recomputed only when convo or ownerDid changes. It is null while convo is null or when
        // otherMember finds nobody; then the header is skipped but the divider is still drawn.
        val member = remember(convo, viewModel.ownerDid) {
            convo?.otherMember(viewModel.ownerDid)
        }
        member?.let {
            TopNameArea(
                otherMember = it,
                fontScale = composeFontScale,
                theme = theme,
                muted = convo?.muted ?: false,
                onClickUserIcon = { user ->
                    println("onClickUserIcon: $user")
                    viewModel.showUser(user)
                },
            )
        }
        Divider(color = theme.listDividerColor.toColor)

        // weight(1f) gives this box all height left over by the header, divider, edit area and
        // spacer, so the input row stays pinned below the list.
        Box(
            modifier = Modifier
                .pullRefresh(pullRefreshState)
                .fillMaxWidth()
                .weight(1f)
        ) {
            // 新しいメッセージを下に表示するため逆順に並べる
            LazyColumn(
                modifier = modifier
                    .padding(8.dp)
                    .imePadding(),
                state = lazyListState,
                reverseLayout = true,
            ) {
                // items is a delegated property and cannot be smart-cast, so it is copied into a
                // local val before the null check.
                val messages = items
                if (messages != null) {
                    if (messages.isEmpty()) {
                        item {
                            Text(
                                text = "No messages",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(16.dp),
                                textAlign = TextAlign.Center,
                                style = TextStyle(
                                    color = theme.readTextColor.toColor,
                                    fontSize = 14.sp * composeFontScale,
                                ),
                            )
                        }
                    } else {
                        // With reverseLayout, index 0 is drawn at the bottom next to the input
                        // row, so the view model's first element is the one nearest the input. The
                        // key is the message id, or the deleted message's id. If both are null the
                        // row falls back to a positional key, and non-null keys must be unique
                        // within the list.
                        messages.forEachIndexed { index, message ->
                            val key = message.asMessageView?.id ?: message.asDeletedMessageView?.id
                            item(key = key) {
                                // Apart from the haptic pulse on long press, these callbacks only
                                // log.
                                MessageItemView(
                                    ownerDid = viewModel.ownerDid,
                                    message = message,
                                    onClick = {
                                        println("onClick: $index")
                                    },
                                    onLongClick = {
                                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                        println("onLongClick: $index")
                                    },
                                    onClickTextLink = { url ->
                                        println("onClickTextLink: $url")
                                    },
                                    onClickHashtag = { hashtag ->
                                        println("onClickHashtag: $hashtag")
                                    },
                                    onClickScreenName = { screenName ->
                                        println("onClickScreenName: $screenName")
                                    },
                                )
                            }
                        }
                    }
                }
            }

            // Drawn after the LazyColumn inside the same Box, so it overlaps the top centre of the
            // list instead of pushing it down.
            PullRefreshIndicator(
                refreshing = isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }

        // The edit area gets the view model's flows directly. Typing writes into inputText,
        // emissions on the focus event move focus to the field, and sending is passed as State so
        // the button reads its latest value.
        ChatEditArea(
            viewModel.inputText,
            viewModel.requestFocusToInputAreaEvent,
            onClickSendButton = { text ->
                println("onClickSendButton: $text")
                viewModel.onClickSendButton(text)
            },
            sending = viewModel.sending.collectAsState(),
        )

        // A spacer sized from the view model's ratio sits below the edit area.
        TPComposeUtil.MyDummySpacer(viewModel.dummySpacerRatioForChatFragment)
    }

    // derivedStateOf makes the effect below restart only when the index itself changes, not on
    // every pixel of scroll within the same first item.
    val firstVisibleItemIndex by remember {
        derivedStateOf { lazyListState.firstVisibleItemIndex }
    }

    // スクロール時にviewmodelにスクロール位置を保存
    LaunchedEffect(firstVisibleItemIndex) {
        // Sends the first visible index and the count of rows currently laid out. With the
        // reversed layout, an index of 0 means the bottom row is in view.
        viewModel.updateScrollPositionFromScreen(
            firstVisibleItemIndex,
            lazyListState.layoutInfo.visibleItemsInfo.size
        )
    }

    // viewmodelからスクロール位置の変更を受け取る
    LaunchedEffect(viewModel) {
        // Runs as long as this view model stays in composition; a different view model restarts
        // the collection. Each emitted position is scrolled to with animation when animate is
        // true, otherwise by an immediate jump.
        viewModel.scrollPositionToScreen.collect { scrollPosition ->
            if (scrollPosition.animate) {
                lazyListState.animateScrollToItem(scrollPosition.position)
            } else {
                lazyListState.scrollToItem(scrollPosition.position)
            }
        }
    }
}

/**
 * Only prepares the shared preview configuration and draws no screen content.
 */
@Preview(showBackground = true)
@Composable
fun BsChatFragmentScreenPreview() {
    TPComposeUtil.prepareCommonPreviewConfig()
}

@Preview(showBackground = true)
@Composable
fun BsChatFragmentScreenPreview_noItems() {
    TPComposeUtil.prepareCommonPreviewConfig()
    // 空のデータを事前に設定
    val bsChatFragmentViewModel = BsChatFragmentViewModel()
    bsChatFragmentViewModel.setPreviewItems(emptyList())
    BsChatFragmentScreen(viewModel = bsChatFragmentViewModel)
}

/**
 * Draws a message body as clickable annotated text in the theme's body colour. Each tap or long
 * press is routed by the annotation under the touched character.
 */
@Composable
fun ChatBodyText(
    annotatedString: AnnotatedString,
    fontScale: Float,
    theme: Theme,
    onClickTextLink: (String) -> Unit,
    onLongClickTextLink: (String) -> Unit,
    onClickHashtag: (String) -> Unit,
    onLongClickHashtag: (String) -> Unit,
    onClickScreenName: (String) -> Unit,
    onClickBody: (Offset, IntSize) -> Unit,
    onLongClick: (Offset, IntSize) -> Unit,
    interactionSource: MutableInteractionSource,
) {
    // Both the text size and the line height scale 13sp by fontScale; a scale of 1.2 gives 15.6sp
    // text.
    val fontSize = 13.sp
    val bodyTextSize = fontSize * fontScale
    val fontFamily = TPComposeFontProvider.myFontFamily
    val lineHeight = TPComposeUtil.calcLineHeight(13.sp * fontScale)
    val bodyTextStyle = TextStyle(
        color = theme.bodyTextColor.toColor,
        fontSize = bodyTextSize,
        fontFamily = fontFamily,
        lineHeight = lineHeight,
    )
    MyClickableText(
        text = annotatedString,
        modifier = Modifier
            .padding(horizontal = 12.dp, vertical = 8.dp),
        style = bodyTextStyle,
        onClick = onClickText@{ position, offset, size ->
            val linkAnnotation = annotatedString.getStringAnnotations("linkTag", position, position).firstOrNull()
            if (linkAnnotation != null) {
                println("linkAnnotation: ${linkAnnotation.item}")
                onClickTextLink(linkAnnotation.item)
                return@onClickText
            }
            val hashtagAnnotation =
                annotatedString.getStringAnnotations("hashtagTag", position, position).firstOrNull()
            if (hashtagAnnotation != null) {
                println("hashtagAnnotation: ${hashtagAnnotation.item}")
                onClickHashtag(hashtagAnnotation.item)
                return@onClickText
            }
            val mentionAnnotation =
                annotatedString.getStringAnnotations("mentionTag", position, position).firstOrNull()
            if (mentionAnnotation != null) {
                println("mentionAnnotation: ${mentionAnnotation.item}")
                onClickScreenName(mentionAnnotation.item)
                return@onClickText
            }
            // Reached only when the tapped character carries none of the three tags; the pointer
            // offset and size are passed on.
            onClickBody(offset, size)
        },
        onLongClick = onLongClickText@{ position, offset, size ->
            println("BodyArea: onLongClick($position)")
            // Long presses use the same link-then-hashtag order as taps, and each match returns
            // early.
            val linkAnnotation = annotatedString.getStringAnnotations("linkTag", position, position).firstOrNull()
            if (linkAnnotation != null) {
                println("onLongClick, linkAnnotation: ${linkAnnotation.item}")
                onLongClickTextLink(linkAnnotation.item)
                return@onLongClickText
            }
            val hashtagAnnotation =
                annotatedString.getStringAnnotations("hashtagTag", position, position).firstOrNull()
            if (hashtagAnnotation != null) {
                println("onLongClick, hashtagAnnotation: ${hashtagAnnotation.item}")
                onLongClickHashtag(hashtagAnnotation.item)
                return@onLongClickText
            }
            val mentionAnnotation =
                annotatedString.getStringAnnotations("mentionTag", position, position).firstOrNull()
            // A mention under a long press is only logged and does not return, so it falls through
            // to onLongClick like plain text.
            if (mentionAnnotation != null) {
                println("onLongClick, mentionAnnotation: ${mentionAnnotation.item}")
            }
            onLongClick(offset, size)
        },
        mutableInteractionSource = interactionSource
    )
}

/**
 * Input row that binds a multi-line text field to inputText and sends the current text on button
 * press. Nothing here clears inputText after sending; it changes only through onValueChange or
 * other writers of the flow.
 */
@Composable
fun ChatEditArea(
    inputText: MutableStateFlow<String>,
    requestFocusToInputAreaEvent: MutableSharedFlow<Unit>,
    onClickSendButton: (String) -> Unit,
    sending: State<Boolean>,
) {
    val theme: Theme = Theme.currentTheme

    val text by inputText.collectAsState()

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val requester = remember { FocusRequester() }
        // Keyed on the flow object. The requester is attached to the text field below, so each
        // Unit emitted on the event flow moves keyboard focus into the field.
        LaunchedEffect(requestFocusToInputAreaEvent) {
            requestFocusToInputAreaEvent.collect {
                requester.requestFocus()
            }
        }

        // The field shows whatever inputText holds, and every edit is written straight back
        // through onValueChange, so the flow is the only copy of the draft.
        TPComposeUtil.ChatTextField(
            isLightTheme = theme.isLightTheme,
            text = text,
            textStyle = TextStyle(
                color = theme.bodyTextColor.toColor,
                fontSize = 18.sp,
            ),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(
                onDone = {
                    println("onDone: $text")
                }
            ),
            modifier = Modifier
                .weight(1f)
                .padding(4.dp)
                .focusRequester(requester),
            placeholder = {
                Text(text = "Message")
            },
            singleLine = false,
            leadingIcon = null,
            trailingIcon = null,
            onValueChange = { inputText.value = it },
        )
        Button(
            onClick = {
                println("onClickSendButton: $text")
                onClickSendButton(text)
            },
            modifier = Modifier.padding(4.dp),
            enabled = text.isNotEmpty() && !sending.value,
            colors = TPComposeUtil.buttonColors(LocalContext.current, theme.isLightTheme),
        ) {
            Box(contentAlignment = Alignment.Center) {
                // While sending, a small spinner replaces the button label.
                if (sending.value) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(14.dp)
                            .align(Alignment.Center),
                        color = MaterialTheme.colors.secondary,
                        strokeWidth = 1.dp,
                    )
                } else {
                    Text(
                        text = stringResource(R.string.write_view_send_button),
                        modifier = Modifier.padding(4.dp),
                        textAlign = TextAlign.Center,
                        style = TextStyle(fontSize = 12.sp),
                    )
                }
            }
        }
    }
}

/**
 * Draws one message as a bubble with its send time underneath. Own messages sit on the end side
 * and others on the start side.
 */
@Composable
fun MessageItemView(
    ownerDid: String,
    message: ConvoDefsMessageUnion,
    onClick: (ConvoDefsMessageUnion) -> Unit,
    onLongClick: (ConvoDefsMessageUnion) -> Unit,
    onClickTextLink: (String) -> Unit,
    onClickHashtag: (String) -> Unit,
    onClickScreenName: (String) -> Unit,
) {
    // フォントサイズの取得
    val fontScale = FontSize.getComposeFontScale()
    // テーマ（ダークモードかライトモードか）を取得
    val theme: Theme = Theme.currentTheme

    // A message is either a live message view or a deleted message view; the sender is taken from
    // whichever one is present.
    val messageView = message.asMessageView
    val sender = messageView?.sender ?: message.asDeletedMessageView?.sender
    // When neither view is present there is no sender, so a fixed placeholder is drawn and the
    // function returns before any bubble.
    if (sender == null) {
        // 送信者を取得できない場合の処理
        Text(
            text = "Unknown message format",
            modifier = Modifier,
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = theme.readTextColor.toColor,
                fontSize = 12.sp * fontScale,
                fontFamily = TPComposeFontProvider.myFontFamily,
            )
        )
        return
    }
    // This one comparison decides alignment, bubble colour, which bottom corner is square, and
    // date alignment.
    val isMyMessage = sender.did == ownerDid

    // メッセージのレンダリング
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 4.dp),
    ) {
        // 各メッセージの表示
        val messageBodyText = messageView?.text ?: "Deleted message"
        // Deleted messages show the fixed "Deleted message" text with null facets, so they get no
        // link, hashtag or mention annotations.
        val atProtoFacetList = messageView?.facets
        // Building the annotated string is remembered by text, facets and theme.
        val annotatedMessage = remember(messageBodyText, atProtoFacetList, theme) {
            // Rebuilt only when the text, facets or theme change, so a theme switch recolours the
            // annotations.
            createAnnotatedStringOfFacets(
                messageBodyText,
                atProtoFacetList,
                theme,
            )
        }

        // Shared by both bubble branches.
        val paddingModifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 2.dp)
        // The float overload of RoundedCornerShape takes pixels: own bubbles have a square
        // bottom-end corner and are aligned to the end. The other branch mirrors this with a
        // square bottom-start corner aligned to the start.
        if (isMyMessage) {
            // 自分のメッセージの場合
            Box(
                modifier = paddingModifier
                    .background(
                        color = theme.bgMyMessageColor.toColor,
                        shape = RoundedCornerShape(
                            topStart = 50f,
                            topEnd = 50f,
                            bottomEnd = 0f,
                            bottomStart = 50f,
                        )
                    )
                    .align(Alignment.End)
                    .indication(interactionSource, LocalIndication.current)
            ) {
                // These wrappers drop the pointer offset and size and pass the whole message up to
                // the caller.
                val onClickMessageCombined: (Offset, IntSize) -> Unit = { _, _ ->
                    onClick(message)
                }
                val onLongClickMessageCombined: (Offset, IntSize) -> Unit = { _, _ ->
                    onLongClick(message)
                }
                // The two empty lambdas are the long-press handlers for links and hashtags, so a
                // long press on either does nothing: it neither reports the link nor triggers the
                // bubble's long click.
                ChatBodyText(
                    annotatedMessage,
                    fontScale,
                    theme,
                    onClickTextLink,
                    {},
                    onClickHashtag,
                    {},
                    onClickScreenName,
                    onClickMessageCombined,
                    onLongClickMessageCombined,
                    interactionSource,
                )
            }
        } else {
            // ほかの人からのメッセージの場合
            Box(
                modifier = paddingModifier
                    .background(
                        color = theme.bgOtherMessageColor.toColor,
                        shape = RoundedCornerShape(
                            topStart = 50f,
                            topEnd = 50f,
                            bottomEnd = 50f,
                            bottomStart = 0f,
                        )
                    )
                    .align(Alignment.Start)
                    .indication(interactionSource, LocalIndication.current),
            ) {
                val onClickMessageCombined: (Offset, IntSize) -> Unit = { _, _ ->
                    onClick(message)
                }
                val onLongClickMessageCombined: (Offset, IntSize) -> Unit = { _, _ ->
                    onLongClick(message)
                }
                // The same call as for own messages, so both sides dispatch taps identically.
                ChatBodyText(
                    annotatedMessage,
                    fontScale,
                    theme,
                    onClickTextLink,
                    {},
                    onClickHashtag,
                    {},
                    onClickScreenName,
                    onClickMessageCombined,
                    onLongClickMessageCombined,
                    interactionSource,
                )
            }
        }
        // 日付の表示
        val sentAt = message.sentAtAsDate
        val context = LocalContext.current
        // The date row appears only when sentAtAsDate yields a value. It is aligned to the same
        // side as the bubble.
        if (sentAt != null) {
            Text(
                text = TPDateTimeUtil.formatDateTextOrElapsedTime(context, sentAt).toString(),
                style = TextStyle(
                    color = theme.dateTextColor.toColor,
                    fontSize = 12.sp * fontScale,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                textAlign = if (isMyMessage) TextAlign.End else TextAlign.Start,
            )
        }
    }
}

/**
 * Header row for the other member: colour label, icon and name row. onClickUserIcon takes the
 * app.bsky profile type, while otherMember is the chat.bsky type; the conversion goes through
 * toUserBasic.
 */
@Composable
fun TopNameArea(
    otherMember: ActorDefsProfileViewBasic,
    fontScale: Float,
    theme: Theme,
    muted: Boolean,
    onClickUserIcon: (work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic) -> Unit,
) {
    // IntrinsicSize.Min sizes the row to its content's minimum intrinsic height, so children that
    // fill the height get a bounded height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.Top,
    ) {
        val userBasic = otherMember.toUserBasic
        // The user colour label is looked up by DID under the bsky_social instance. label.or with
        // the theme's read text colour gives the colour passed to NameRowArea.
        val label = ColorLabel.getUserColor(InstanceName.bsky_social, userBasic.did)
        val labelColor = label.or(theme.readTextColor)
        TPComposeUtil.ColorLabelArea(label, theme, 0)

        // The thumbnail size used for the user icon.
        val thumbnailSizeDp = TPComposeUtil.rememberActualThumbnailSizeDp()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, top = 4.dp, end = 4.dp, bottom = 4.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // アイコン表示
                UserIconArea(
                    user = userBasic,
                    onClickUserIcon = onClickUserIcon,
                    thumbnailSizeDp = thumbnailSizeDp,
                )
                // ユーザー名等を表示
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(4.dp)
                ) {
                    // No via text and no repost icon are shown. The mutual icon follows the
                    // current TPConfig value read at composition, and the mute flag comes from the
                    // conversation.
                    NameRowArea(
                        user = userBasic,
                        viaText = null,
                        fontScale = fontScale,
                        theme = theme,
                        labelColor = labelColor,
                        showRepostIcon = false,
                        showMutualIcon = TPConfig.showMutualIcon.value,
                        muted = muted,
                    )
                }
            }
        }
    }
}
