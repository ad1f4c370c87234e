/*
 * Renders one Mastodon-style notification as a Compose list item for the notifications timeline.
 * RenderNotification hands a mention that carries a status to the shared MstPostItem. Every other
 * notification is wrapped in a color-labelled, clickable, pinch-zoomable column, and
 * NotificationContent picks its content by type. Emoji reactions get a reaction row, and other
 * types get an icon and reason text from resolveNotificationIconAndReasonText. All of these then
 * draw the actor's avatar, acct and time, plus a quote card when the notification has a status,
 * through ReactionUserAndQuotedPost. Click, long-click, user-icon, quote and zoom events are all
 * forwarded to the MstTimelineScreenListener the caller supplies.
 */
package com.fennoria.pf_fediverse.mst_notifications

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.pinch_zooming.pinchZooming
import com.fennoria.core_compose.toColor
import com.fennoria.core_compose.universal_post.UniversalUserIcon
import com.fennoria.core_fediverse.AppCacheFediverse
import com.fennoria.core_fediverse.MstInstanceCompatChecker
import com.fennoria.core_fediverse.MastodonDateParser2
import com.fennoria.core_fediverse.getToTPEmoji
import com.fennoria.core_fediverse.mediaurldispatcher.MstRenderMediaUtil
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.FuncColor
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.displayNameOrAcct
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.pf_fediverse.mst.MstQuoteArea
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerDummyImpl
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.compose.MstPostItem
import com.fennoria.ui_core.EmojiAnimationController
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Account
import torvanix.api.entity.Notification
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.favourited_by_user
import resources.follow_requested_by_user
import resources.followed_by_user
import resources.poll_notification
import resources.quoted_by_user
import resources.quoted_post_updated
import resources.reacted_by_user
import resources.reblogged_by_user
import resources.referenced_by_user

/**
 * Entry point for a single notification. Only the font scale is taken from the composeUIConfig
 * argument; the inner content receives uiState.uiConfig as its config, so the two configs can
 * differ.
 */
@Composable
fun RenderNotification(
    notification: Notification,
    mstInstanceCompatChecker: MstInstanceCompatChecker,
    theme: Theme,
    uiState: MstTimelineViewModel.UiState,
    listener: MstTimelineScreenListener,
    accountIdWIN: AccountIdWIN,
    composeUIConfig: ComposeUIConfig,
) {
    val textSize = composeUIConfig.fontScale
    // Remembered so the same source survives recomposition. clickModifier uses it for both the
    // indication and the click handler, so presses seen by the clickable are what the indication
    // draws.
    val interactionSource = remember { MutableInteractionSource() }
    val status = notification.status

    // メンションなら通常のMstPostItemを使う
    if (notification.type == Notification.Type.Mention && status != null) {
        // Only a Mention whose status is non-null takes this path. A Mention without a status
        // falls through to the custom layout and ends up in RenderMentionContent. The zoom lambdas
        // log and then forward each event unchanged to the listener.
        MstPostItem(
            mstInstanceCompatChecker,
            status,
            uiState,
            false,
            0,
            accountIdWIN.accountId,
            accountIdWIN.instanceName,
            false,
            listener,
            ListData.ReadStatus.Unread,
            {
                MyLog.dd("onStartZooming()")
                listener.onStartZooming()
            },
            {
                MyLog.dd("onZooming($it)")
                listener.onZooming(it)
            },
            {
                MyLog.dd("onEndZooming()")
                listener.onEndZooming()
            },
        )
        // Returning here keeps the custom layout below from also being composed for the same
        // mention.
        return
    }
    // それ以外はカスタムリスト

    // 背景色
    val bgColorForNotification = when (notification.type) {
        // bgMentionColor is only reached by a Mention with a null status, since mentions that have
        // a status already returned above.
        Notification.Type.Mention -> theme.bgMentionColor
        else -> theme.bgColor
    }

    // ユーザー固有色
    val userColor = notification.account?.id?.let { userId ->
        ColorLabel.getUserColor(accountIdWIN.instanceName, userId)
    } ?: TPColor.LABEL_COLOR_NONE

    // タイムライン本体の文字色 + ラベルの色
    val dataTextColorWithLabel = userColor.or(theme.readTextColor)

    // The global TPConfig2 flag turns pinch zoom on or off. The listener methods are passed
    // directly as references, without the logging wrappers used for MstPostItem.
    val pinchZoomModifier = Modifier.pinchZooming(
        TPConfig2.enablePinchZoom.value,
        listener::onStartZooming,
        listener::onZooming,
        listener::onEndZooming,
    )
    // The indication is attached before the padding and the clickable after it, with the
    // clickable's own indication turned off. Because both share interactionSource, a press inside
    // the padded content area draws the indication over the full unpadded bounds, including the 4
    // dp top, end and bottom padding.
    val clickModifier = Modifier
        .indication(interactionSource, LocalIndication.current)
        .padding(start = 0.dp, top = 4.dp, end = 4.dp, bottom = 4.dp)
        .combinedClickable(
            interactionSource = interactionSource,
            indication = null,
            onLongClick = { listener.onLongClickNotification(notification) },
            onClick = { listener.onClickNotification(notification) },
        )

    // Pinch zoom applies to the outer column and clicks to the content modifier. The user's label
    // color and the notification background go to the label column.
    TPComposeUtil2.ColorLabelColumn(
        userColor,
        theme = theme,
        profileImageColorGradColor = bgColorForNotification,
        userColorBase = 0,
        modifier = pinchZoomModifier,
        contentModifier = clickModifier,
    ) {
        // Collected inside the content lambda, so a change in the controller's flow recomposes
        // this content. Animated emoji need both this runtime flag and the TPConfig2 setting; for
        // example, the setting on and the controller off gives false.
        val enableComposeEmojiAnimation by EmojiAnimationController.enableComposeEmojiAnimation.collectAsState()
        NotificationContent(
            notification = notification,
            enableAnimationEmoji = TPConfig2.enableAnimationEmoji.value && enableComposeEmojiAnimation,
            accountIdWIN = accountIdWIN,
            listener = listener,
            theme = theme,
            composeUIConfig = uiState.uiConfig,
            textSize = textSize,
            dataTextColorWithLabel = dataTextColorWithLabel,
            bgColor = bgColorForNotification.toColor,
        )
    }
}

/**
 * Dispatches on notification.type to one of three renderers, passing them the same colors and
 * config. A notification without an account renders nothing at all, even for types such as Poll
 * whose reason text does not use the account.
 */
@Composable
fun NotificationContent(
    notification: Notification,
    enableAnimationEmoji: Boolean,
    accountIdWIN: AccountIdWIN,
    listener: MstTimelineScreenListener,
    theme: Theme,
    composeUIConfig: ComposeUIConfig,
    textSize: Float,
    dataTextColorWithLabel: TPColor,
    bgColor: Color,
) {
    val account = notification.account ?: return

    when (notification.type) {
        Notification.Type.Mention -> {
            RenderMentionContent(
                notification = notification,
                accountIdWIN = accountIdWIN,
                theme = theme,
                composeUIConfig = composeUIConfig,
                listener = listener,
                textSize = textSize,
                dataTextColorWithLabel = dataTextColorWithLabel,
                account = account,
                bgColor = bgColor
            )
        }
        // This is the only branch that receives enableAnimationEmoji; the other renderers do not
        // take it.
        Notification.Type.EmojiReaction -> {
            RenderEmojiReactionContent(
                notification = notification,
                enableAnimationEmoji = enableAnimationEmoji,
                accountIdWIN = accountIdWIN,
                theme = theme,
                composeUIConfig = composeUIConfig,
                listener = listener,
                textSize = textSize,
                dataTextColorWithLabel = dataTextColorWithLabel,
                account = account,
                bgColor = bgColor
            )
        }
        else -> {
            // All remaining types, such as Follow, Poll, Quote and Unknown, are resolved through
            // the table in resolveNotificationIconAndReasonText.
            RenderOtherNotificationContent(
                notification = notification,
                accountIdWIN = accountIdWIN,
                theme = theme,
                composeUIConfig = composeUIConfig,
                listener = listener,
                textSize = textSize,
                dataTextColorWithLabel = dataTextColorWithLabel,
                account = account,
                bgColor = bgColor
            )
        }
    }
}

/**
 * Draws a reply icon tinted FuncColor.action above the actor row. It is reached only for a Mention
 * without a status, so ReactionUserAndQuotedPost shows no quote card and the quote click does
 * nothing.
 */
@Composable
private fun RenderMentionContent(
    notification: Notification,
    accountIdWIN: AccountIdWIN,
    theme: Theme,
    composeUIConfig: ComposeUIConfig,
    listener: MstTimelineScreenListener,
    textSize: Float,
    dataTextColorWithLabel: TPColor,
    account: Account,
    bgColor: Color
) {
    // The same size is used for the icon box and for the avatar in ReactionUserAndQuotedPost, so
    // the icon column lines up with the avatar column.
    val avatarSizeDp = TPComposeUtil2.rememberActualThumbnailSizeDp(composeUIConfig.thumbnailSizeDipValue)

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val iconColor = FuncColor.action.toColor
        // padding(6) outside and size(avatar - 12) make the icon's box exactly as wide as the
        // avatar, and the inner padding(4) shrinks the drawn glyph. With a 48 dp avatar the box is
        // 6 + 36 + 6 = 48 dp and the glyph is 28 dp.
        Icon(
            painter = painterResource(TPIcons2.BsReply.icon.drawableResource),
            contentDescription = "",
            modifier = Modifier
                .padding(6.dp)
                .size(avatarSizeDp - 12.dp)
                .padding(4.dp),
            tint = iconColor,
        )
    }

    ReactionUserAndQuotedPost(
        avatarSizeDp = avatarSizeDp,
        account = account,
        notification = notification,
        textSize = textSize,
        composeUIConfig = composeUIConfig,
        theme = theme,
        dataTextColor = dataTextColorWithLabel,
        accountIdWIN = accountIdWIN,
        onQuotedPostClick = {
            // 何もしない
        },
        onUserClick = { listener.onClickUserIcon(it) },
        bgColor = bgColor,
    )
}

/**
 * Stacks the reaction row above the actor row. If emojiReaction is null, EmojiReactionRow draws
 * nothing, but the actor row and any quote card still appear.
 */
@Composable
private fun RenderEmojiReactionContent(
    notification: Notification,
    enableAnimationEmoji: Boolean,
    accountIdWIN: AccountIdWIN,
    theme: Theme,
    composeUIConfig: ComposeUIConfig,
    listener: MstTimelineScreenListener,
    textSize: Float,
    dataTextColorWithLabel: TPColor,
    account: Account,
    bgColor: Color
) {
    EmojiReactionRow(
        notification = notification,
        enableAnimationEmoji = enableAnimationEmoji,
        listener = listener,
        theme = theme,
        textSize = textSize,
        composeUIConfig = composeUIConfig,
        dataTextColor = dataTextColorWithLabel,
        account = account,
        bgColor = bgColor
    )

    // Only the actor row uses this size; the reaction row sizes its emoji from textSize instead.
    val avatarSizeDp = TPComposeUtil2.rememberActualThumbnailSizeDp(composeUIConfig.thumbnailSizeDipValue)

    ReactionUserAndQuotedPost(
        avatarSizeDp = avatarSizeDp,
        account = account,
        notification = notification,
        textSize = textSize,
        composeUIConfig = composeUIConfig,
        theme = theme,
        dataTextColor = dataTextColorWithLabel,
        accountIdWIN = accountIdWIN,
        onQuotedPostClick = {
            val status = notification.status
            if (status == null) {
                // A quote click without a status only logs a warning. In that case the card is not
                // drawn anyway, because ReactionUserAndQuotedPost shows it only for a non-null
                // status.
                MyLog.ww("通知にステータスがない: ${notification.id} / ${notification.type}")
            } else {
                listener.onClickQuote(status)
            }
        },
        onUserClick = { listener.onClickUserIcon(it) },
        bgColor = bgColor,
    )
}

/**
 * Draws a type icon and reason line, then the actor row. If the resolver returns null, as it does
 * for Mention and EmojiReaction, the function returns before drawing anything; NotificationContent
 * does not route those two types here.
 */
@Composable
private fun RenderOtherNotificationContent(
    notification: Notification,
    accountIdWIN: AccountIdWIN,
    theme: Theme,
    composeUIConfig: ComposeUIConfig,
    listener: MstTimelineScreenListener,
    textSize: Float,
    dataTextColorWithLabel: TPColor,
    account: Account,
    bgColor: Color
) {
    val (iconRes, iconColor, text) = resolveNotificationIconAndReasonText(notification, account) ?: return

    val avatarSizeDp = TPComposeUtil2.rememberActualThumbnailSizeDp(composeUIConfig.thumbnailSizeDipValue)

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 通知の種類アイコンの描画
        Icon(
            painter = painterResource(iconRes.icon.drawableResource),
            contentDescription = "",
            modifier = Modifier
                .padding(6.dp)
                .size(avatarSizeDp - 12.dp)
                .padding(4.dp),
            tint = iconColor.toColor,
        )

        // buildEmojiAnnotatedString fills this map with inline content for custom emoji found in
        // the reason text. It must go to NameRowAreaWithText together with the built string, or
        // the emoji placeholders would draw nothing. The emoji list comes from the actor's
        // account, so shortcodes in the display name resolve.
        val inlineConentMap = mutableMapOf<String, InlineTextContent>()
        val text2 = buildAnnotatedString {
            with(TPComposeEmojiUtil) {
                buildEmojiAnnotatedString(
                    text = text,
                    config = composeUIConfig,
                    customEmojiList = account.emojis.map { it.toTPEmoji },
                    inlineContentMap = inlineConentMap,
                    type = EmojiSizeType.Name,
                    color = bgColor,
                )
            }
        }

        // The reason line is drawn at 90% of the font scale and without a date; for example,
        // textSize 1.2 gives 1.08. The time appears only on the actor row below.
        TPComposeUtil2.NameRowAreaWithText(
            nameText = text2,
            inlineContents = inlineConentMap,
            date = null,
            fontScale = textSize * 0.9f,
            boldName = composeUIConfig.boldName,
            theme = theme,
            color = dataTextColorWithLabel
        )
    }

    ReactionUserAndQuotedPost(
        avatarSizeDp = avatarSizeDp,
        account = account,
        notification = notification,
        textSize = textSize,
        composeUIConfig = composeUIConfig,
        theme = theme,
        dataTextColor = dataTextColorWithLabel,
        accountIdWIN = accountIdWIN,
        onQuotedPostClick = {
            val status = notification.status
            if (status == null) {
                MyLog.ww("通知にステータスがない: ${notification.id} / ${notification.type}")
            } else {
                listener.onClickQuote(status)
            }
        },
        onUserClick = { listener.onClickUserIcon(it) },
        bgColor = bgColor,
    )
}

/**
 * The shared lower part of every custom layout. The avatar sits on the left. To its right is the
 * acct line, with an optional follow-relation mark and the notification time, and then a quote
 * card for the notification's status.
 */
@Composable
private fun ReactionUserAndQuotedPost(
    avatarSizeDp: Dp,
    account: Account,
    notification: Notification,
    textSize: Float,
    composeUIConfig: ComposeUIConfig,
    theme: Theme,
    dataTextColor: TPColor,
    accountIdWIN: AccountIdWIN,
    onQuotedPostClick: () -> Unit,
    onUserClick: (Account) -> Unit = {},
    bgColor: Color,
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        // ユーザーアイコン
        UniversalUserIcon(
            tabIcon16Dp = avatarSizeDp,
            userIcon = IconResOrUrl.IconUrl(account.avatar),
            userName = account.userName,
            replyToIcon = null,
            batteryOptSetting = composeUIConfig,
            onImageClick = {
                onUserClick(account)
            },
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 4.dp, end = 4.dp, bottom = 4.dp),
        ) {
            // One map collects inline content from both the follow mark and the emoji in the acct,
            // so both kinds of placeholder resolve when the name row draws.
            val inlineConentMap = mutableMapOf<String, InlineTextContent>()
            val text2 = buildAnnotatedString {
                // appendMutualFollowMark runs inside buildAnnotatedString during composition. If
                // the relation repository is not loaded yet, it is loaded synchronously at this
                // point.
                if (composeUIConfig.showMutualIcon) {
                    appendMutualFollowMark(
                        builder = this,
                        user = account,
                        accountIdWIN = accountIdWIN,
                        inlineConentMap = inlineConentMap,
                    )
                }

                with(TPComposeEmojiUtil) {
                    // The acct is prefixed with @ and scanned for custom emoji taken from the same
                    // account.
                    buildEmojiAnnotatedString(
                        text = "@" + account.acct,
                        config = composeUIConfig,
                        customEmojiList = account.emojis.map { it.toTPEmoji },
                        inlineContentMap = inlineConentMap,
                        type = EmojiSizeType.Name,
                        color = bgColor,
                    )
                }
            }

            // リアクションをしたユーザー名と投稿日時
            TPComposeUtil2.NameRowAreaWithText(
                nameText = text2,
                inlineContents = inlineConentMap,
                date = MastodonDateParser2.parseInstant(notification.createdAt),
                fontScale = textSize,
                boldName = composeUIConfig.boldName,
                theme = theme,
                color = dataTextColor
            )

            val instanceName = accountIdWIN.instanceName

            // 表示する引用投稿
            val quotedStatus = notification.status
            // The card is drawn only when the notification carries a status. The emoji animation
            // flag is collected again here and combined with the TPConfig2 setting, as in
            // RenderNotification.
            if (quotedStatus != null) {
                val enableComposeEmojiAnimation by EmojiAnimationController.enableComposeEmojiAnimation.collectAsState()
                // Media entities are derived from the status on every composition. In this call
                // the mute result is fixed to None and quote blocking to false, so this card
                // applies no mute or block filtering.
                MstQuoteArea(
                    quotedStatus,
                    true,
                    composeUIConfig,
                    MstRenderMediaUtil.getRenderMediaEntitiesFromMstStatus(quotedStatus),
                    MuteCheckResult.None,
                    onQuotedPostClick,
                    isQuoteBlocked = false,
                    instanceName = instanceName,
                    showMore = TPConfig2.enableAnimationEmoji.value && enableComposeEmojiAnimation,
                    rp = bgColor,
                )
            }
        }
    }
}

/**
 * Appends one inline icon for the follow relation between the current account and user, or appends
 * nothing. It is not composable and only writes into builder and inlineConentMap.
 */
private fun appendMutualFollowMark(
    builder: AnnotatedString.Builder,
    user: Account,
    accountIdWIN: AccountIdWIN,
    inlineConentMap: MutableMap<String, InlineTextContent>,
    endPadding: Dp = 2.dp,
) {
    val repo = AppCacheFediverse.getFediverseFollowRelationRepository(accountIdWIN)
    // An unloaded repository is loaded synchronously on the calling thread before the lookup
    // below, which would otherwise find no data.
    if (!repo.isLoaded()) {
        MyLog.ii("サブアカウントの場合など、起動時に未ロードのパターンっぽいのでここで同期取得する($accountIdWIN)")
        repo.loadSync()
    }

    // Relations are looked up by full acct, so the user is first turned into an acct relative to
    // accountIdWIN.instanceName.
    val userAcct = user.toScreenNameWIN(accountIdWIN.instanceName).toAcct
    val relationOfUser = repo.getByFullAcct(userAcct) ?: run {
        // An account with no stored relation gets no mark; the name is still built by the caller.
        MyLog.ww("relationOfUser is null: $userAcct")
        return
    }

    // The order of the checks makes both flags together pick MutualFollow. For example,
    // following=true with followed=false picks Following, and both false returns without appending
    // anything.
    val iconString = when {
        relationOfUser.following && relationOfUser.followed -> Pair(TPIcons2.MutualFollow, "Mutual Follow")
        relationOfUser.following -> Pair(TPIcons2.Following, "Following")
        relationOfUser.followed -> Pair(TPIcons2.Followed, "Followed")
        else -> return
    }

    with(TPComposeUtil2) {
        // The icon is sized at 0.9 em so it scales with the surrounding text, with endPadding (2
        // dp by default) between it and the name.
        builder.appendIconInlineContent(
            inlineConentMap,
            iconString.first.icon,
            iconString.second,
            0.9.em,
            Modifier.padding(end = endPadding),
        )
    }
}

/**
 * Draws the reaction emoji in a bordered, tappable box, followed by the reacted_by_user line. If
 * the notification has no emojiReaction, it returns without drawing.
 */
@Composable
private fun EmojiReactionRow(
    notification: Notification,
    enableAnimationEmoji: Boolean,
    listener: MstTimelineScreenListener,
    theme: Theme,
    textSize: Float,
    composeUIConfig: ComposeUIConfig,
    dataTextColor: TPColor,
    account: Account,
    bgColor: Color,
) {
    val emojiReaction = notification.emojiReaction ?: return

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 4.dp, end = 12.dp, bottom = 0.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // リアクション絵文字 (タップで通知アイコンのクリック扱い)
        Box(
            modifier = Modifier
                .border(0.5.dp, TPColor.COLOR_GRAY.toColor.copy(alpha = 0.5f), RoundedCornerShape(4.dp))
                .clickable { listener.onClickEmojiReactionNotificationIcon(notification) }
                .padding(4.dp)
        ) {
            // An empty url means there is no image to load, so the shortcode itself is rendered as
            // text through the emoji text builder. Otherwise the emoji is drawn as an image.
            val emoji = emojiReaction.getToTPEmoji()

            if (emoji.url.isEmpty()) {
                val inlineConentMap = mutableMapOf<String, InlineTextContent>()
                val text2 = buildAnnotatedString {
                    with(TPComposeEmojiUtil) {
                        // The trailing callback appends plain text pieces to the same builder, and
                        // any inline emoji are registered in inlineConentMap for the Text below.
                        buildTwitterEmojiAnnotatedString(this@buildAnnotatedString, emoji.shortcode, composeUIConfig, inlineConentMap) {
                            append(it)
                        }
                    }
                }
                // Text emoji are drawn at 22 sp times textSize, for example 33 sp for 1.5. They
                // use the system text color, not the label color.
                Text(
                    text = text2,
                    modifier = Modifier,
                    color = theme.systemTextColor.toColor,
                    fontSize = 22.sp * textSize,
                    inlineContent = inlineConentMap,
                )
            } else {
                // Image emoji have a fixed height of 32 dp times textSize, for example 40 dp for
                // 1.25.
                val emojiHeightDp = 32 * textSize

                // 絵文字の幅を計算
                val width = emoji.width
                val height = emoji.height
                // The width keeps the image's aspect ratio when both dimensions are known and
                // non-zero: a 64x32 image at a 32 dp height gets 64 dp. A missing or zero
                // dimension falls back to a square, which also avoids dividing by zero.
                val widthDp = if (width != null && width != 0 && height != null && height != 0) {
                    width.toFloat() / height * emojiHeightDp
                } else {
                    emojiHeightDp
                }
                TPComposeEmojiUtil.EmojiImage(
                    emoji = emoji,
                    animate = enableAnimationEmoji,
                    color = bgColor,
                    modifier = Modifier.size(widthDp.dp, emojiHeightDp.dp),
                )
            }
        }

        Spacer(modifier = Modifier.width(6.dp))

        // ユーザー名 (なければ表示名) の描画
        val inlineConentMap = mutableMapOf<String, InlineTextContent>()
        // displayNameOrAcct is used, so the line falls back to the acct when there is no display
        // name; custom emoji from the account are resolved in it.
        val text = stringResource(Res.string.reacted_by_user, account.displayNameOrAcct)
        val text2 = buildAnnotatedString {
            with(TPComposeEmojiUtil) {
                buildEmojiAnnotatedString(
                    text = text,
                    config = composeUIConfig,
                    customEmojiList = account.emojis.map { it.toTPEmoji },
                    inlineContentMap = inlineConentMap,
                    type = EmojiSizeType.Name,
                    color = bgColor,
                )
            }
        }

        // Same 90% font scale and no date as the reason line in RenderOtherNotificationContent, so
        // the two layouts match.
        TPComposeUtil2.NameRowAreaWithText(
            nameText = text2,
            inlineContents = inlineConentMap,
            date = null,
            fontScale = textSize * 0.9f,
            boldName = composeUIConfig.boldName,
            theme = theme,
            color = dataTextColor
        )
    }
}

/**
 * Maps a type to an icon, a tint and reason text. It is composable only because stringResource is.
 * Mention and EmojiReaction return null because they have their own renderers, and the Poll and
 * QuotedUpdate texts do not include the actor.
 */
@Composable
private fun resolveNotificationIconAndReasonText(
    notification: Notification,
    account: Account,
): Triple<TPIcons2, TPColor, String>? {
    return when (notification.type) {
        Notification.Type.Mention -> null
        Notification.Type.EmojiReaction -> null
        Notification.Type.Follow -> Triple(
            TPIcons2.Followed,
            TPColor.COLOR_BLUE,
            stringResource(Res.string.followed_by_user, account.displayNameOrAcct)
        )
        Notification.Type.Reblog -> Triple(
            TPIcons2.BsReposted,
            TPColor.COLOR_BLUE,
            stringResource(Res.string.reblogged_by_user, account.displayNameOrAcct)
        )
        Notification.Type.Favourite -> Triple(
            TPIcons2.Star,
            TPColor.COLOR_ORANGE,
            stringResource(Res.string.favourited_by_user, account.displayNameOrAcct)
        )
        Notification.Type.Poll -> Triple(
            TPIcons2.Chart,
            TPColor.COLOR_GRAY,
            stringResource(Res.string.poll_notification)
        )
        Notification.Type.StatusReference -> Triple(
            TPIcons2.Link,
            TPColor.COLOR_GRAY,
            stringResource(Res.string.referenced_by_user, account.displayNameOrAcct)
        )
        Notification.Type.FollowRequest -> Triple(
            TPIcons2.Followed,
            TPColor.COLOR_BLUE,
            stringResource(Res.string.follow_requested_by_user, account.displayNameOrAcct)
        )
        Notification.Type.Quote -> Triple(
            TPIcons2.Quote,
            TPColor.COLOR_GREEN,
            stringResource(Res.string.quoted_by_user, account.displayNameOrAcct)
        )
        Notification.Type.QuotedUpdate -> Triple(
            TPIcons2.Quote,
            TPColor.COLOR_GRAY,
            stringResource(Res.string.quoted_post_updated)
        )
        // Status and Update have no dedicated string, so they show the enum constant's name.
        Notification.Type.Status -> Triple(TPIcons2.Info, TPColor.COLOR_GRAY, notification.type.name)
        Notification.Type.Update -> Triple(TPIcons2.Info, TPColor.COLOR_GRAY, notification.type.name)
        // Admin and Unknown types show the notification's raw typeValue string, so an unrecognized
        // type still displays its own type text.
        Notification.Type.AdminSignup,
        Notification.Type.AdminReport,
        Notification.Type.Unknown -> Triple(TPIcons2.Info, TPColor.COLOR_GRAY, notification.typeValue)
    }
}

/**
 * Stacks one rendered item per listed type, each headed by its type name, using a dummy listener
 * and default state. Every notification has a null status, so even Mention skips MstPostItem and
 * goes through the custom layout.
 */
@Composable
@Preview
private fun MstNotificationsScreenPreview_Items() {
    TPComposeUtil2.prepareCommonPreviewConfig()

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
    Column(modifier = Modifier.fillMaxWidth()) {
        // Every item shares the same ids, timestamp and account; only the type value differs.
        types.forEach { type ->
            val notification = Notification(
                "1", type.value, "2021-01-01T00:00:00.000Z",
                Account(
                    id = "1",
                    userName = "user1",
                    acct = "user1",
                    displayName = "User 1",
                    avatar = "https://media.example/accounts/avatars/user1.jpg",
                ),
                null, // status
                null,
            )

            Text(
                text = type.name,
                modifier = Modifier.padding(4.dp),
                fontSize = 10.sp,
            )

            RenderNotification(
                notification = notification,
                mstInstanceCompatChecker = MstInstanceCompatChecker(MyLogger("")),
                theme = Theme.currentTheme,
                uiState = MstTimelineViewModel.UiState(),
                listener = MstTimelineScreenListenerDummyImpl(),
                accountIdWIN = AccountIdWIN.DEFAULT,
                composeUIConfig = ComposeUIConfig(),
            )
        }
    }
}
