/*
 * Renders one Misskey notification as a row in a Compose list. RenderMkyNotification is the entry
 * point. Mention and reply notifications that carry a note are drawn with the regular timeline
 * post item. Every other notification goes inside a colour-labelled, clickable, pinch-zoomable
 * column whose body MkyNotificationContent picks by notification type. Reactions get an emoji row,
 * app notifications get a synthetic user, and the remaining types get an icon-and-reason header
 * from resolveMkyNotificationIconAndReasonText; each of these then draws the shared user, body and
 * quote block. Theme, scale, emoji map and the emoji animation flag are passed down as parameters
 * rather than held as shared state.
 */
package com.fennoria.pf_fediverse.mky_notifications

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.MyClickableText
import com.fennoria.core_compose.TPComposeCustomEmojiUtil
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.TPMisskeyComposeEmojiUtil
import com.fennoria.core_compose.pinch_zooming.pinchZooming
import com.fennoria.core_compose.toColor
import com.fennoria.core_fediverse.MkyNotificationType
import com.fennoria.core_fediverse.MkyUtil
import com.fennoria.core_fediverse.createdAtAsInstant
import kotlinx.datetime.toStdlibInstant
import com.fennoria.core_fediverse.notificationType
import com.fennoria.core_fediverse.mediaurldispatcher.MkyRenderMediaUtil
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.getAcct
import com.fennoria.domain_fediverse.getDisplayName
import com.fennoria.domain_fediverse.getEmojisOrEmpty
import com.fennoria.domain_fediverse.getReactionEmojisOrEmpty
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.emoji_api.EmojiHelper2
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.pf_fediverse.mky_timeline.CheckReadRenoteResult
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyPostItem
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyQuoteArea
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyUserIconArea
import com.fennoria.ui_core.EmojiAnimationController
import misskey4j.entity.Emoji
import misskey4j.entity.Notification
import jp.quasatro.util.MyLog
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import strings.Res.string as NoteNotificationStrings
import strings.Res.string as UserNotificationStrings
import strings.achievementEarnedFormat
import strings.followRequestAcceptedFormat
import strings.followRequestReceivedFormat
import strings.followedFormat
import strings.pollEnded
import strings.quotedFormat
import strings.reactedFormat
import strings.renotedFormat
import strings.tokenCreated
import work.socialhub.kmisskey.entity.user.User
import java.util.LinkedHashMap

/**
 * Click handler for the quote area, used by every branch that draws ReactionUserAndQuotedNote. It
 * opens whatever note getRenotedNoteOrNote returns for the notification's note.
 */
private fun openQuotedNote(
    listener: MkyTimelineScreenListener,
    notification: Notification
) {
    val quotedNote = notification.note?.getRenotedNoteOrNote()
    // A notification without a note only logs its id and type and returns, so tapping its quote
    // area does nothing instead of passing null to the listener.
    if (quotedNote == null) {
        MyLog.ww("通知にノートがない: ${notification.id} / ${notification.type}")
        return
    }
    listener.onClickQuote(quotedNote)
}

/**
 * Draws the reacted emoji in a thin grey bordered box, followed by the localized "reacted"
 * sentence that contains the reactor's display name. It is called only from
 * RenderMkyReactionContent, which always draws the user and quote block below it.
 */
@Composable
private fun MkyEmojiReactionRow(
    notification: Notification,
    isEmojiEnable: Boolean,
    theme: Theme,
    scale: Float,
    composeUIConfig: ComposeUIConfig,
    nameColor: TPColor,
    user: User,
    mkyCustomEmojiMap: Map<String, Emoji>,
) {
    // A reaction notification with no reaction string draws nothing here; the block below it is
    // still drawn by the caller.
    val emojiName: String = notification.reaction ?: return
    val note = notification.note
    val reactedText = stringResource(NoteNotificationStrings.reactedFormat, user.getDisplayName())
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp, 4.dp, 12.dp, 0.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .border(0.5.dp, TPColor.COLOR_GRAY.toColor.copy(alpha = 0.5f), RoundedCornerShape(4.dp))
                .padding(4.dp)
        ) {
            // The conversion reruns only when the reaction string, the note's reaction emoji list
            // or the custom emoji map changes. The list is still fetched on every recomposition to
            // build the key.
            val emojis = remember(emojiName, note?.getReactionEmojisOrEmpty(), mkyCustomEmojiMap) {
                MkyUtil.convertToTPEmojis(emojiName, note?.getReactionEmojisOrEmpty(), mkyCustomEmojiMap)
            }
            // A custom emoji is matched only when its shortcode wrapped in colons equals the whole
            // reaction string. For example, the reaction ":blob:" matches shortcode "blob". A
            // plain Unicode reaction matches nothing and falls through to the text branch.
            val emojiInfo = emojis.firstOrNull { ":${it.shortcode}:" == emojiName }
            if (emojiInfo != null && emojiInfo.url.isNotEmpty()) {
                // 高さを基準に縦横比から幅を決める
                val emojiHeight = 32 * scale
                val width = emojiInfo.width
                val height = emojiInfo.height
                // Example at scale 1: an image 64 wide and 32 high gives 64 / 32 * 32 = 64dp of
                // width on a 32dp height. A null or zero dimension leaves the width null, which
                // avoids a division by zero, and only the height is fixed.
                val emojiWidth = if (width != null && width != 0 && height != null && height != 0) {
                    (width.toFloat() / height * emojiHeight).dp
                } else {
                    null
                }
                TPComposeEmojiUtil.EmojiImage(
                    emojiInfo,
                    isEmojiEnable,
                    modifier = if (emojiWidth != null) {
                        Modifier.size(emojiWidth, emojiHeight.dp)
                    } else {
                        Modifier.height(emojiHeight.dp)
                    }
                )
            } else {
                // This fallback handles a reaction with no matching custom emoji, or a match with
                // an empty URL. The surrounding colons are stripped and the bare name goes to the
                // Twitter emoji builder, which fills the inline content map and gets a callback
                // that appends plain text.
                val name = emojiName.removePrefix(":").removeSuffix(":")
                // The map is filled while buildAnnotatedString runs, so it must exist before that
                // call and is complete by the time Text reads it. LinkedHashMap keeps entries in
                // insertion order.
                val emojiInlineContentMap = LinkedHashMap<String, InlineTextContent>()
                val emojiText = buildAnnotatedString {
                    with(TPComposeEmojiUtil) {
                        buildTwitterEmojiAnnotatedString(this@buildAnnotatedString, name, composeUIConfig, emojiInlineContentMap) {
                            append(it)
                        }
                    }
                }
                Text(
                    emojiText,
                    Modifier,
                    color = theme.systemTextColor.toColor,
                    fontSize = 22.sp * scale,
                    inlineContent = emojiInlineContentMap,
                )
            }
        }
        Spacer(modifier = Modifier.width(6.dp))
        // The key includes reactedText, which embeds the display name, so a changed name converts
        // again. The user's own emoji list lets custom emoji in the name render inline.
        val userEmojis = remember(reactedText, user.getEmojisOrEmpty(), mkyCustomEmojiMap) {
            MkyUtil.convertToTPEmojis(reactedText, user.getEmojisOrEmpty(), mkyCustomEmojiMap)
        }
        val inlineContentMap = LinkedHashMap<String, InlineTextContent>()
        val annotatedString = buildAnnotatedString {
            with(TPComposeEmojiUtil) {
                buildEmojiAnnotatedString(
                    reactedText,
                    composeUIConfig,
                    userEmojis,
                    inlineContentMap,
                    EmojiSizeType.Name,
                    animate = isEmojiEnable
                )
            }
        }
        // No date is shown in this row; the timestamp appears in the user block that the caller
        // draws below. The name is set at 90% of the configured scale.
        TPComposeUtil2.NameRowAreaWithText(
            nameText = annotatedString,
            inlineContents = inlineContentMap,
            date = null,
            fontScale = scale * 0.9f,
            boldName = composeUIConfig.boldName,
            theme = theme,
            color = nameColor,
        )
    }
}

/**
 * Chooses the body of a non-post notification by type. Mention and Reply reach this point only
 * when RenderMkyNotification found no note, because notes with those types take the post-item
 * path.
 */
@Composable
private fun MkyNotificationContent(
    notification: Notification,
    isEmojiEnable: Boolean,
    accountIdWIN: AccountIdWIN,
    listener: MkyTimelineScreenListener,
    theme: Theme,
    composeUIConfig: ComposeUIConfig,
    scale: Float,
    nameColor: TPColor,
    mkyCustomEmojiHelper: EmojiHelper2,
    mkyCustomEmojiMap: Map<String, Emoji>,
) {
    val user = notification.user
    when (notification.notificationType) {
        // A Mention or Reply with a null user draws nothing in the column.
        MkyNotificationType.Mention,
        MkyNotificationType.Reply,
        -> if (user != null) {
            val thumbnailSize = TPComposeUtil2.rememberActualThumbnailSizeDp(composeUIConfig.thumbnailSizeDipValue)
            ReactionUserAndQuotedNote(
                thumbnailSize,
                user,
                notification,
                scale,
                composeUIConfig,
                theme,
                nameColor,
                accountIdWIN,
                { openQuotedNote(listener, notification) },
                listener::onClickUserIcon,
                listener::onLongClickUserIcon,
                listener::onClickTextLink,
                mkyCustomEmojiHelper,
                mkyCustomEmojiMap,
                isEmojiEnable
            )
        }

        MkyNotificationType.Reaction -> {
            // A reaction with no user draws nothing, because both the emoji row and the user block
            // need a non-null User.
            if (user != null)
                RenderMkyReactionContent(
                    notification,
                    isEmojiEnable,
                    accountIdWIN,
                    theme,
                    composeUIConfig,
                    listener,
                    scale,
                    nameColor,
                    user = user,
                    mkyCustomEmojiHelper,
                    mkyCustomEmojiMap
                )
        }

        MkyNotificationType.App -> {
            // A synthetic user lets the shared block show the notification header as the name and
            // the notification icon as the avatar. Header falls back to the literal "App
            // Notification". Both user-icon callbacks below are no-ops, because this user has no
            // profile to open.
            val appUser = User().apply {
                id = "app_notification_user_id"
                username = ""
                name = notification.header ?: "App Notification"
                avatarUrl = notification.icon
            }
            val thumbnailSize = TPComposeUtil2.rememberActualThumbnailSizeDp(composeUIConfig.thumbnailSizeDipValue)
            ReactionUserAndQuotedNote(
                thumbnailSize,
                appUser,
                notification,
                scale,
                composeUIConfig,
                theme,
                nameColor,
                accountIdWIN,
                { openQuotedNote(listener, notification) },
                {},
                {},
                listener::onClickTextLink,
                mkyCustomEmojiHelper,
                mkyCustomEmojiMap,
                isEmojiEnable
            )
        }

        else -> {
            // For the remaining types, a missing notification user falls back to the author of the
            // note. If both are absent, the user stays null, and the header's name placeholder and
            // the avatar are left empty.
            val targetUser = user ?: notification.note?.user
            RenderOtherMkyNotificationContent(
                notification,
                isEmojiEnable,
                accountIdWIN,
                theme,
                composeUIConfig,
                listener,
                scale,
                nameColor,
                user = targetUser,
                mkyCustomEmojiHelper,
                mkyCustomEmojiMap
            )
        }
    }
}

/**
 * Draws the type icon tinted with the type colour, then the reason sentence. Custom emoji in the
 * sentence are resolved against the user's emoji list, so a display name containing shortcodes
 * renders its images.
 */
@Composable
private fun NotificationHeaderRow(
    notificationIcon: TPIcons2,
    notificationColor: TPColor,
    notificationText: String,
    user: User?,
    scale: Float,
    composeUIConfig: ComposeUIConfig,
    theme: Theme,
    nameColor: TPColor,
    iconSize: Dp,
    mkyCustomEmojiMap: Map<String, Emoji>,
    isEmojiEnable: Boolean,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon takes the same width as an avatar. For example, with iconSize 48dp, the 6dp
        // outer padding on each side plus the 36dp size give 48dp, and the 4dp inner padding
        // leaves 28dp for the drawable. This keeps header text aligned with the name column below.
        // The content description is empty.
        Icon(
            painterResource(notificationIcon.icon.drawableResource),
            "",
            Modifier
                .padding(6.dp)
                .size(iconSize - 12.dp)
                .padding(4.dp),
            tint = notificationColor.toColor
        )

        val name = notificationText
        // With a null user, a null emoji list is passed to the converter, and the cache key
        // includes that null.
        val userEmojis = remember(name, user?.getEmojisOrEmpty(), mkyCustomEmojiMap) {
            MkyUtil.convertToTPEmojis(name, user?.getEmojisOrEmpty(), mkyCustomEmojiMap)
        }
        val inlineContentMap = LinkedHashMap<String, InlineTextContent>()
        val annotatedString = buildAnnotatedString {
            with(TPComposeEmojiUtil) {
                buildEmojiAnnotatedString(
                    name,
                    composeUIConfig,
                    userEmojis,
                    inlineContentMap,
                    EmojiSizeType.Name,
                    animate = isEmojiEnable
                )
            }
        }
        TPComposeUtil2.NameRowAreaWithText(
            nameText = annotatedString,
            inlineContents = inlineContentMap,
            date = null,
            fontScale = scale * 0.9f,
            boldName = composeUIConfig.boldName,
            theme = theme,
            color = nameColor,
        )
    }
}

/**
 * Shared block: the avatar on the left, then a column with the handle and timestamp, the
 * MFM-rendered body and the quoted note. Each part is drawn only when its data is present. Callers
 * pass the listener's handlers, or no-ops for synthetic users.
 */
@Composable
private fun ReactionUserAndQuotedNote(
    iconSize: Dp,
    user: User?,
    notification: Notification,
    scale: Float,
    composeUIConfig: ComposeUIConfig,
    theme: Theme,
    nameColor: TPColor,
    accountIdWIN: AccountIdWIN,
    onClickQuote: () -> Unit,
    onClickUserIcon: (User) -> Unit = {},
    onLongClickUserIcon: (User) -> Unit = {},
    onClickTextLink: (String) -> Unit = {},
    mkyCustomEmojiHelper: EmojiHelper2,
    mkyCustomEmojiMap: Map<String, Emoji>,
    isEmojiEnable: Boolean,
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        // アイコン
        if (user != null) {
            // With a null user the avatar is skipped, so the column starts at the row's left edge.
            MkyUserIconArea(
                user,
                null,
                onClickUserIcon,
                onLongClickUserIcon,
                iconSize,
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 4.dp, end = 4.dp, bottom = 4.dp)
        ) {
            val acctOrNull = user?.getAcct()
            // This parses as "@acct" when getAcct is non-empty, else username, else an empty
            // string. For example, acct "alice" gives "@alice". The synthetic app user has an
            // empty username, so its line shows whatever getAcct yields for it.
            val name = if (!acctOrNull.isNullOrEmpty()) "@$acctOrNull" else user?.username ?: ""
            val userEmojis = remember(name, user?.getEmojisOrEmpty(), mkyCustomEmojiMap) {
                MkyUtil.convertToTPEmojis(name, user?.getEmojisOrEmpty(), mkyCustomEmojiMap)
            }
            val inlineContentMap = LinkedHashMap<String, InlineTextContent>()
            val annotatedString = buildAnnotatedString {
                with(TPComposeEmojiUtil) {
                    buildEmojiAnnotatedString(
                        name,
                        composeUIConfig,
                        userEmojis,
                        inlineContentMap,
                        EmojiSizeType.Name,
                        animate = isEmojiEnable
                    )
                }
            }
            TPComposeUtil2.NameRowAreaWithText(
                nameText = annotatedString,
                inlineContents = inlineContentMap,
                date = notification.createdAtAsInstant?.toStdlibInstant(),
                fontScale = scale,
                boldName = composeUIConfig.boldName,
                theme = theme,
                color = nameColor,
            )

            // 本文
            val text = notification.body
            // The body is rendered only when the notification carries one; otherwise the column
            // goes straight to the quote.
            if (text != null) {
                // This integer state is created once per composition position and handed to the
                // MFM parser. It survives recompositions and text changes, because this remember
                // has no keys.
                val mfmState = remember { mutableIntStateOf(0) }
                // Body emoji are resolved against the notifying user's emoji list, so shortcodes
                // from that user's instance render.
                val textEmojis = remember(text, user?.getEmojisOrEmpty(), mkyCustomEmojiMap) {
                    MkyUtil.convertToTPEmojis(text, user?.getEmojisOrEmpty(), mkyCustomEmojiMap)
                }
                // Parsing is cached per text, emoji list, config, emoji toggle and theme, so a
                // theme change re-parses.
                val parsed = remember(text, textEmojis, composeUIConfig, isEmojiEnable, theme) {
                    TPMisskeyComposeEmojiUtil.misskeyMfmToAnnotatedString(
                        text,
                        textEmojis,
                        composeUIConfig,
                        EmojiSizeType.Body,
                        isEmojiEnable,
                        mfmState,
                        theme
                    )
                }
                val interactionSource = remember { MutableInteractionSource() }
                // The line height starts from the 14sp-times-scale body size. The spacing factor
                // is resolved from the configured line spacing and the largest font scale the
                // parser found, so lines that contain enlarged emoji get room.
                val lineHeight = TPComposeUtil2.calcLineHeight(
                    14.sp * scale,
                    TPComposeCustomEmojiUtil.resolveLineSpacingScale(
                        composeUIConfig.lineSpacingScale,
                        null,
                        parsed.maxFontScale
                    )
                )
                // A click and a long click behave the same: each looks only for a "linkTag"
                // annotation at the touched offset and passes its value to onClickTextLink.
                // Touches outside links do nothing here and do not reach the row's own click
                // handler.
                MyClickableText(
                    text = parsed.annotatedString,
                    modifier = Modifier.padding(top = 2.dp, bottom = 2.dp),
                    style = TextStyle(
                        color = theme.systemTextColor.toColor,
                        fontSize = 14.sp * scale,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                        lineHeight = lineHeight,
                    ),
                    onClick = { offset, _, _ ->
                        parsed.annotatedString.getStringAnnotations("linkTag", offset, offset).firstOrNull()?.let {
                            onClickTextLink(it.item)
                        }
                    },
                    onLongClick = { offset, _, _ ->
                        parsed.annotatedString.getStringAnnotations("linkTag", offset, offset).firstOrNull()?.let {
                            onClickTextLink(it.item)
                        }
                    },
                    inlineContent = parsed.inlineContentMap,
                    interactionSource = interactionSource,
                )
            }

            // 引用
            val quotedNote = notification.note?.getRenotedNoteOrNote()
            // Only a note returned by getRenotedNoteOrNote is drawn as a quote, so a notification
            // without a note ends the column after the body.
            if (quotedNote != null) {
                // Collected from the global controller on each composition. Combined with the
                // config switch below, it gives the same flag that RenderMkyNotification computes
                // for isEmojiEnable.
                val enableComposeEmojiAnimation by EmojiAnimationController.enableComposeEmojiAnimation.collectAsState()
                val mediaEntities = MkyRenderMediaUtil.getRenderMediaEntitiesFromMkyNote(quotedNote)
                // The quote is drawn with no mute result and with blocking off, so no mute or
                // block state is applied to quoted notes here. Tapping it runs the caller's
                // onClickQuote.
                MkyQuoteArea(
                    quotedNote,
                    composeUIConfig = composeUIConfig,
                    emojiHelper = mkyCustomEmojiHelper,
                    customEmojiMap = mkyCustomEmojiMap,
                    mediaList = mediaEntities,
                    muteType = MuteCheckResult.None,
                    onClickQuoteArea = onClickQuote,
                    isBlocking = false,
                    instanceName = accountIdWIN.instanceName,
                    tpMKyOnMKy = TPConfig2.enableAnimationEmoji.value && enableComposeEmojiAnimation,
                )
            }
        }
    }
}

/**
 * Public entry point for one notification row. Mention and Reply notifications that carry a note
 * are drawn as a full post. Everything else gets a label-coloured, clickable and zoomable wrapper
 * around MkyNotificationContent.
 */
@Composable
fun RenderMkyNotification(
    notification: Notification,
    theme: Theme,
    uiState: MkyTimelineViewModel.UiState,
    listener: MkyTimelineScreenListener,
    accountIdWIN: AccountIdWIN,
    composeUIConfig: ComposeUIConfig,
    mkyCustomEmojiHelper: EmojiHelper2,
    mkyCustomEmojiMap: Map<String, Emoji>,
) {
    val scale = composeUIConfig.fontScale
    val interactionSource = remember { MutableInteractionSource() }
    val note = notification.note
    val notificationType = notification.notificationType
    // Both conditions are required. A Mention or Reply without a note falls to the else branch and
    // still gets the mention background.
    if ((notificationType == MkyNotificationType.Mention || notificationType == MkyNotificationType.Reply) &&
        note != null
    ) {
        // The post is drawn as an unread, unfocused item that is not the user's own, with renotes
        // shown and the scroll trigger fixed at 0. A long press starts zooming, a drag while
        // long-pressed zooms, and a tap ends it; each step is logged.
        MkyPostItem(
            item = note,
            uiState = uiState,
            paneType = PaneType.MKY_NOTIFICATIONS,
            isMyItem = false,
            scrollResetTrigger = 0,
            accountId = accountIdWIN.accountId,
            instanceName = accountIdWIN.instanceName,
            focus = false,
            checkReadRenoteResult = CheckReadRenoteResult.Show,
            listener = listener,
            readStatus = ListData.ReadStatus.Unread,
            onLongClick = {
                MyLog.dd("onStartZooming()")
                listener.onStartZooming()
            },
            onLongClickDragging = { zoom ->
                MyLog.dd("onZooming($zoom)")
                listener.onZooming(zoom)
            },
            onClickTap = {
                MyLog.dd("onEndZooming()")
                listener.onEndZooming()
            },
        )
    } else {
        // The mention background applies here only to a Mention or Reply that lacked a note; every
        // other type uses the normal background.
        val bgColor = when (notificationType) {
            MkyNotificationType.Mention, MkyNotificationType.Reply -> theme.bgMentionColor
            else -> theme.bgColor
        }

        val instanceName = accountIdWIN.instanceName
        // The label colour is looked up by instance name and notifying user id. A missing user or
        // a user without a label both give LABEL_COLOR_NONE.
        val labelColor = notification.user?.let {
            ColorLabel.getUserColor(instanceName, it.id) ?: TPColor.LABEL_COLOR_NONE
        } ?: TPColor.LABEL_COLOR_NONE

        // The label colour is combined with the theme title colour through TPColor.or, and the
        // result colours every name drawn inside this row.
        val nameColor = labelColor.or(theme.titleTextColor)

        // ズーム
        val zoomModifier = Modifier.pinchZooming(
            TPConfig2.enablePinchZoom.value,
            listener::onStartZooming,
            listener::onZooming,
            listener::onEndZooming,
        )

        // The ripple comes from the indication modifier placed before the padding, while
        // combinedClickable shares the same interaction source with its own indication turned off.
        // As a result, the ripple covers the padded area, and only one ripple is drawn.
        val clickModifier = Modifier
            .indication(interactionSource, LocalIndication.current)
            .padding(start = 0.dp, top = 4.dp, end = 4.dp, bottom = 4.dp)
            .combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                onLongClick = { listener.onLongClickMkyNotification(notification) },
                onClick = { listener.onClickMkyNotification(notification) },
            )

        // Pinch zoom goes on the outer modifier and clicks on the content modifier, so zoom
        // gestures and row clicks are attached to different layers.
        TPComposeUtil2.ColorLabelColumn(
            labelColor,
            theme = theme,
            profileImageColorGradColor = bgColor,
            userColorBase = 0,
            modifier = zoomModifier,
            contentModifier = clickModifier,
        ) {
            // Emoji in the body animate only when both the config switch and the controller flag
            // are on.
            val enableComposeEmojiAnimation by EmojiAnimationController.enableComposeEmojiAnimation.collectAsState()
            MkyNotificationContent(
                notification,
                TPConfig2.enableAnimationEmoji.value && enableComposeEmojiAnimation,
                accountIdWIN,
                listener,
                theme,
                composeUIConfig,
                scale,
                nameColor,
                mkyCustomEmojiHelper,
                mkyCustomEmojiMap
            )
        }
    }
}


/**
 * A reaction row shows the emoji and "reacted" sentence first, then the reactor's avatar and name,
 * any body, and the reacted-to note as a quote.
 */
@Composable
private fun RenderMkyReactionContent(
    notification: Notification,
    isEmojiEnable: Boolean,
    accountIdWIN: AccountIdWIN,
    theme: Theme,
    composeUIConfig: ComposeUIConfig,
    listener: MkyTimelineScreenListener,
    composeScale: Float,
    nameColor: TPColor,
    user: User,
    mkyCustomEmojiHelper: EmojiHelper2,
    mkyCustomEmojiMap: Map<String, Emoji>,
) {
    // The size is computed once here and used for the avatar in the shared block.
    val thumbnailSize = TPComposeUtil2.rememberActualThumbnailSizeDp(composeUIConfig.thumbnailSizeDipValue)
    // リアクション絵文字
    MkyEmojiReactionRow(
        notification,
        isEmojiEnable,
        theme,
        composeScale,
        composeUIConfig,
        nameColor,
        user,
        mkyCustomEmojiMap
    )
    // ノート
    ReactionUserAndQuotedNote(
        thumbnailSize,
        user,
        notification,
        composeScale,
        composeUIConfig,
        theme,
        nameColor,
        accountIdWIN,
        { openQuotedNote(listener, notification) },
        listener::onClickUserIcon,
        listener::onLongClickUserIcon,
        listener::onClickTextLink,
        mkyCustomEmojiHelper,
        mkyCustomEmojiMap,
        isEmojiEnable
    )
}

/**
 * Draws every notification type not handled elsewhere: a header row with the type icon and reason
 * text, then the shared block for the user and note. The user may be null, in which case the
 * header's name part is empty and no avatar is drawn.
 */
@Composable
private fun RenderOtherMkyNotificationContent(
    notification: Notification,
    isEmojiEnable: Boolean,
    accountIdWIN: AccountIdWIN,
    theme: Theme,
    composeUIConfig: ComposeUIConfig,
    listener: MkyTimelineScreenListener,
    composeScale: Float,
    nameColor: TPColor,
    user: User?,
    mkyCustomEmojiHelper: EmojiHelper2,
    mkyCustomEmojiMap: Map<String, Emoji>,
) {
    // メンション・リプライ・リアクションはここでは表示しない
    val iconAndText = resolveMkyNotificationIconAndReasonText(notification, user) ?: return
    // The icon, the tint colour and the localized reason sentence, in that order, as built by the
    // resolver.
    val (notificationIcon, notificationColor, notificationText) = iconAndText
    // The same size is passed as the header's icon slot and as the avatar size, so their widths
    // match.
    val thumbnailSize = TPComposeUtil2.rememberActualThumbnailSizeDp(composeUIConfig.thumbnailSizeDipValue)
    // アイコン・ユーザー名・アクション
    NotificationHeaderRow(
        notificationIcon,
        notificationColor,
        notificationText,
        user,
        composeScale,
        composeUIConfig,
        theme,
        nameColor,
        thumbnailSize,
        mkyCustomEmojiMap,
        isEmojiEnable
    )
    // 引用元ユーザー・ノート
    ReactionUserAndQuotedNote(
        thumbnailSize,
        user,
        notification,
        composeScale,
        composeUIConfig,
        theme,
        nameColor,
        accountIdWIN,
        { openQuotedNote(listener, notification) },
        listener::onClickUserIcon,
        listener::onLongClickUserIcon,
        listener::onClickTextLink,
        mkyCustomEmojiHelper,
        mkyCustomEmojiMap,
        isEmojiEnable
    )
}

/**
 * This is composable because stringResource needs a composition. It returns null for Mention,
 * Reply and Reaction, which makes the caller draw nothing, because those types are rendered by
 * other branches.
 */
@Composable
private fun resolveMkyNotificationIconAndReasonText(
    notification: Notification,
    user: User?,
): Triple<TPIcons2, TPColor, String>? {
    // A null user or a null display name becomes an empty string, so format strings still resolve
    // with an empty name.
    val displayName = user?.getDisplayName().orEmpty()
    return when (notification.notificationType) {
        MkyNotificationType.Mention,
        MkyNotificationType.Reply,
        MkyNotificationType.Reaction,
        -> null

        // The App type reaches this resolver only if called directly. MkyNotificationContent sends
        // App notifications to the synthetic-user block instead.
        MkyNotificationType.App -> Triple(
            TPIcons2.Info,
            TPColor.COLOR_GRAY,
            notification.header ?: "App Notification"
        )

        MkyNotificationType.Follow -> Triple(
            TPIcons2.Followed,
            TPColor.COLOR_BLUE,
            stringResource(UserNotificationStrings.followedFormat, displayName)
        )

        MkyNotificationType.Renote -> Triple(
            TPIcons2.BsReposted,
            TPColor.COLOR_BLUE,
            stringResource(NoteNotificationStrings.renotedFormat, displayName)
        )

        MkyNotificationType.Quote -> Triple(
            TPIcons2.Quote,
            TPColor.COLOR_GREEN,
            stringResource(NoteNotificationStrings.quotedFormat, displayName)
        )

        // PollEnded and CreateToken use plain strings with no name argument, because their text
        // does not mention a user.
        MkyNotificationType.PollEnded -> Triple(
            TPIcons2.Chart,
            TPColor.COLOR_GRAY,
            stringResource(NoteNotificationStrings.pollEnded)
        )

        MkyNotificationType.ReceiveFollowRequest -> Triple(
            TPIcons2.Followed,
            TPColor.COLOR_BLUE,
            stringResource(UserNotificationStrings.followRequestReceivedFormat, displayName)
        )

        MkyNotificationType.FollowRequestAccepted -> Triple(
            TPIcons2.Check,
            TPColor.COLOR_GREEN,
            stringResource(UserNotificationStrings.followRequestAcceptedFormat, displayName)
        )

        // The achievement value is inserted as given, with an empty string when it is absent.
        MkyNotificationType.AchievementEarned -> Triple(
            TPIcons2.Star,
            TPColor.COLOR_ORANGE,
            stringResource(UserNotificationStrings.achievementEarnedFormat, notification.achievement ?: "")
        )

        // This text is a fixed English literal and is not looked up from string resources.
        MkyNotificationType.Login -> Triple(TPIcons2.Warning, TPColor.COLOR_ORANGE, "Logged in")
        MkyNotificationType.CreateToken -> Triple(
            TPIcons2.Info,
            TPColor.COLOR_GRAY,
            stringResource(UserNotificationStrings.tokenCreated)
        )

        // Unrecognized types show the raw type string from the server as their reason text.
        MkyNotificationType.Unknown -> Triple(TPIcons2.Info, TPColor.COLOR_GRAY, notification.type)
    }
}
