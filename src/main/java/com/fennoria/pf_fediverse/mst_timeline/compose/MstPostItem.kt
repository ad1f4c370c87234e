/*
 * Renders one Mastodon timeline entry in Compose. MstPostItem chooses the background and text
 * colors, resolves a boost to the boosted original, and wires whole-item taps, long presses and
 * pinch zoom before handing layout to PostContent. PostContent puts the avatar beside a column
 * holding the name row, content warning toggle, body with a line-limit more button, media, poll,
 * quote, link card, reactions, the StatusInfoLine summary and the booster line, and adds action
 * buttons below when they are enabled. Every gesture is forwarded to MstTimelineScreenListener,
 * and taps also report a horizontal position ratio. Two statuses travel together: item taps and
 * boost checks use the timeline entry (rootStatus), while the drawn content comes from the boosted
 * original.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
import com.fennoria.core_compose.FollowersBar
import com.fennoria.core_compose.ScreenButton
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.UniversalVideoArea
import com.fennoria.core_compose.painter
import com.fennoria.core_compose.pinch_zooming.pinchZooming
import com.fennoria.core_compose.rememberHapticFeedback
import com.fennoria.core_compose.toColor
import com.fennoria.core_compose.universal_post.UniversalCardArea
import com.fennoria.core_compose.universal_post.UniversalImageArea
import com.fennoria.core_compose.universal_post.nameToBodySpacerHeight
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.MstInstanceCompatChecker
import com.fennoria.core_fediverse.mediaurldispatcher.MstRenderMediaUtil
import com.fennoria.core_fediverse.toUniversalCard
import com.fennoria.core_fediverse.util.hasQuote
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.boostedStatusOrStatus
import com.fennoria.domain_fediverse.isBoost
import com.fennoria.pf_fediverse.mst.MstNameRowArea
import com.fennoria.pf_fediverse.mst.MstQuoteArea
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.usecase.GetReplyToUserUseCase
import com.fennoria.ui_core.EmojiAnimationController
import jp.quasatro.util.MyLog
import kotlinx.datetime.toStdlibInstant
import torvanix.api.entity.Account
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.app_source_indicator
import resources.content_warning_show_less
import resources.content_warning_show_more
import resources.inReplyTo

/**
 * Shows who boosted the entry. The booster is status.account of the timeline entry, while the
 * count is reblogsCount of the boosted original. MstPostItem draws it either above or below the
 * content, depending on showRTOnTop.
 */
@Composable
private fun BoostedByLine(
    uiConfig: ComposeUIConfig,
    modifier: Modifier,
    status: Status,
    instanceName: InstanceName,
    forceHideActionButton: Boolean,
    toColor: Color,
) {
    // An entry with no account has no booster to show, so nothing is drawn.
    val boostedByUser = status.account ?: return
    // Collected as state so the line recomposes when emoji animation is toggled globally;
    // animation needs both this flag and the enableAnimationEmoji setting.
    val enableComposeEmojiAnimation by EmojiAnimationController.enableComposeEmojiAnimation.collectAsState()
    Box(modifier) {
        // The second argument is the negation of forceHideActionButton, which callers set from
        // hideNumbers.
        MstBoostLine2(
            instanceName,
            !forceHideActionButton,
            boostedByUser,
            status.boostedStatusOrStatus.reblogsCount.toLong(),
            null,
            uiConfig,
            TPConfig2.enableAnimationEmoji.value && enableComposeEmojiAnimation,
            toColor,
        )
    }
}

/**
 * The callback receives the new state, the opposite of isExpanded, rather than a toggle request.
 * The label reads show less while expanded and show more while collapsed.
 */
@Composable
private fun ContentWarningButton(isExpanded: Boolean, onToggle:(Boolean)->Unit, theme: Theme, fontScale: Float) {
    ScreenButton(
        theme.cwButtonBgColor,
        { onToggle(!isExpanded) },
        if (isExpanded) stringResource(Res.string.content_warning_show_less) else stringResource(Res.string.content_warning_show_more),
        fontScale,
    )
}

@Composable
fun MediaArea(
    status: Status,
    uiConfig: ComposeUIConfig,
    theme: Theme,
    fontScale: Float,
    thumbnailSizeDp: Dp,
    listener: MstTimelineScreenListener,
    enableAnimationEmoji: Boolean = true,
) {
    // Media entities are derived once per Status and reused across recompositions until a
    // different status is passed.
    val entities = remember(status) {
        MstRenderMediaUtil.getRenderMediaEntitiesFromMstStatus(status)
    }
    // A status with no attachments renders nothing, not even an empty area.
    if (entities.isEmpty()) return
    // Every image is blurred when displayAllImagesAsBlur is set; otherwise only sensitive statuses
    // are blurred, and only when displaySensitiveImagesAsBlur is set. For example, with only the
    // second option on, a sensitive post is blurred and a non-sensitive one is not.
    val isBlurred = uiConfig.displayAllImagesAsBlurValue || (uiConfig.displaySensitiveImagesAsBlurValue && status.isSensitive)
    // A lone video, animated GIF or APNG gets the video area. Any other single item, and two or
    // more items of any type (including several videos), go to the image area.
    if (entities.size == 1 && listOf(
            RenderMediaEntity.Type.Video,
            RenderMediaEntity.Type.AnimatedGif,
            RenderMediaEntity.Type.APNG
        ).contains(entities.first().type)) {
        // 動画の場合
        entities.first().run {
            // The video area only reports the gesture; the status is captured here so the listener
            // knows which post was tapped.
            UniversalVideoArea(
                thumbnailUrl,
                extAltText,
                isBlurred,
                null,
                theme,
                fontScale,
                thumbnailSizeDp,
                { listener.onClickVideo(status) },
                { listener.onLongClickVideo(status) },
                false,
            )
        }
    } else {
        // A click passes the tapped entity's index along with the status, so the listener can open
        // that particular attachment.
        UniversalImageArea(
            entities,
            isBlurred,
            null,
            theme,
            uiConfig,
            fontScale,
            thumbnailSizeDp,
            { index -> listener.onClickMedia(status, index) },
            { listener.onLongClickMedia(status, it) },
            enableAnimationEmoji,
        )
    }
}

// Mastodon タイムラインの1投稿分の表示
@Composable
fun MstPostItem(
    instanceCompatChecker: MstInstanceCompatChecker,
    status: Status,
    uiState: MstTimelineViewModel.UiState,
    isHighlighted: Boolean,
    index: Int,
    myAccountId: AccountId,
    instanceName: InstanceName,
    isQuotePostUserMuted: Boolean,
    listener: MstTimelineScreenListener,
    readStatus: ListData.ReadStatus,
    onClick: () -> Unit = {},
    onSwipe: (delta: Float) -> Unit = {},
    onLongClick: () -> Unit = {},
) {
    // One interaction source is shared by the item's tap handling, its indication and both body
    // text areas in PostContent, so a press on the body drives the same indication as a press on
    // the item.
    val interactionSource = remember { MutableInteractionSource() }
    val uiConfig = uiState.uiConfig
    val fontScale = uiConfig.fontScale

    val theme = Theme.currentTheme
    val enableComposeEmojiAnimation by EmojiAnimationController.enableComposeEmojiAnimation.collectAsState()
    // This combined animation flag is computed once here and passed down, so every child sees the
    // same value.
    val enableAnimationEmoji = TPConfig2.enableAnimationEmoji.value && enableComposeEmojiAnimation

    // The first matching case wins. A boost beats everything, so a boost of a post that mentions
    // the current user still gets the boost color. Mentions, highlighted items and Personal or
    // Direct visibility all share the mention color.
    val bgColor = when {
        status.isBoost -> theme.bgRtColor
        TorvanixUtil2.isMentionToMe(status, myAccountId) -> theme.bgMentionColor
        isHighlighted -> theme.bgMentionColor
        status.visibilityEx in listOf(Status.Visibility.Personal, Status.Visibility.Direct) -> theme.bgMentionColor
        else -> theme.bgColor
    }

    // ブーストの場合はブースト元の投稿を表示する
    val baseStatus = status.boostedStatusOrStatus
    // The displayed author is the original's account, and !! throws when it is null, so every
    // status passed in must carry an account.
    val account = baseStatus.account!!
    // Per-user color label, keyed by instance and account id; it serves as the base of the text
    // color and colors the label column.
    val userColor = ColorLabel.getUserColor(instanceName, account.id)
    val isUnread = readStatus == ListData.ReadStatus.Unread
    // Unread entries pass the title text color and read entries the read text color as the
    // argument to userColor.or.
    val textColor = userColor.or(
        if (isUnread) {
            theme.titleTextColor
        } else {
            theme.readTextColor
        }
    )

    // タイムライン画像のサイズを取得
    val thumbnailSizeDp = TPComposeUtil2.rememberActualThumbnailSizeDp(uiConfig.thumbnailSizeDipValue)

    // 件数を隠すか否か(自分の投稿かどうかで設定を切り替える)
    val hideNumbers = if (myAccountId.rawValue == status.account?.id) {
        // The comparison uses the timeline entry's account, which for a boost is the booster. A
        // boost by the current user of someone else's post therefore follows hideMyNumbers.
        TPConfig2.hideMyNumbers.value
    } else {
        TPConfig2.hideOtherNumbers.value
    }

    // 触覚フィードバック
    val hapticFeedback = rememberHapticFeedback()
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current

    val enablePinchZoom = TPConfig2.enablePinchZoom.value
    // Pinch zooming also receives the item-level click, swipe and long-click callbacks, and it
    // goes into the outer modifier slot of the label column.
    val pinchZoomingModifier = Modifier.pinchZooming(enablePinchZoom, onClick, onSwipe, onLongClick)

    // tapEx reports each tap with a horizontal value x, and the listener receives it along with
    // the context and URI handler it needs to act on the status.
    val itemModifier = with(TPComposeUtil2) {
        Modifier.tapEx(
            thumbnailSizeDp,
            { x -> listener.onClickStatus(status, x, context, uriHandler) },
            { x ->
                hapticFeedback.performLongPressHaptic()
                // Haptic feedback runs first, before the listener handles the long click.
                listener.onLongClickStatus(status, x, context, uriHandler)
            },
            interactionSource,
        )
    }
        .indication(interactionSource, LocalIndication.current)
        .padding(start = 0.dp, top = 4.dp, end = 4.dp, bottom = 0.dp)

    // The arguments are the label color, theme, background, list index, the pinch-zoom modifier
    // and the tap modifier built above; the trailing lambda is the item's content.
    TPComposeUtil2.ColorLabelColumn(
        userColor,
        null,
        theme,
        bgColor,
        index,
        pinchZoomingModifier,
        itemModifier,
    ) {
        // With showRTOnTop, the booster line sits above the author, indented by the thumbnail
        // width so it lines up with the text column. Without it, PostContent draws the line at the
        // bottom, so a boost shows the line exactly once.
        if (status.isBoost && TPConfig2.showRTOnTop.value) {
            // ブーストしたユーザーの表示
            BoostedByLine(
                uiConfig = uiConfig,
                modifier = Modifier.padding(start = thumbnailSizeDp, top = 0.dp, end = 0.dp, bottom = 2.dp),
                status = status,
                instanceName = instanceName,
                forceHideActionButton = hideNumbers,
                toColor = bgColor.toColor,
            )
        }

        val expandedContentWarning = remember { mutableStateOf(false) }
        AnimatedVisibility(visible = !expandedContentWarning.value) {
            // A 4dp bottom padding separates consecutive timeline items.
            Column(Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 4.dp)) {
                // Both the entry (possibly a boost) and the original are passed, because taps and
                // boost checks use the entry while the content comes from the original.
                PostContent(
                    instanceCompatChecker,
                    status,
                    baseStatus,
                    fontScale,
                    thumbnailSizeDp,
                    theme,
                    uiState.uiConfig,
                    instanceName,
                    account,
                    textColor,
                    isUnread,
                    uiState,
                    enableAnimationEmoji,
                    myAccountId,
                    hideNumbers,
                    listener,
                    interactionSource,
                    isQuotePostUserMuted,
                    bgColor,
                )
            }
        }
    }
}

/**
 * rootStatus is the timeline entry used for item taps and boost checks; status is the original
 * whose content is drawn. The FlowRow used for the content warning needs the experimental layout
 * opt-in.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun PostContent(
    instanceCompatChecker: MstInstanceCompatChecker,
    rootStatus: Status,
    status: Status,
    fontScale: Float,
    thumbnailSizeDp: Dp,
    theme: Theme,
    uiConfig: ComposeUIConfig,
    instanceName: InstanceName,
    account: Account,
    textColor: TPColor,
    isUnread: Boolean,
    uiState: MstTimelineViewModel.UiState,
    enableAnimationEmoji: Boolean,
    myAccountId: AccountId,
    hideNumbers: Boolean,
    listener: MstTimelineScreenListener,
    interactionSource: MutableInteractionSource,
    isQuotePostUserMuted: Boolean,
    bgColor: TPColor,
) {

    // リプライユーザーのアイコンを表示する
    var replyToUser by remember(status.inReplyToAccountId) { mutableStateOf<Account?>(null) }
    // replyToUser goes back to null whenever the reply target id changes, because its remember is
    // keyed on that id. The effect below uses the same key, so a lookup for an old id is
    // cancelled.
    val inReplyToAccountId = status.inReplyToAccountId
    LaunchedEffect(inReplyToAccountId) {
        val replyToAccountId = status.inReplyToAccountId
        // The lookup runs only for replies and only when reply thumbnails are enabled; otherwise
        // replyToUser stays null.
        if (replyToAccountId != null &&
            TPConfig2.showReplyUserThumbnail.value
        ) {
            // The use case is built for each lookup from the current account and instance, then
            // asked for the account with this id.
            replyToUser = GetReplyToUserUseCase(myAccountId, instanceName).execute(replyToAccountId)
        }
    }

    Row(Modifier.fillMaxWidth()) {
        // The avatar area gets the optional reply-target account; its clicks go straight to the
        // listener by method reference.
        MstUserIconArea(
            account,
            replyToUser,
            listener::onClickUserIcon,
            listener::onLongClickUserIcon,
            thumbnailSizeDp,
        )

        // Everything except the avatar and the action buttons stacks in this column, in the order
        // written below.
        Column(Modifier.fillMaxWidth().padding(4.dp)) {
            // フォロワーカウントの表示
            if (TPConfig2.showFollowersCountBar.value) {
                // The bar color is textColor, with theme.dateTextColor as the argument to or.
                FollowersBar(
                    account.followersCount.toLong(),
                    textColor.or(theme.dateTextColor),
                    Modifier,
                )
            }

            // The date is createdAtAsInstant converted to a kotlin Instant; when createdAt is
            // null, null is passed.
            MstNameRowArea(
                account,
                fontScale,
                uiConfig,
                enableAnimationEmoji,
                theme,
                textColor,
                status.createdAtAsInstant?.toStdlibInstant(),
                status.boostedStatusOrStatus.visibilityEx,
                uiConfig.showMutualIcon,
                false,
                AccountIdWIN(myAccountId, instanceName),
                instanceName,
                bgColor.toColor,
            )
            // The gap between the name row and the body comes from the UI config.
            Spacer(Modifier.height(uiConfig.nameToBodySpacerHeight))

            val hapticFeedback = rememberHapticFeedback()

            val hasContentWarning = status.spoilerText.isNotEmpty()
            // Starts expanded when there is no CW, so the body and media checks below need no
            // special case; a status with a CW starts collapsed. remember has no key, so the
            // user's choice survives recomposition.
            val (expandedContentWarning, setExpandedContentWarning) = remember { mutableStateOf(!hasContentWarning) }

            // CW がある場合は spoilerText と表示切替ボタンを表示する
            if (hasContentWarning) {
                // The spoiler text and its toggle share one row. The text takes the remaining
                // width through weight, so the button stays at the end.
                FlowRow(
                    modifier = Modifier.padding(top = 1.dp).fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalArrangement = Arrangement.Center,
                ) {
                    val context = LocalContext.current
                    val uriHandler = LocalUriHandler.current
                    // The spoiler goes through the same body renderer, using a copy of the status
                    // whose content is the spoilerText. Links, hashtags and emoji in a CW
                    // therefore behave as they do in the body.
                    MstBodyArea(
                        uiConfig,
                        status.copy(content = status.spoilerText),
                        account,
                        myAccountId,
                        theme,
                        fontScale,
                        enableAnimationEmoji,
                        isUnread,
                        listener::onClickTextLink,
                        listener::onLongClickTextLink,
                        listener::onClickHashTag,
                        { hashTag ->
                            hapticFeedback.performLongPressHaptic()
                            MyLog.dd("onLongClickHashtag($hashTag)")
                            listener.onLongClickHashTag(hashTag, status)
                        },
                        listener::onClickScreenName,
                        listener::onLongClickScreenName,
                        { offset, size ->
                            MyLog.dd("detectTapGestures(CW): onClickBody($offset, $size)")
                            // CW taps report a fixed ratio of 0.5 instead of the real position, so
                            // any tap on the spoiler counts as a tap in the middle.
                            listener.onClickStatus(rootStatus, 0.5f, context, uriHandler)
                        },
                        { offset, size ->
                            MyLog.dd("detectTapGestures(CW): onLongClick($offset, $size)")
                            hapticFeedback.performLongPressHaptic()
                            listener.onLongClickStatus(rootStatus, 0.5f, context, uriHandler)
                        },
                        interactionSource,
                        Modifier.weight(1f),
                        Int.MAX_VALUE,
                        {},
                        bgColor.toColor,
                    )
                    // An 8dp gap separates the spoiler text from the button.
                    Spacer(Modifier.width(8.dp))
                    // The button gets the setter from the destructured state as its toggle, and
                    // the current value so it can pick its label.
                    ContentWarningButton(expandedContentWarning, setExpandedContentWarning, theme, fontScale)
                }
            }

            // The body starts limited to the configured line count. Neither this nor
            // moreButtonVisible is keyed, so once expanded the body stays expanded while the item
            // remains in composition.
            var maxLines by remember { mutableStateOf(TPConfig2.initialMaxLinesOfBodyText.value) }
            var moreButtonVisible by remember { mutableStateOf(false) }

            // コンテンツメッセージ
            AnimatedVisibility(visible = !hasContentWarning || expandedContentWarning) {
                // The body shows when there is no CW or the CW has been expanded, and
                // AnimatedVisibility animates it in and out on each toggle.
                Column(Modifier.fillMaxWidth()) {
                    val context = LocalContext.current
                    val uriHandler = LocalUriHandler.current
                    MstBodyArea(
                        uiConfig,
                        status,
                        account,
                        myAccountId,
                        theme,
                        fontScale,
                        enableAnimationEmoji,
                        isUnread,
                        listener::onClickTextLink,
                        listener::onLongClickTextLink,
                        listener::onClickHashTag,
                        { hashTag ->
                            hapticFeedback.performLongPressHaptic()
                            MyLog.dd("onLongClickHashtag($hashTag)")
                            listener.onLongClickHashTag(hashTag, status)
                        },
                        listener::onClickScreenName,
                        listener::onLongClickScreenName,
                        { offset, size ->
                            MyLog.dd("detectTapGestures(body): onClickBody($offset, $size)")
                            // The click ratio is the tap's x divided by the body width. For
                            // example, a tap at 270px in a 540px-wide body reports 0.5, the value
                            // a CW tap always reports.
                            listener.onClickStatus(rootStatus, offset.x / size.width, context, uriHandler)
                        },
                        { offset, size ->
                            MyLog.dd("detectTapGestures(body): onLongClick($offset, $size)")
                            // The ratio is computed the same way as for a click and then handed to
                            // the long-click handler after the haptic.
                            val xRatio = offset.x / size.width
                            hapticFeedback.performLongPressHaptic()
                            listener.onLongClickStatus(rootStatus, xRatio, context, uriHandler)
                        },
                        interactionSource,
                        Modifier.padding(top = 1.dp).fillMaxWidth(),
                        maxLines,
                        { textLayoutResult -> moreButtonVisible = textLayoutResult.hasVisualOverflow },
                        bgColor.toColor,
                    )

                    // 行数制限で切り詰められた場合は「もっと見る」ボタンを表示する
                    if (moreButtonVisible) {
                        // The more button appears when the text layout reports visual overflow
                        // under maxLines. Tapping it lifts the limit to Int.MAX_VALUE; the next
                        // layout then reports no overflow, and the button hides itself.
                        ScreenButton(
                            theme.moreButtonBgColor,
                            { maxLines = Int.MAX_VALUE },
                            stringResource(Res.string.content_warning_show_more),
                            fontScale,
                        )
                    }
                }
            }

            // メディア
            // CWがないか、CWを展開している場合はメディアを表示する
            if (!hasContentWarning || expandedContentWarning) {
                // Media stays hidden behind a collapsed CW, using the same condition as the body.
                MediaArea(
                    status,
                    uiConfig,
                    theme,
                    fontScale,
                    thumbnailSizeDp,
                    listener,
                    enableAnimationEmoji
                )
            }

            // 投票カード
            if (status.poll != null) {
                // Polls are drawn whether or not a CW is collapsed, and they receive both the
                // entry and the original.
                MstPollsArea(
                    rootStatus,
                    status,
                    fontScale,
                    uiConfig,
                    enableAnimationEmoji,
                    theme,
                    listener,
                    bgColor.toColor,
                )
            }

            // 引用カード
            val quotedStatus = status.quote?.quotedStatus
            if (quotedStatus != null) {
                // Media for the quoted post is derived once per quoted status.
                val entities = remember(quotedStatus) {
                    MstRenderMediaUtil.getRenderMediaEntitiesFromMstStatus(quotedStatus)
                }
                // Quotes also ignore the CW state. A muted quote author is passed as
                // QuotePostUserMuted, otherwise None, and the animation flag is ANDed with the
                // setting once more.
                MstQuoteArea(
                    quotedStatus,
                    isUnread,
                    uiConfig,
                    entities,
                    if (isQuotePostUserMuted)
                        MuteCheckResult.QuotePostUserMuted
                    else
                        MuteCheckResult.None,
                    { listener.onClickQuote(quotedStatus) }, // 全体クリックイベント
                    listener::onClickTextLink,
                    listener::onLongClickTextLink,
                    listener::onClickHashTag,
                    { hashTag -> listener.onLongClickHashTag(hashTag, quotedStatus) },
                    listener::onClickScreenName,
                    listener::onLongClickScreenName,
                    false,
                    instanceName,
                    TPConfig2.enableAnimationEmoji.value && enableAnimationEmoji,
                    bgColor.toColor,
                )
            }

            // リンクカード
            if (!hasContentWarning || expandedContentWarning) {
                // A link card needs a card on the status, the showLinkArea setting, no quote on
                // the status (per hasQuote) and no collapsed CW.
                status.card?.let { card ->
                    if (TPConfig2.showLinkArea.value && !status.hasQuote) {
                        UniversalCardArea(
                            card.toUniversalCard,
                            fontScale,
                            uiConfig,
                            theme,
                            isUnread,
                            { listener.onClickLinkArea(card) },   // リンクカード全体のクリック
                            { listener.onLongClickLinkArea(card) },   // リンクカード全体のロングクリック
                        )
                    }
                }
            }

            // 絵文字リアクション
            MstEmojiReactionRow(
                status,
                instanceCompatChecker,
                uiConfig,
                fontScale,
                enableAnimationEmoji,
                theme,
                hideNumbers,
                bgColor,
                listener::onClickEmojiReaction,
                listener::onLongClickEmojiReaction,
                listener::onClickAddMoreEmojiReaction,
                !uiConfig.showMastodonActionButtons,
            )

            // Builds the summary line for the original status; the action-button flag decides
            // whether counts appear there.
            StatusInfoLine(
                status,
                uiConfig,
                fontScale,
                theme,
                hideNumbers,
                uiConfig.showMastodonActionButtons,
            )

            // The reblog count appears here only for non-boost entries, with numbers visible and
            // action buttons off; in every other case 0 is passed. The author is passed only when
            // showFollowCountOnTL is on.
            MstFollowCountLine2(
                if (!hideNumbers && !rootStatus.isBoost && !uiConfig.showMastodonActionButtons) status.reblogsCount.toLong() else 0L,
                if (uiConfig.showFollowCountOnTL) status.account else null,
                uiConfig,
            )

            // This is the bottom placement of the booster line, the counterpart of the top
            // placement in MstPostItem. It receives rootStatus because only the entry carries the
            // booster's account.
            if (rootStatus.isBoost && !TPConfig2.showRTOnTop.value) {
                // ブーストしたユーザーの表示
                BoostedByLine(
                    uiConfig = uiConfig,
                    modifier = Modifier.padding(top = 2.dp),
                    status = rootStatus,
                    instanceName = instanceName,
                    forceHideActionButton = hideNumbers,
                    toColor = bgColor.toColor,
                )
            }
        }
    }

    // 返信・ブースト・お気に入りボタン
    if (uiConfig.showMastodonActionButtons) {
        // The action buttons sit outside the Row, below both avatar and content, and act on the
        // original status. thumbnailSizeDp fills two of their parameters.
        MstActionButtonArea(status, myAccountId.rawValue, thumbnailSizeDp, theme, hideNumbers, thumbnailSizeDp, instanceCompatChecker, listener)
    }
}

/**
 * Builds one line of small items: reply, quote and favourite counts, a bookmark mark, the source
 * app and the reply target. The items are collected as composable lambdas first, so the Row and
 * its top padding are emitted only when at least one item exists.
 */
@Composable
private fun StatusInfoLine(
    baseStatus: Status,
    uiConfig: ComposeUIConfig,
    fontScale: Float,
    theme: Theme,
    hideNumbers: Boolean,
    showMastodonActionButtons: Boolean,
) {
    val items : MutableList<@Composable() ()->Unit> = mutableListOf()

    // アクションボタンを表示しない場合は件数等をここに表示する
    if (!showMastodonActionButtons) {
        // Counts appear here only when action buttons are off. The bookmark mark is in the same
        // branch but does not depend on hideNumbers.
        val replyCount = baseStatus.repliesCount
        if (!hideNumbers && replyCount > 0) {
            items.add {
                // リプライ件数
                Row(
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Icons are 12dp times fontScale and text is 11sp times fontScale, so at
                    // fontScale 1.5 they are 18dp and 16.5sp.
                    Icon(
                        TPIcons2.BsReply.painter,
                        "返信",
                        Modifier.size((12 * fontScale).dp),
                        tint = theme.dateTextColor.toColor,
                    )
                    Text(
                        replyCount.toString(),
                        style = TextStyle(color = theme.dateTextColor.toColor, fontSize = (11 * fontScale).sp),
                    )
                }
            }
        }

        val quoteCount = baseStatus.quotesCount
        // The quote count also requires the showTimelineQuoteCount setting.
        if (!hideNumbers && quoteCount > 0 && TPConfig2.showTimelineQuoteCount.value) {
            items.add {
                // 引用件数
                Row(
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        TPIcons2.Quote.painter,
                        "quoted",
                        Modifier.size((12 * fontScale).dp),
                        tint = theme.dateTextColor.toColor,
                    )
                    Text(
                        quoteCount.toString(),
                        style = TextStyle(color = theme.dateTextColor.toColor, fontSize = (11 * fontScale).sp),
                    )
                }
            }
        }

        if (baseStatus.isBookmarked) {
            items.add {
                // ブックマーク済みのアイコン
                Icon(
                    TPIcons2.Bookmark.painter,
                    "ブックマーク済み",
                    Modifier.size((12 * fontScale).dp),
                    tint = theme.dateTextColor.toColor,
                )
            }
        }

        val favouritesCount = baseStatus.favouritesCount
        // A favourited post with zero favourites shows a filled star with no number, while an
        // unfavourited post with 3 shows an empty star and 3.
        if (!hideNumbers && (baseStatus.isFavourited || favouritesCount > 0)) {
            items.add {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(0.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // いいね済みアイコン
                    val icon = if (baseStatus.isFavourited) {
                        TPIcons2.Star
                    } else {
                        TPIcons2.StarEmpty
                    }
                    Icon(
                        icon.painter,
                        "いいね",
                        Modifier.size((12 * fontScale).dp),
                        tint = theme.dateTextColor.toColor,
                    )
                    if (favouritesCount > 0) {
                        Text(
                            favouritesCount.toString(),
                            style = TextStyle(color = theme.dateTextColor.toColor, fontSize = (11 * fontScale).sp),
                        )
                    }
                }
            }
        }
    }

    // 投稿時に使ったアプリ名を取得
    val appName = baseStatus.application?.name

    // リプライ先のID
    val inReplyToId = baseStatus.inReplyToAccountId

    // The source app and the reply target are joined into a single text item.
    val buf = java.lang.StringBuilder()

    // 投稿時に使ったアプリ名を表示
    if (uiConfig.showSourceApp) {
        if (!appName.isNullOrEmpty()) {
            // Only a non-empty app name is shown, formatted through the app_source_indicator
            // string.
            buf.append(stringResource(Res.string.app_source_indicator, appName))
        }
    }

    // リプライ先
    if (inReplyToId != null) {
        // リプライ先ID で Mention を検索して、見つかったものを表示する
        // 自己リプの場合は投稿者自身を使う
        val inReplyToUserName = if (baseStatus.account?.id == inReplyToId) {
            // A self-reply's target is not looked up in mentions; the author's own acct is used
            // instead.
            baseStatus.account?.let { "@${it.acct}" }
        } else {
            // Otherwise the target is looked up among the mentions by account id, and if it is not
            // there, nothing is added for the reply.
            baseStatus.mentions.find { it.id == inReplyToId }?.let { "@${it.acct}" }
        }
        inReplyToUserName?.also {
            // スペース区切り
            if (buf.isNotEmpty()) {
                // A space is added before the reply part only when the buffer already holds an app
                // name.
                buf.append(" ")
            }
            buf.append(stringResource(Res.string.inReplyTo, it))
        }
    }

    val bufText = buf.toString()
    // An empty buffer adds no item.
    if (bufText.isNotEmpty()) {
        items.add {
            Text(
                bufText,
                style = TextStyle(color = theme.dateTextColor.toColor, fontSize = (11 * fontScale).sp),
            )
        }
    }

    // With no items, neither the Row nor its 4dp padding is emitted.
    if (items.isNotEmpty()) {
        Row(
            Modifier.padding(top = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Items render in the order they were added: replies, quotes, bookmark, favourites,
            // then the text.
            items.forEach {
                it()
            }
        }
    }
}
