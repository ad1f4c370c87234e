/*
 * Renders a pull-to-refresh list of fediverse notifications driven by MstNotificationsViewModel.
 * MstNotificationsScreen collects the view model's uiState, redrawCount and isRefreshing flows,
 * emits one keyed lazy item per list entry, and routes each row's ScreenListener callbacks to view
 * model handlers. RenderNotification sets the row background, the user color label, click,
 * long-click and pinch-zoom handling, and NotificationContent then picks a renderer by
 * notification type. Each renderer draws a header row and then ReactionUserAndQuotedPost, which
 * shows the avatar, the @name line with an optional follow-relation mark, and the quoted status.
 * The LazyListState is shared with collectors that sync the scroll position with the view model in
 * both directions.
 */
package com.fennoria.pf_fediverse.mst_notifications

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentRecomposeScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.github.entypo.EntypoIcon
import com.fennoria.core_compose.ScrollBar
import com.fennoria.core_compose.TPComposeCollectListEvent
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_compose.UniversalUserIcon
import com.fennoria.core_compose.pinch_zooming.pinchZooming
import com.fennoria.core_compose.pullrefresh.PullRefreshBox
import com.fennoria.core_compose.toColor
import com.fennoria.core_fediverse.AppCacheFediverse
import com.fennoria.core_fediverse.createdAtAsDate
import com.fennoria.core_fediverse.listdata.MstNotificationListData
import com.fennoria.core_fediverse.listdata.MstPagerListData
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.FontSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.displayNameOrAcct
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.pf_core.lazy_column.ZoomingIndicator
import com.fennoria.public_resource.R
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.universal_post.IconResOrUrl
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkConfig
import torvanix.api.entity.Account
import torvanix.api.entity.Notification
import torvanix.api.entity.Status

/**
 * Header for emoji-reaction notifications: a bordered, clickable box holding the reaction emoji,
 * followed by a "reacted" line that names the reacting account. Clicking the box calls
 * listener.onClickEmojiReaction with the whole notification, so the handler can look up everyone
 * behind that reaction.
 */
@Composable
private fun EmojiReactionRow(
    notification: Notification, // 絵文字リアクションを出すもと
    animationEnabled: Boolean,
    listener: MstNotificationsViewModel.ScreenListener,
    emojiHelper: EmojiHelper,
    theme: Theme,
    preferenceFontScale: Float,
    i_ForegroundColor: TPColor,
    account: Account,
) {
    // With no emojiReaction the header is skipped entirely, but RenderEmojiReactionContent still
    // draws the user and quoted post below it.
    val emojiReaction = notification.emojiReaction ?: return
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth().padding(start = 12.dp, top = 4.dp, end = 12.dp, bottom = 0.dp),
    ) {
        // 絵文字リアクション
        Box(
            modifier = Modifier
                .border(
                    width = 0.5.dp,
                    color = TPColor.COLOR_GRAY.toColor.copy(alpha = 0.5f), shape = RoundedCornerShape(4.dp)
                )
                .clickable(onClick = { listener.onClickEmojiReaction(notification) })
                .padding(4.dp)
        ) {
            val tpEmoji = emojiReaction.toTPEmoji
            // An empty url marks a text (Unicode) emoji, which is drawn as styled text; any other
            // value is a custom emoji drawn as an image. For example, with preferenceFontScale 1.2
            // the image is 38.4dp tall and a text emoji would be 26.4sp.
            if (tpEmoji.url.isEmpty()) {
                // テキスト絵文字の時用の処理
                val inlineContent = mutableMapOf<String, InlineTextContent>()
                val emojiText = buildAnnotatedString {
                    with(TPComposeEmojiUtil) {
                        buildTwitterEmojiAnnotatedString(tpEmoji.shortcode, emojiHelper, inlineContent) {}
                    }
                }
                // The emoji size scales with the user's font preference: 22.sp times 1.5 gives
                // 33.sp.
                Text(
                    text = emojiText,
                    modifier = Modifier,
                    color = theme.systemTextColor.toColor,
                    fontSize = 22.sp * preferenceFontScale,
                    inlineContent = inlineContent,
                )
            } else {
                // カスタム絵文字の時用の処理
                TPComposeEmojiUtil.EmojiImage(
                    tpEmoji,
                    isAnimationEnabled = animationEnabled,
                    modifier = Modifier.height(32.dp * preferenceFontScale)
                )
            }
        }
        Spacer(modifier = Modifier.width(6.dp))

        // [ユーザー名]さんがリアクション
        val inlineContent = mutableMapOf<String, InlineTextContent>()
        // The reacting account's display name (or its acct when there is none) is substituted into
        // the localized sentence. The account's custom emoji list is passed next so that
        // shortcodes inside the display name are turned into inline images.
        val notificationRow = stringResource(
            id = R.string.notification_reactioned,
            account.displayNameOrAcct
        )
        val notificationText = buildAnnotatedString {
            with(TPComposeEmojiUtil) {
                buildEmojiAnnotatedString(
                    notificationRow,
                    emojiHelper,
                    account.emojis.map { it.toTPEmoji },
                    inlineContent,
                    EmojiSizeType.Name,
                )
            }
        }
        // The third argument is null here, whereas ReactionUserAndQuotedPost passes the creation
        // date. The text is drawn at 90% of the preference scale so it stays smaller than the name
        // row below.
        TPComposeUtil.NameRowAreaWithText(
            notificationText, inlineContent, null,
            preferenceFontScale = preferenceFontScale * 0.9f, theme = theme, i_ForegroundColor = i_ForegroundColor
        )
    }
}

/**
 * for logging compositions only
 */
@Composable
private fun LogCompositions(tag: String) {
    // Only active in debug mode. The remembered counter survives recompositions of the caller, so
    // the logged value counts how many times that call site has composed.
    if (TkConfig.debugMode) {
        val ref = remember { RecompositionCounter(0) }
        MyLog.d("MstNotificationsFragmentScreen: $tag ${ref.value} $currentRecomposeScope")
        ref.value++
    }
}

@Composable
fun MstNotificationsScreen(
    modifier: Modifier = Modifier,
    viewModel: MstNotificationsViewModel,
) {
    // The screen reads redrawCount during composition, so every new value emitted by the view
    // model recomposes the whole screen.
    val redrawCount by viewModel.redrawCount.collectAsState(initial = 0)
    System.out.println("MstNotificationsScreen: $redrawCount")

    LaunchedEffect(redrawCount) {
    }

    // This single list state is shared by the LazyColumn, the ScrollBar and the four scroll
    // collectors at the end of this function, so they all see and move the same position.
    val state = rememberLazyListState()
    val uiState by viewModel.uiState.collectAsState()
    val items = uiState.items
    // The font scale and theme are read once per composition and passed down to every row, so a
    // change only takes effect on the next recomposition.
    val fontSizeCompat = FontSize.composeFontScale
    val theme = Theme.currentTheme
    val isRefreshing: Boolean by viewModel.isRefreshing.collectAsState()
    // The spinner follows the view model's isRefreshing flow; a pull gesture only calls refresh(),
    // and it is the flow that later hides the spinner.
    PullRefreshBox(
        refreshing = isRefreshing,
        onRefresh = { viewModel.refresh() },
    ) {
        LazyColumn(
            modifier = modifier.fillMaxSize(),
            state = state,
        ) {
            // Only MstNotificationListData entries get visible content. MstPagerListData entries
            // still get a keyed item with an empty body, so they take a slot in the list but draw
            // nothing. LazyColumn throws on duplicate keys, so the keys must be unique across both
            // kinds of entry.
            items.forEachIndexed { i, listData ->
                if (listData is MstNotificationListData) {
                    item(key = listData.key) {
                        RenderNotification(
                            listData.notification,
                            theme,
                            uiState,
                            object : MstNotificationsViewModel.ScreenListener {
                                // A tap on the row is forwarded to the view model along with the
                                // notification it belongs to.
                                override fun onClick(notification: Notification) {
                                    viewModel.handleOnClickNotification(notification)
                                }

                                // Tapping the reaction box asks the view model for the accounts
                                // that made that reaction.
                                override fun onClickEmojiReaction(notification: Notification) {
                                    viewModel.handleOnRequestEmojiReactionAccounts(notification)
                                }

                                override fun onClickUserIcon(user: Account) {
                                    viewModel.handleClickUserIcon(user)
                                }

                                // RenderNotification performs haptic feedback before calling this,
                                // so the view model only has to handle the action itself.
                                override fun onLongClick(notification: Notification) {
                                    viewModel.handleOnLongClickNotification(notification)
                                }

                                override fun onStartZooming() {

                                }

                                override fun onZooming(zoomScale: Float) {

                                }

                                override fun onEndZooming() {

                                }

                                // The status may be null; it comes straight from
                                // notification.status when a quoted post is tapped.
                                override fun onClickStatus(status: Status?) {
                                    viewModel.handleOnClickStatus(status)
                                }

                                override fun onClickPager(listData: MstPagerListData) {
                                }

                                override fun onLongClickPager(listData: MstPagerListData) {
                                }
                            },
                            fontSizeCompat)
                    }
                } else if (listData is MstPagerListData) {
                    item(key = listData.key) {
                    }
                }
            }
        }
        // The zoom indicator is drawn inside the refresh box, after the list, so it appears on top
        // of the rows while uiState.zooming is true.
        if (uiState.zooming) {
            ZoomingIndicator(zoomScale = uiState.zoomScale)
        }
        ScrollBar(listState = state, reverseLayout = false)
    }

    // The first collector reports the list's position to the view model. The other three apply
    // scroll requests coming from the view model's flows to the same list state, which lets the
    // view model both observe and drive scrolling.
    TPComposeCollectListEvent.ObserveLazyColumnPositionToViewModel(viewModel::updateScrollPositionFromScreen, state)
    TPComposeCollectListEvent.CollectScrollPositionToScreen(viewModel.scrollPositionToScreen, state)
    TPComposeCollectListEvent.CollectShiftUpLittleEvent(viewModel.shiftUpLittleEvent, state)
    TPComposeCollectListEvent.CollectShiftDownLittleEvent(viewModel.shiftDownLittleEvent, state)
}

/**
 * Dispatches on notification.type. Mentions and emoji reactions each have their own renderer, and
 * every other type goes to the generic renderer. If the notification has no account nothing is
 * drawn, although the surrounding label column from RenderNotification is still laid out.
 */
@Composable
private fun NotificationContent(
    notification: Notification,
    animationEnabled: Boolean,
    helper: EmojiHelper,
    win: AccountIdWIN,
    interactionSource: MutableInteractionSource,
    listener: MstNotificationsViewModel.ScreenListener,
    theme: Theme,
    preferenceFontScale: Float,
    i_ForegroundColor: TPColor,
) {
    val user = notification.account ?: return
    val type = notification.type
    when (type) {
        Notification.Type.Mention -> {
            RenderMentionContent(notification, helper, win, theme, listener, preferenceFontScale, i_ForegroundColor, user)
        }
        Notification.Type.EmojiReaction -> {
            RenderEmojiReactionContent(
                notification,
                animationEnabled,
                helper,
                win,
                interactionSource,
                theme,
                listener,
                preferenceFontScale,
                i_ForegroundColor,
                user,
            )
        }
        else -> {
            // The else branch receives every type except Mention and EmojiReaction. The
            // icon-and-text lookup therefore never returns null here, and the generic renderer
            // always draws its header.
            RenderOtherNotificationContent(notification, helper, win, theme, listener, preferenceFontScale,
                i_ForegroundColor, user)
        }
    }
}

/**
 * お知らせの種類を表すアイコンと文言
 */
@Composable
private fun resolveNotificationIconAndReasonText(
    notification: Notification,
    user: Account
): Pair<IconWithColor, String>? {
    // This when is an expression over the enum with no else branch, so adding a new
    // Notification.Type fails to compile until it is handled here. Mention and EmojiReaction
    // return null because they have their own renderers.
    return when (notification.type) {
        Notification.Type.Mention -> {
            null
        }
        Notification.Type.EmojiReaction -> {
            null
        }
        Notification.Type.Follow -> {
            IconWithColor(EntypoIcon.ADD_USER, TPColor.COLOR_BLUE) to
                    stringResource(
                        id = R.string.notification_followed,
                        user.displayNameOrAcct
                    )
        }
        Notification.Type.Reblog -> {
            IconWithColor(EntypoIcon.RETWEET, TPColor.COLOR_BLUE) to
                    stringResource(
                        id = R.string.notification_reblogged,
                        user.displayNameOrAcct
                    )
        }
        Notification.Type.Favourite -> {
            IconWithColor(EntypoIcon.STAR, TPColor.COLOR_ORANGE) to
                    stringResource(
                        id = R.string.notification_favourited,
                        user.displayNameOrAcct
                    )
        }
        // The poll text takes no user name, so it reads the same whoever posted the poll.
        Notification.Type.Poll -> {
            // 通知における "Poll" は 投票終了お知らせ
            TPIcons.polls to
                    stringResource(id = R.string.notification_poll_ended)
        }
        Notification.Type.StatusReference -> {
            TPIcons.reference to
                    stringResource(
                        id = R.string.notification_referenced,
                        user.displayNameOrAcct
                    )
        }
        Notification.Type.FollowRequest -> {
            TPIcons.followRequest to
                    stringResource(
                        id = R.string.notification_follow_requested,
                        user.displayNameOrAcct
                    )
        }
        // Status and Update have no dedicated wording and show the enum constant's name as their
        // text.
        Notification.Type.Status -> {
            TPIcons.unknownIcon to notification.type.name
        }
        Notification.Type.Update -> {
            TPIcons.unknownIcon to notification.type.name
        }
        // These types show the raw typeValue string from the notification. For Unknown this is the
        // only way to see which type the server actually sent.
        Notification.Type.AdminSignup,
        Notification.Type.AdminReport,
        Notification.Type.Unknown -> {
            TPIcons.unknownIcon to notification.typeValue
        }
    }
}

/**
 * Draws the emoji header and then the user and quoted post. Clicks on the quote and on the avatar
 * go back through the listener.
 */
@Composable
private fun RenderEmojiReactionContent(
    notification: Notification,
    animationEnabled: Boolean,
    helper: EmojiHelper,
    win: AccountIdWIN,
    interactionSource: MutableInteractionSource,
    theme: Theme,
    listener: MstNotificationsViewModel.ScreenListener,
    preferenceFontScale: Float,
    i_ForegroundColor: TPColor,
    user: Account,
) {
    EmojiReactionRow(notification, animationEnabled, listener, helper, theme, preferenceFontScale, i_ForegroundColor, user)
    // The avatar size comes from the shared thumbnail size, so notification avatars match the size
    // used elsewhere.
    val contentSizeDp = TPComposeUtil.rememberActualThumbnailSizeDp()

    ReactionUserAndQuotedPost(
        contentSizeDp,
        user,
        helper,
        notification,
        preferenceFontScale,
        theme,
        i_ForegroundColor,
        win,
        onClickQuote = { listener.onClickStatus(notification.status) },
        onClickUserIcon = { listener.onClickUserIcon(it) },
    )
}

/**
 * ユーザーアイコン＋名前＋引用投稿
 */
@Composable
private fun ReactionUserAndQuotedPost(
    iconSize: Dp,
    user: Account,
    helper: EmojiHelper,
    notification: Notification,
    preferenceFontScale: Float,
    theme: Theme,
    i_ForegroundColor: TPColor,
    win: AccountIdWIN,
    onClickQuote: () -> Unit,
    onClickUserIcon: (Account) -> Unit = {},
) {
    // The avatar sits on the left with a column to its right: the name line with its timestamp on
    // top, and the quoted status below it when one exists.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        // Clicking the avatar passes the notification's account to onClickUserIcon, whose default
        // does nothing.
        UniversalUserIcon(
            size = iconSize,
            iconResOrUrl = IconResOrUrl.IconUrl(user.avatar),
            contentDescription = user.userName,
            onClick = { onClickUserIcon(user) },
        )
        // Column – User, Post
        Column(
            modifier = Modifier.fillMaxWidth().padding(start = 4.dp, end = 4.dp, bottom = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Row   マーク＋@ユーザー名
            val inlineContent = mutableMapOf<String, InlineTextContent>()
            val acctUseEmojiHelper = buildAnnotatedString {
                // The follow-relation mark is appended before the @name, so the icon appears
                // first. It is only added while the showMutualIcon setting is on, and
                // appendMutualFollowMark may add nothing when no relation is known.
                if (TPConfig.showMutualIcon.value) {
                    appendMutualFollowMark(user, win, inlineContent)
                }
                with(TPComposeEmojiUtil) {
                    buildEmojiAnnotatedString(
                        "@" + user.userName,
                        helper,
                        user.emojis.map { it.toTPEmoji },
                        inlineContent,
                        EmojiSizeType.Name,
                    )
                }
            }
            // Unlike the header rows, this row passes the notification's creation date and uses
            // the unreduced font scale.
            TPComposeUtil.NameRowAreaWithText(
                acctUseEmojiHelper, inlineContent, notification.createdAtAsDate,
                preferenceFontScale = preferenceFontScale, theme = theme, i_ForegroundColor = i_ForegroundColor
            )

            val websocketInstanceName = win.instanceName
            val post = notification.status
            // Notifications without a status (follows, follow requests, for example) get no quote
            // area, and the column ends after the name row.
            if (post != null) {
                // The quote is always drawn collapsed and unmuted, with an empty media visibility
                // list. Tapping it calls onClickQuote, and the instance name comes from the
                // account the screen is showing.
                MstQuoteArea(
                    post,
                    isShowFullText = false,
                    helper = helper,
                    mediaVisibilityList = listOf(),
                    muteCheckResult = MuteCheckResult.None,
                    clicked = onClickQuote,
                    isExpanded = false,
                    instanceName = websocketInstanceName,
                )
            }
        }
    }
}

@Composable
private fun RenderMentionContent(
    notification: Notification,
    helper: EmojiHelper,
    win: AccountIdWIN,
    theme: Theme,
    listener: MstNotificationsViewModel.ScreenListener,
    preferenceFontScale: Float,
    i_ForegroundColor: TPColor,
    user: Account
) {
    // The icon box is the thumbnail size minus 12dp. With a 48dp thumbnail, 6dp outer padding plus
    // a 36dp box takes 48dp in total, and the inner 4dp padding leaves a 28dp image.
    val contentSizeDp = TPComposeUtil.rememberActualThumbnailSizeDp()
    // The mention header holds only the reply icon, with no text, before the shared user and post
    // block.
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
        TPComposeUtil.ImageByIconWithColor(
            iconWithColor = TPIcons.reply,
            contentDescription = "",
            modifier = Modifier.padding(6.dp).size(contentSizeDp - 12.dp).padding(4.dp)
        )
    }
    ReactionUserAndQuotedPost(
        contentSizeDp,
        user,
        helper,
        notification,
        preferenceFontScale,
        theme,
        i_ForegroundColor,
        win,
        onClickQuote = { listener.onClickStatus(notification.status) },
        onClickUserIcon = { listener.onClickUserIcon(it) },
    )
}

/**
 * Handles every type resolveNotificationIconAndReasonText describes: a header with the type icon
 * and reason text, then the shared user and post block. It returns early and draws nothing if the
 * lookup yields null.
 */
@Composable
private fun RenderOtherNotificationContent(
    notification: Notification,
    helper: EmojiHelper,
    win: AccountIdWIN,
    theme: Theme,
    listener: MstNotificationsViewModel.ScreenListener,
    preferenceFontScale: Float,
    i_ForegroundColor: TPColor,
    user: Account,
) {
    // Contents: アイコン＋テキスト（種別）
    val (iconWithColor, text) = resolveNotificationIconAndReasonText(notification, user)
        ?: return
    // The icon uses the same size formula as the mention header, so the icons line up across
    // notification types.
    val contentSizeDp = TPComposeUtil.rememberActualThumbnailSizeDp()
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
        TPComposeUtil.ImageByIconWithColor(
            iconWithColor = iconWithColor,
            contentDescription = "",
            modifier = Modifier.padding(6.dp).size(contentSizeDp - 12.dp).padding(4.dp)
        )
        val inlineContent = mutableMapOf<String, InlineTextContent>()
        // The reason text usually contains the user's display name, so the user's custom emojis
        // are resolved inside it as well.
        val acctUseEmojiHelper = buildAnnotatedString {
            with(TPComposeEmojiUtil) {
                buildEmojiAnnotatedString(
                    text,
                    helper,
                    user.emojis.map { it.toTPEmoji },
                    inlineContent,
                    EmojiSizeType.Name,
                )
            }
        }
        // The reason line is drawn at 90% of the preference scale, matching the emoji-reaction
        // header.
        TPComposeUtil.NameRowAreaWithText(
            acctUseEmojiHelper, inlineContent, null,
            preferenceFontScale = preferenceFontScale * 0.9f, theme = theme, i_ForegroundColor = i_ForegroundColor
        )
    }

    ReactionUserAndQuotedPost(
        contentSizeDp,
        user,
        helper,
        notification,
        preferenceFontScale,
        theme,
        i_ForegroundColor,
        win,
        onClickQuote = { listener.onClickStatus(notification.status) },
        onClickUserIcon = { listener.onClickUserIcon(it) },
    )
}

/**
 * 相互フォロー等のマークを追加する
 */
private fun AnnotatedString.Builder.appendMutualFollowMark(
    account: Account,
    win: AccountIdWIN,
    inlineContent: MutableMap<String, InlineTextContent>,
    endPadding: Dp = 2.dp,
) {
    // The relation cache is fetched per account, keyed by the account WIN, so each account has its
    // own follow data.
    val repository = AppCacheFediverse.getFediverseFollowRelationRepository(win)
    // If the cache has not been loaded yet, it is loaded synchronously right here, during
    // composition, so that the lookup below can find data on this very pass.
    if (!repository.isLoaded) {
        MyLog.ii("サブアカウントの場合など、起動時に未ロードのパターンっぽいのでここで同期取得する($win)")
        repository.loadSync()
    }
    // The account is turned into its full acct form relative to the viewing instance, which is the
    // key getByFullAcct expects.
    val acct = account.toScreenNameWIN(win.instanceName).toAcct
    val relationOfUser = repository.getByFullAcct(acct)
    // With no stored relation the mark is left out, and the miss is logged with the acct that was
    // looked up.
    if (relationOfUser == null) {
        MyLog.ww("relationOfUser is null: $acct")
        return
    }
    // Mutual follow wins over either single direction. For example, following=true and
    // followed=false gives the "Following" icon. When neither is set nothing is appended.
    val (icon, label) = when {
        relationOfUser.following && relationOfUser.followed -> TPIcons.mutualFollow to "Mutual Follow"
        relationOfUser.following -> TPIcons.following to "Following"
        relationOfUser.followed -> TPIcons.followed to "Followed"
        else -> return
    }
    with(TPComposeUtil) {
        // The icon is added as inline content at 0.9em, so it scales with the surrounding text.
        // The label is passed along with the icon, and by default there is 2dp of padding after
        // it.
        appendIconInlineContent(inlineContent, icon, label, 0.9.em, Modifier.padding(end = endPadding))
    }
}

@Composable
private fun RenderNotification(
    notification: Notification,
    theme: Theme,
    state: MstNotificationsViewModel.UiState,
    listener: MstNotificationsViewModel.ScreenListener,
    preferenceFontScale: Float,
) {
    // One interaction source is shared by the indication modifier and combinedClickable, whose own
    // indication is null, so the press effect is drawn once. Because the indication comes before
    // the padding, the effect covers the padded area. The source is also passed down to the
    // content.
    val interactionSource = remember { MutableInteractionSource() }
    // Mentions get the theme's mention background, while every other type uses the normal
    // background.
    val bgColor = when (notification.type) {
        Notification.Type.Mention -> theme.bgMentionColor
        else -> theme.bgColor
    }
    val instanceName = state.accountIdWIN.instanceName
    val user = notification.account
    // A per-user color label is only looked up when the account and its id both exist; otherwise
    // LABEL_COLOR_NONE is used.
    val userColor = if (user == null || user.id == null) {
        null
    } else {
        ColorLabel.getUserColor(instanceName = instanceName, userId = user.id)
    } ?: ColorLabel.LABEL_COLOR_NONE

    // The foreground color is derived from the user's label and the theme's read-text color. It is
    // passed down to every name row in this notification.
    val i_ForegroundColor = userColor.or(theme.readTextColor)

    val haptic = LocalHapticFeedback.current
    // Pinch zooming is attached only when the setting is on, and it reports the start, progress
    // and end of each gesture to the listener.
    val enablePinchZoom = TPConfig.enablePinchZoom.value

    TPComposeUtil.ColorLabelColumn(
        userColor = userColor,
        theme = theme,
        bgColor = bgColor,
        thickness = 0,
        basePadding = Modifier
            .pinchZooming(
                enabled = enablePinchZoom,
                onZoomStart = listener::onStartZooming,
                onZoom = listener::onZooming,
                onZoomEnd = listener::onEndZooming,
            )
        ,
        modifier = Modifier
            .indication(interactionSource, LocalIndication.current)
            .padding(start = 0.dp, top = 4.dp, end = 4.dp, bottom = 4.dp)
            .combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                onLongClick = {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    listener.onLongClick(notification)
                },
                onClick = { listener.onClick(notification) },
            )
        ,
        content = {
            NotificationContent(
                notification,
                state.enableAnimation,
                state.emojiHelper,
                state.accountIdWIN,
                interactionSource,
                listener,
                theme,
                preferenceFontScale,
                i_ForegroundColor,
            )
        },
    )
}

/**
 * Preview of the screen with a fresh view model given a non-loading UiState through
 * setPreviewData.
 */
@Composable
private fun MstNotificationsScreenPreview_noItems() {
    TPComposeUtil.prepareCommonPreviewConfig()
    val viewModel = MstNotificationsViewModel().apply {
        MstNotificationsViewModel.UiState(
            isLoading = false).also { setPreviewData(it) }
    }
    MstNotificationsScreen(viewModel = viewModel)
}

/**
 * Preview of the screen in the loading state. It differs from the preview above only in isLoading.
 */
@Composable
private fun MstNotificationsScreenPreview_loading() {
    TPComposeUtil.prepareCommonPreviewConfig()
    val viewModel = MstNotificationsViewModel().apply {
        MstNotificationsViewModel.UiState(
            isLoading = true).also { setPreviewData(it) }
    }
    MstNotificationsScreen(viewModel = viewModel)
}

/**
 * Preview that renders one row for each of the 13 notification types, which are all the cases the
 * exhaustive when in resolveNotificationIconAndReasonText handles. Each row is labeled with its
 * type name in small text.
 */
@Composable
private fun MstNotificationsScreenPreview_Items() {
    TPComposeUtil.prepareCommonPreviewConfig()
    val types = listOf(
        Notification.Type.Mention,
        Notification.Type.EmojiReaction,
        Notification.Type.Follow,
        Notification.Type.Reblog,
        Notification.Type.Favourite,
        Notification.Type.Poll,
        Notification.Type.StatusReference,
        Notification.Type.FollowRequest,
        Notification.Type.Status,
        Notification.Type.Update,
        Notification.Type.AdminSignup,
        Notification.Type.AdminReport,
        Notification.Type.Unknown,
    )
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, modifier = Modifier.fillMaxWidth()) {
        types.forEach {
            // The type string is the enum name, and both trailing arguments are null, so none of
            // these rows has a quoted status area.
            val notification = Notification(
                "1",
                it.name,
                "2021-01-01T00:00:00.000Z",
                Account(
                    "1", "user1", "user1", "User 1",
                    avatar = "https://media.example/accounts/avatars/user1/original/avatar.jpg",
                ),
                null,
                null,
            )
            Text(it.name, modifier = Modifier.padding(4.dp), fontSize = 10.sp)
            // A fresh default UiState and a listener that does nothing are used for every row, so
            // the rows show only how each type's layout renders.
            RenderNotification(
                notification,
                Theme.currentTheme,
                MstNotificationsViewModel.UiState(
                    isLoading = false),
                object : MstNotificationsViewModel.ScreenListener {
                    override fun onClick(notification: Notification) {}
                    override fun onLongClick(notification: Notification) {}
                    override fun onClickStatus(status: Status?) {}
                    override fun onClickUserIcon(user: Account) {}
                    override fun onClickPager(listData: MstPagerListData) {}
                    override fun onLongClickPager(listData: MstPagerListData) {}
                    override fun onClickEmojiReaction(notification: Notification) {}
                    override fun onStartZooming() {}
                    override fun onZooming(zoomScale: Float) {}
                    override fun onEndZooming() {}
                },
                1.0f,
            )
        }
    }
}
