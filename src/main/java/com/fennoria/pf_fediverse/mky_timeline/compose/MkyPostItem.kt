/*
 * Draws one Misskey note as a timeline row in Compose. MkyPostItem picks the row background from
 * the outer note and the text color from the user's color label and read state. It wraps
 * everything in a color-label column that carries pinch-zoom and tap handling, and can fold a read
 * renote behind a collapsible line. PostContent then lays out the icon, the name row, a
 * content-warning toggle, a body that can expand, media, poll, quote, link card, reactions,
 * channel and counts, mostly from the renoted note. All taps go to MkyTimelineScreenListener,
 * which also serves link metadata back through the UiState maps.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.border
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.ScreenButton
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.UniversalVideoArea
import com.fennoria.core_compose.pinch_zooming.pinchZooming
import com.fennoria.core_compose.rememberHapticFeedback
import com.fennoria.core_compose.toColor
import com.fennoria.core_compose.universal_post.UniversalCardArea
import com.fennoria.core_compose.universal_post.UniversalImageArea
import com.fennoria.core_compose.universal_post.nameToBodySpacerHeight
import com.fennoria.core_fediverse.createdAtAsInstant
import com.fennoria.core_fediverse.mediaurldispatcher.MkyRenderMediaUtil
import com.fennoria.core_fediverse.toUniversalCard
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.core_fediverse.visibilityType
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.domain_fediverse.getAcct
import com.fennoria.domain_fediverse.getEmojisOrEmpty
import com.fennoria.domain_fediverse.hasQuote
import com.fennoria.domain_fediverse.isRenote
import com.fennoria.domain_fediverse.renotedNoteOrNote
import com.fennoria.pf_fediverse.mky_timeline.CheckReadRenoteResult
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.ui_core.EmojiAnimationController
import misskey4j.entity.Emoji
import com.fennoria.core_compose.getPainter
import jp.quasatro.util.MyLog
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.hide
import resources.reply_to
import resources.show_more
import work.socialhub.kmisskey.entity.Note
import work.socialhub.kmisskey.entity.user.User
import kotlinx.datetime.toStdlibInstant

/**
 * Shows a channel icon and the channel name, both tinted with the theme's date text color. Sizes
 * scale with fontScale: at 1.5 the icon is 18dp and the text is 16.5sp.
 */
@Composable
private fun ChannelInfoRow(channelName: String, fontScale: Float, theme: Theme) {
    Row(
        modifier = Modifier.padding(top = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(TPIcons2.Channel.icon.drawableResource),
            contentDescription = "チャンネル",
            modifier = Modifier.size((12 * fontScale).dp),
            tint = theme.dateTextColor.toColor,
        )
        Text(
            text = channelName,
            style = TextStyle(
                color = theme.dateTextColor.toColor,
                fontSize = (11 * fontScale).sp,
            ),
        )
    }
}

/**
 * The label depends on the flag passed in: true shows the "hide" text and false shows "show more".
 * A tap reports the inverted flag. PostContent passes its CW-open flag here, so an open warning
 * offers hiding and a closed one offers expanding.
 */
@Composable
private fun ContentWarningButton(
    isHidden: Boolean,
    onToggle: (Boolean) -> Unit,
    theme: Theme,
    fontScale: Float,
) {
    val toggleButtonColor = theme.cwButtonBgColor
    val buttonText = if (isHidden) {
        stringResource(Res.string.hide)
    } else {
        stringResource(Res.string.show_more)
    }
    ScreenButton(
        toggleButtonColor,
        { onToggle(!isHidden) },
        buttonText,
        fontScale,
    )
}

/**
 * Turns the note into render media entities and draws nothing when there are none. Exactly one
 * video, animated GIF or APNG goes to the video area. Any other set goes to the image grid,
 * including several videos or a mix of types, and that grid reports which index was tapped.
 */
@Composable
private fun MkyMediaArea(
    item: Note,
    config: ComposeUIConfig,
    theme: Theme,
    fontScale: Float,
    thumbnailSizeDp: Dp,
    listener: MkyTimelineScreenListener,
    isFocused: Boolean = true,
) {
    // Keyed on the note, so the entity list is rebuilt only when a different Note instance
    // arrives, not on every recomposition.
    val medias = remember(item) { MkyRenderMediaUtil.getRenderMediaEntitiesFromMkyNote(item) }
    if (medias.isEmpty()) return
    val displayAllImagesAsBlur = config.displayAllImagesAsBlurValue
    val displaySensitiveImagesAsBlur = config.displaySensitiveImagesAsBlurValue
    // Both conditions must hold. Two GIFs, for example, fail the size check and are shown as a
    // grid.
    val isSingleVideo = medias.size == 1 && listOf(
        RenderMediaEntity.Type.Video,
        RenderMediaEntity.Type.AnimatedGif,
        RenderMediaEntity.Type.APNG
    ).contains(medias.first().type)
    if (isSingleVideo) {
        val media0 = medias.first()
        val videoUrl = media0.thumbnailUrl
        val videoAltText = media0.extAltText
        // The blur argument reads as all-blur OR (sensitive-blur AND this media is sensitive),
        // because && binds tighter than ||. A null sensitive flag counts as not sensitive.
        UniversalVideoArea(
            videoUrl,
            videoAltText,
            displayAllImagesAsBlur || displaySensitiveImagesAsBlur && (media0.sensitive == true),
            null,
            theme,
            fontScale,
            thumbnailSizeDp,
            { listener.onClickVideo(item) },
            { listener.onLongClickVideo(item) },
            false,
        )
    } else {
        // Unlike the video path, the image area gets the two blur settings separately, so it can
        // apply the sensitive rule per media item.
        UniversalImageArea(
            medias,
            displayAllImagesAsBlur,
            null,
            theme,
            config,
            fontScale,
            thumbnailSizeDp,
            { index -> listener.onClickMedia(item, index) },
            { index -> listener.onLongClickMedia(item, index) },
            isFocused,
            displaySensitiveImagesAsBlur,
        )
    }
}

/**
 * Top-level row for one timeline note. `item` is the note as it appears in the list, which may be
 * a renote wrapper. `actualItem` supplies the author and content. Background, number hiding,
 * renoted-by lines and status taps stay tied to `item`, while the body is drawn from `actualItem`.
 * `checkReadRenoteResult` decides whether the row starts folded. `readStatus` switches between
 * unread and read text colors.
 */
@Composable
fun MkyPostItem(
    item: Note,
    uiState: MkyTimelineViewModel.UiState,
    paneType: PaneType,
    isMyItem: Boolean,
    scrollResetTrigger: Int,
    accountId: AccountId,
    instanceName: InstanceName,
    focus: Boolean,
    checkReadRenoteResult: CheckReadRenoteResult,
    listener: MkyTimelineScreenListener,
    readStatus: ListData.ReadStatus,
    onLongClick: () -> Unit = {},
    onLongClickDragging: (offset: Float) -> Unit = {},
    onClickTap: () -> Unit = {},
) {
    // This one interaction source is shared by the outer tap modifier, its indication and the body
    // areas in PostContent. Press interactions from any of them therefore drive the same ripple.
    val interactionSource = remember { MutableInteractionSource() }
    val uiConfig = uiState.uiConfig
    val fontScale = uiConfig.fontScale
    val theme = Theme.currentTheme
    // Collected as state, so switching emoji animation in the controller recomposes every visible
    // row.
    val enableComposeEmojiAnimation by EmojiAnimationController.enableComposeEmojiAnimation.collectAsState()
    // Emoji animate only when both the persistent setting and the runtime controller flag are on.
    val animateEmoji = TPConfig2.enableAnimationEmoji.value && enableComposeEmojiAnimation

    // The branches are tested in order, so the first match wins. A renote always gets the renote
    // color, even when it renotes a mention to me. A mention to me, my own note and a note with
    // Specified visibility all share the mention color. Everything else uses the normal
    // background.
    val bgColor = when {
        item.isRenote -> theme.bgRtColor
        MisskeyUtil2.isMentionToMe(item, accountId) -> theme.bgMentionColor
        isMyItem -> theme.bgMentionColor
        listOf(MkyVisibilityType.Specified).contains(item.visibilityType) -> theme.bgMentionColor
        else -> theme.bgColor
    }

    // From here on the author, channel and content come from this note. The bg check above and the
    // hideNumbers check below still use the outer item.
    val actualItem = item.renotedNoteOrNote
    val user = actualItem.user

    // The user's color label is looked up per instance and user id. It is also passed to the
    // column as the side label color.
    val userColor = ColorLabel.getUserColor(instanceName, user.id)
    val isUnread = readStatus == ListData.ReadStatus.Unread
    // The fallback color follows read state: unread rows use the title text color and read rows
    // use the read text color.
    val textColor = userColor.or(if (isUnread) theme.titleTextColor else theme.readTextColor)
    val actualThumbnailSizeDp = TPComposeUtil2.rememberActualThumbnailSizeDp(uiConfig.thumbnailSizeDipValue)

    // Compares against the outer item's user. For a renote that is the renoter, so my renote of
    // someone else's note follows hideMyNumbers.
    val hideNumbers = if (accountId.rawValue == item.user.id) {
        TPConfig2.hideMyNumbers
    } else {
        TPConfig2.hideOtherNumbers
    }.value

    val hapticFeedback = rememberHapticFeedback()

    // サーバーカスタム絵文字マップをUiStateから取得
    val serverEmojiMap = uiState.serverEmojiMap ?: emptyMap()

    // Null when the shown note has no channel. The column then gets no channel color.
    val channelColor = actualItem.channel?.colorAsARGB

    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current

    // pinch-zoom works on whole post area
    val pinchModifier = Modifier.pinchZooming(
        TPConfig2.enablePinchZoom.value,
        onLongClick,
        onLongClickDragging,
        onClickTap
    )

    // tapEx reports a horizontal position to the status callbacks, and a long press fires haptics
    // before the listener. Padding comes after the gesture and indication modifiers, so the whole
    // padded area still reacts to taps and shows the ripple.
    val contentModifier = with(TPComposeUtil2) {
        Modifier.tapEx(
            actualThumbnailSizeDp,
            { x -> listener.onClickStatus(item, x, context, uriHandler) },
            { x ->
                hapticFeedback.performLongPressHaptic()
                listener.onLongClickStatus(item, x, context, uriHandler)
            },
            interactionSource
        )
    }
        .indication(interactionSource, LocalIndication.current)
        .padding(start = 0.dp, top = 4.dp, end = 4.dp, bottom = 0.dp)

    // The column receives both the user-label color and the channel color along with the
    // background. scrollResetTrigger is passed through so the column can react when it changes.
    TPComposeUtil2.ColorLabelColumn(
        userColor,
        channelColor,
        theme,
        bgColor,
        scrollResetTrigger,
        pinchModifier,
        contentModifier,
    ) {
        // The top renoted-by line appears only for renotes when the show-RT-on-top setting is on.
        // Otherwise PostContent draws it at the bottom instead.
        if (item.isRenote && TPConfig2.showRTOnTop.value) {
            // A channel name appears next to the renoter only outside the channel pane. If the
            // renote is in channel A and the renoted note is also in A, the result is null. If the
            // renote is in A and the note is in B, it is "A". A renote outside any channel yields
            // null, because item.channel is null.
            val channelName: String? = if (paneType != PaneType.MKY_CHANNEL) {
                if (actualItem.channel != null) {
                    val itemChannel = item.channel
                    if (itemChannel != null && itemChannel.id == actualItem.channel?.id) {
                        null
                    } else {
                        item.channel?.name
                    }
                } else {
                    item.channel?.name
                }
            } else {
                null
            }
            // The start padding equals the thumbnail width, so the line lines up with the text
            // column rather than the icon.
            RenotedByLine(
                uiConfig,
                Modifier.padding(start = actualThumbnailSizeDp, top = 0.dp, end = 0.dp, bottom = 2.dp),
                item,
                instanceName,
                hideNumbers,
                bgColor.toColor,
                serverEmojiMap,
                channelName,
            )
        }

        // Only the Fold result folds. Any other read-renote result leaves the state false and the
        // content always visible.
        val isFolded = checkReadRenoteResult == CheckReadRenoteResult.Fold
        // The fold state starts again from the read-renote result when that changes; in between the
        // folded line owns it, to let the user expand it.
        val foldedState = remember(isFolded) { mutableStateOf(isFolded) }
        if (isFolded) {
            // The line gets the MutableState itself rather than a value, so it can write false to
            // expand the row.
            RenoteFoldedLine(foldedState, fontScale, theme, actualThumbnailSizeDp)
        }

        // Animates the content in and out as the fold state flips. When the row was never folded
        // this is always visible.
        AnimatedVisibility(visible = !foldedState.value) {
            Column(modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 4.dp)) {
                // Both notes are passed on. Content comes from actualItem, while status taps,
                // renote checks and channel comparison use item.
                PostContent(
                    item = item,
                    actualItem = actualItem,
                    paneType = paneType,
                    fontScale = fontScale,
                    thumbnailSizeDp = actualThumbnailSizeDp,
                    theme = theme,
                    uiConfig = uiState.uiConfig,
                    instanceName = instanceName,
                    account = user,
                    textColor = textColor,
                    isUnread = isUnread,
                    state = uiState,
                    animateEmoji = animateEmoji,
                    accountId = accountId,
                    hideNumbers = hideNumbers,
                    listener = listener,
                    interactionSource = interactionSource,
                    focus = focus,
                    bgColor = bgColor,
                )
            }
        }
    }
}

/**
 * Lays out the icon beside a content column, then places the action buttons below the whole row
 * when they are enabled. The CW state, the body line limit and the overflow flag are local
 * remembered state. The CW state gates the body, media and link card, but not the poll, quote,
 * reactions or counts.
 */
@Composable
private fun PostContent(
    item: Note,
    actualItem: Note,
    paneType: PaneType,
    fontScale: Float,
    thumbnailSizeDp: Dp,
    theme: Theme,
    uiConfig: ComposeUIConfig,
    instanceName: InstanceName,
    account: User,
    textColor: TPColor,
    isUnread: Boolean,
    state: MkyTimelineViewModel.UiState,
    animateEmoji: Boolean,
    accountId: AccountId,
    hideNumbers: Boolean,
    listener: MkyTimelineScreenListener,
    interactionSource: MutableInteractionSource,
    focus: Boolean,
    bgColor: TPColor,
) {
    // Null when the note is not a reply. The icon area receives it next to the author.
    val replyUser = actualItem.reply?.user
    // Checked on the shown note here. The background choice in MkyPostItem instead checks the
    // outer item.
    val isMentionToMe = MisskeyUtil2.isMentionToMe(actualItem, accountId)
    val emojiMap = state.serverEmojiMap ?: emptyMap()

    Row(modifier = Modifier.fillMaxWidth()) {
        MkyUserIconArea(
            account,
            replyUser,
            listener::onClickUserIcon,
            listener::onLongClickUserIcon,
            thumbnailSizeDp,
        )

        Column(modifier = Modifier.fillMaxWidth().padding(4.dp)) {
            // The creation time is converted to a stdlib Instant and stays null if the note has
            // none. localOnly counts only when it is explicitly true, so null is treated as false.
            MkyNameRowArea(
                account,
                fontScale,
                uiConfig,
                animateEmoji,
                theme,
                textColor,
                actualItem.createdAtAsInstant?.toStdlibInstant(),
                actualItem.visibilityType,
                actualItem.localOnly == true,
                uiConfig.showMutualIcon,
                false,
                AccountIdWIN(accountId, instanceName),
                instanceName,
                bgColor.toColor,
                emojiMap,
            )

            // The server ticker needs both the setting and a non-null instance on the author. A
            // null instance shows nothing.
            if (TPConfig2.showServerInfo.value) {
                val instance = account.instance
                if (instance != null) {
                    MkyInstanceTicker(
                        instance,
                        theme,
                        fontScale,
                        Modifier.fillMaxWidth().padding(top = 2.dp),
                    )
                }
            }

            Spacer(modifier = Modifier.height(uiConfig.nameToBodySpacerHeight))

            // The same IntState object is handed to both the CW and body areas, so changes made by
            // one are seen by the other.
            val bodyIntState = remember { mutableIntStateOf(0) }
            LaunchedEffect(bodyIntState.intValue) {
            }

            val hapticFeedback = rememberHapticFeedback()

            // Null and empty CW text both count as no warning.
            val hasCw = !actualItem.cw.isNullOrEmpty()
            // Starts open when there is no warning and closed when there is one. The remember has
            // no key.
            val (isCwOpen, setCwOpen) = remember { mutableStateOf(!hasCw) }

            // The warning text is drawn with the same body area as the main text, with no line
            // limit and no overflow callback. The toggle button wraps beside it in the FlowRow.
            if (hasCw) {
                // CWあり
                FlowRow(
                    modifier = Modifier.padding(top = 1.dp).fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalArrangement = Arrangement.Center,
                ) {
                    val context = LocalContext.current
                    val uriHandler = LocalUriHandler.current
                    MkyBodyArea(
                        uiConfig,
                        actualItem.cw,
                        actualItem.getEmojisOrEmpty(),
                        emojiMap,
                        account,
                        accountId,
                        isMentionToMe,
                        theme,
                        fontScale,
                        animateEmoji,
                        isUnread,
                        listener::onClickTextLink,
                        listener::onLongClickTextLink,
                        listener::onClickHashTag,
                        { hashtag ->
                            hapticFeedback.performLongPressHaptic()
                            MyLog.dd("onLongClickHashtag($hashtag)")
                            listener.onLongClickHashTag(hashtag, actualItem)
                        },
                        listener::onClickScreenName,
                        listener::onLongClickScreenName,
                        { offset, size ->
                            MyLog.dd("detectTapGestures(CW): onClickBody($offset, $size)")
                            // A tap on the CW text passes a fixed 0.5 as the position instead of
                            // the real tap x. The long press below does the same.
                            listener.onClickStatus(item, 0.5f, context, uriHandler)
                        },
                        { offset, size ->
                            MyLog.dd("detectTapGestures(CW): onLongClick($offset, $size)")
                            hapticFeedback.performLongPressHaptic()
                            listener.onLongClickStatus(item, 0.5f, context, uriHandler)
                        },
                        interactionSource,
                        Modifier.alignByBaseline(),
                        Int.MAX_VALUE,
                        { },
                        bgColor.toColor,
                        bodyIntState,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // The CW-open flag goes in as the button's hide flag, and the state setter is
                    // the toggle callback.
                    ContentWarningButton(isCwOpen, setCwOpen, theme, fontScale)
                }
            }

            // Starts at the configured initial line count. It only grows, to Int.MAX_VALUE,
            // through the "show more" button below.
            var bodyMaxLines by remember { mutableStateOf(TPConfig2.initialMaxLinesOfBodyText.value) }
            // Set from each text layout result, so it follows the current bodyMaxLines value.
            var isBodyOverflow by remember { mutableStateOf(false) }

            // 本文
            AnimatedVisibility(visible = !hasCw || isCwOpen) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    val context = LocalContext.current
                    val uriHandler = LocalUriHandler.current
                    MkyBodyArea(
                        uiConfig,
                        actualItem.text,
                        actualItem.getEmojisOrEmpty(),
                        emojiMap,
                        account,
                        accountId,
                        isMentionToMe,
                        theme,
                        fontScale,
                        animateEmoji,
                        isUnread,
                        listener::onClickTextLink,
                        listener::onLongClickTextLink,
                        listener::onClickHashTag,
                        { hashtag ->
                            hapticFeedback.performLongPressHaptic()
                            MyLog.dd("onLongClickHashtag($hashtag)")
                            listener.onLongClickHashTag(hashtag, actualItem)
                        },
                        listener::onClickScreenName,
                        listener::onLongClickScreenName,
                        { offset, size ->
                            MyLog.dd("detectTapGestures(body): onClickBody($offset, $size)")
                            // The position is a fraction of the body width. A tap at 300px in a
                            // 600px body reports 0.5.
                            listener.onClickStatus(item, offset.x / size.width, context, uriHandler)
                        },
                        { offset, size ->
                            MyLog.dd("detectTapGestures(body): onLongClick($offset, $size)")
                            val x = offset.x / size.width
                            hapticFeedback.performLongPressHaptic()
                            listener.onLongClickStatus(item, x, context, uriHandler)
                        },
                        interactionSource,
                        Modifier.padding(top = 1.dp).fillMaxWidth(),
                        bodyMaxLines,
                        { result -> isBodyOverflow = result.hasVisualOverflow },
                        bgColor.toColor,
                        bodyIntState,
                    )

                    // The button appears while the layout reports visual overflow. Tapping it
                    // lifts the limit to Int.MAX_VALUE. The next layout then reports no overflow,
                    // and the button goes away.
                    if (isBodyOverflow) {
                        ScreenButton(
                            theme.moreButtonBgColor,
                            { bodyMaxLines = Int.MAX_VALUE },
                            stringResource(Res.string.show_more),
                            fontScale,
                        )
                    }
                }
            }

            // メディア
            if (!hasCw || isCwOpen) {
                // Media stay hidden along with the body while a content warning is closed.
                MkyMediaArea(actualItem, uiConfig, theme, fontScale, thumbnailSizeDp, listener, animateEmoji)
            }

            // The poll gets both notes. It appears whenever the shown note has a poll, whatever
            // the CW state.
            if (actualItem.poll != null) {
                MkyPollsArea(
                    item,
                    actualItem,
                    fontScale,
                    uiConfig,
                    animateEmoji,
                    theme,
                    listener,
                    bgColor.toColor,
                    emojiMap,
                )
            }

            // Relies on hasQuote meaning the renote field is set. If it were null, the !! below
            // would throw.
            if (actualItem.hasQuote) {
                val quoteNote = actualItem.renote!!
                // Quote media are built once per quote note, the same way as the main media.
                val quoteMedias = remember(quoteNote) {
                    MkyRenderMediaUtil.getRenderMediaEntitiesFromMkyNote(quoteNote)
                }
                // When focus is true the quote area gets QuotePostUserMuted; otherwise it gets
                // None.
                val muteCheckResult = if (focus) MuteCheckResult.QuotePostUserMuted else MuteCheckResult.None
                MkyQuoteArea(
                    quoteNote,
                    isUnread,
                    uiConfig,
                    null,
                    emojiMap,
                    quoteMedias,
                    muteCheckResult,
                    { listener.onClickQuote(quoteNote) },
                    listener::onClickTextLink,
                    listener::onLongClickTextLink,
                    listener::onClickHashTag,
                    { hashtag -> listener.onLongClickHashTag(hashtag, quoteNote) },
                    listener::onClickScreenName,
                    listener::onLongClickScreenName,
                    false,
                    instanceName,
                    {},
                    TPConfig2.enableAnimationEmoji.value && animateEmoji,
                )
            }

            // A link card needs the body visible, the link-area setting on and no quote. The first
            // URL in the text is the one used.
            if (!hasCw || isCwOpen) {
                if (TPConfig2.showLinkArea.value && !actualItem.hasQuote) {
                    val firstUrl = extractFirstUrlFromText(actualItem.text)
                    if (firstUrl != null) {
                        // Keyed on the URL, so the metadata request fires once when this URL first
                        // composes or changes, not on every recomposition.
                        LaunchedEffect(firstUrl) {
                            listener.onRequestUrlMetadata(firstUrl)
                        }
                        val metadata = state.urlMetadataMap[firstUrl]
                        // There are three outcomes: metadata present shows the card; loading with
                        // no metadata shows a placeholder; otherwise nothing is drawn, for example
                        // after a failed fetch.
                        if (state.urlMetadataLoading.contains(firstUrl) || metadata != null) {
                            if (metadata != null) {
                                UniversalCardArea(
                                    metadata.toUniversalCard,
                                    fontScale,
                                    uiConfig,
                                    theme,
                                    isUnread,
                                    { url -> listener.onClickTextLink(url) },
                                    { listener.onLongClickUrlCard(metadata) },
                                )
                            } else {
                                UniversalCardLoadingArea(fontScale, theme)
                            }
                        }
                    }
                }
            }

            // The reaction row takes the inverse of the action-button setting as one of its flags.
            // That flag is true when the separate action bar is hidden.
            MkyEmojiReactionRow(
                actualItem,
                uiConfig,
                fontScale,
                animateEmoji,
                theme,
                hideNumbers,
                bgColor,
                emojiMap,
                !uiConfig.showMisskeyActionButtons,
                listener::onClickEmojiReaction,
                listener::onLongClickEmojiReaction,
                listener::onClickAddMoreEmojiReaction,
            )

            // Outside the channel pane, the channel shows whenever the note has one. Inside it,
            // the channel shows only for a renote whose note's channel differs from the renote's
            // own channel. For example, a note from B renoted in A is shown with B. A plain note
            // in the channel pane is never labelled.
            val channel = actualItem.channel
            val showChannel = if (paneType != PaneType.MKY_CHANNEL) {
                channel != null
            } else if (channel != null && item.isRenote) {
                channel.id != item.channel?.id
            } else {
                false
            }
            // The repeated null check gives the smart cast needed to read channel.name.
            if (showChannel && channel != null) {
                ChannelInfoRow(channel.name, fontScale, theme)
            }

            // Counts appear only when the action bar is off. The renote count becomes 0 when
            // numbers are hidden or the outer item is itself a renote, which removes that element.
            // hideNumbers fills StatusInfoLine's isUnread parameter, so it also drops the reply
            // and clip counts.
            if (!uiConfig.showMisskeyActionButtons) {
                StatusInfoLine(
                    actualItem,
                    if (!hideNumbers && !item.isRenote) actualItem.renoteCount.toInt() else 0,
                    uiConfig,
                    fontScale,
                    theme,
                    hideNumbers,
                )
            }

            // This is the bottom counterpart of the top renoted-by line. It passes no channel
            // name, so the default null applies.
            if (item.isRenote && !TPConfig2.showRTOnTop.value) {
                RenotedByLine(
                    uiConfig,
                    Modifier.padding(top = 2.dp),
                    item,
                    instanceName,
                    hideNumbers,
                    bgColor.toColor,
                    emojiMap,
                )
            }
        }
    }

    // アクションボタン
    if (uiConfig.showMisskeyActionButtons) {
        // Drawn outside the Row, so the buttons span the full width under both the icon and the
        // text. thumbnailSizeDp is passed in two argument positions.
        MkyActionButtonArea(
            actualItem,
            AccountIdWIN(accountId, instanceName),
            thumbnailSizeDp,
            theme,
            hideNumbers,
            thumbnailSizeDp,
            listener,
        )
    }
}

/**
 * Shows who renoted: the user comes from the outer item, and the count from the renoted note.
 * Numbers show when hideNumbers is false. It collects the emoji-animation flag on its own, so it
 * works from both call sites.
 */
@Composable
private fun RenotedByLine(
    config: ComposeUIConfig,
    modifier: Modifier,
    item: Note,
    instanceName: InstanceName,
    hideNumbers: Boolean,
    color: Color,
    emojiMap: Map<String, Emoji>,
    channelName: String? = null,
) {
    val user = item.user
    val enableComposeEmojiAnimation by EmojiAnimationController.enableComposeEmojiAnimation.collectAsState()
    Box(modifier = modifier) {
        MkyRenoteLine2(
            instanceName,
            !hideNumbers,
            user,
            item.renotedNoteOrNote.renoteCount,
            null,
            config,
            emojiMap,
            TPConfig2.enableAnimationEmoji.value && enableComposeEmojiAnimation,
            channelName,
        )
    }
}

/**
 * Builds a list of small composables first and emits the padded Row only if at least one exists. A
 * note with no counts and no reply target therefore adds no empty 4dp gap.
 */
@Composable
private fun StatusInfoLine(
    note: Note,
    repeatCount: Int,
    config: ComposeUIConfig,
    fontScale: Float,
    theme: Theme,
    isUnread: Boolean,
) {
    val infoElements = mutableListOf<@Composable () -> Unit>()

    // リプライ数
    val replyCount = note.repliesCount
    // The reply count shows only when it is above zero and the isUnread parameter is false.
    if (!isUnread && replyCount > 0) {
        infoElements.add {
            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = TPIcons2.BsReply.getPainter(),
                    contentDescription = "返信",
                    modifier = Modifier.size((12 * fontScale).dp),
                    tint = theme.dateTextColor.toColor,
                )
                Text(
                    text = replyCount.toString(),
                    style = TextStyle(
                        color = theme.dateTextColor.toColor,
                        fontSize = (11 * fontScale).sp,
                    ),
                )
            }
        }
    }

    // リノート数
    if (repeatCount > 0) {
        // The renote count arrives already zeroed by the caller, so only a positive value reaches
        // this point.
        infoElements.add {
            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = TPIcons2.BsReposted.getPainter(),
                    contentDescription = "リノート",
                    modifier = Modifier.size((12 * fontScale).dp),
                    tint = theme.dateTextColor.toColor,
                )
                Text(
                    text = repeatCount.toString(),
                    style = TextStyle(
                        color = theme.dateTextColor.toColor,
                        fontSize = (11 * fontScale).sp,
                    ),
                )
            }
        }
    }

    // クリップ数
    val reactionCount = note.favoriteCount
    // Uses the note's favoriteCount with the clip icon, under the same isUnread and above-zero
    // rule as replies.
    if (!isUnread && reactionCount > 0) {
        infoElements.add {
            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = TPIcons2.Clip.getPainter(),
                    contentDescription = "クリップ",
                    modifier = Modifier.size((12 * fontScale).dp),
                    tint = theme.dateTextColor.toColor,
                )
                Text(
                    text = reactionCount.toString(),
                    style = TextStyle(
                        color = theme.dateTextColor.toColor,
                        fontSize = (11 * fontScale).sp,
                    ),
                )
            }
        }
    }

    // 返信先ユーザー
    val userName = note.reply?.user
    // Yields an empty string when the note is not a reply. The check below then skips the element.
    val userNameForDisplay = buildString {
        if (userName != null) {
            // The reply target is shown as "@" plus the user's acct, inserted into the localized
            // reply-to string.
            val acct = "@" + userName.getAcct()
            if (isNotEmpty()) {
                append(" ")
            }
            append(stringResource(Res.string.reply_to, acct))
        }
    }
    if (userNameForDisplay.isNotEmpty()) {
        infoElements.add {
            Text(
                text = userNameForDisplay,
                style = TextStyle(
                    color = theme.dateTextColor.toColor,
                    fontSize = (11 * fontScale).sp,
                ),
            )
        }
    }

    // Elements are invoked in the order they were added: replies, renotes, clips, then the reply
    // target.
    if (infoElements.isNotEmpty()) {
        Row(
            modifier = Modifier.padding(top = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            infoElements.forEach { element ->
                element()
            }
        }
    }
}

/**
 * A fixed 120dp bordered box stands in for the link card while its metadata is loading.
 */
@Composable
private fun UniversalCardLoadingArea(fontScale: Float, theme: Theme) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp)
            .padding(top = 4.dp)
            .border(0.5.dp, Color.LightGray, RoundedCornerShape(4.dp)),
        contentAlignment = Alignment.Center,
    ) {
        // fontSize multiplies the sp value directly, so a fontScale of 1.5 gives 18sp.
        Text(
            text = "Loading...",
            style = TextStyle(
                color = theme.systemTextColorMild.toColor,
                fontSize = 12.sp * fontScale,
            ),
        )
    }
}

private fun extractFirstUrlFromText(text: String?): String? {
    if (text.isNullOrEmpty()) return null
    val urlRegex = Regex("https?://[^\\s<>\\[\\])]+")
    val m = urlRegex.find(text)
    return m?.value
}
