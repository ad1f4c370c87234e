/*
 * Renders one Bluesky notification as a card in the timeline. NotificationItem picks the card
 * background and user colour label, then hands everything to NotificationContentColumns. It shares
 * one interaction source between them, so a press on the inner row shows its indication on the
 * whole card. NotificationContentColumns picks one of two layouts by reason type. Mentions,
 * replies, follows, quotes, subscribed posts and unknown reasons show the author icon, with the
 * notification's own post embedded when it has one. Reposts and likes show an action icon, with
 * the liked or reposted subject taken from BlueskyDBCache. Both layouts use buildNameLineContent
 * for the name line, and an uncached subject's cid is passed out through onInlineMentionClick.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_bsky.BsNotificationReasonType
import com.fennoria.core_bsky.displayNameOrHandle
import com.fennoria.core_bsky.indexedAtAsInstant
import com.fennoria.core_bsky.reasonType
import com.fennoria.core_bsky.toBsPost
import com.fennoria.core_bsky.toUserBasic
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.FontSize
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain_bsky.BlueskyDBCache
import com.fennoria.domain_bsky.BsFeed
import com.fennoria.pf_bsky.compose.appendMutualFollowMark
import com.fennoria.pf_bsky.generated.resources.Res
import com.fennoria.pf_bsky.generated.resources.bluesky_followed_you
import com.fennoria.pf_bsky.generated.resources.bluesky_liked_your_feed_using
import com.fennoria.pf_bsky.generated.resources.bluesky_liked_your_post
import com.fennoria.pf_bsky.generated.resources.bluesky_mentions_you
import com.fennoria.pf_bsky.generated.resources.bluesky_posted
import com.fennoria.pf_bsky.generated.resources.bluesky_quoted_your_post
import com.fennoria.pf_bsky.generated.resources.bluesky_replied_to_your_post
import com.fennoria.pf_bsky.generated.resources.bluesky_reposted_your_feed_using
import com.fennoria.pf_bsky.generated.resources.bluesky_reposted_your_post
import java.util.LinkedHashMap
import org.jetbrains.compose.resources.stringResource
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsGeneratorView
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

/**
 * Entry point for one notification card. The caller's onFeedClick takes a BsFeed, so the generator
 * view from the content is wrapped here with its cid and BsFeed.Type.Normal before being passed
 * on.
 */
@Composable
fun NotificationItem(
    modifier: Modifier,
    notification: NotificationListNotificationsNotification,
    theme: Theme,
    composeUIConfig: ComposeUIConfig,
    instanceName: InstanceName,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onIconClick: (ActorDefsProfileViewBasic) -> Unit,
    onPostClick: (FeedDefsPostView) -> Unit,
    onQuoteClick: (FeedDefsPostView) -> Unit,
    onFeedClick: (BsFeed) -> Unit,
    onTextUrlClick: (String) -> Unit,
    onInlineUrlClick: (url: String) -> Unit,
    onInlineHashTagClick: (String) -> Unit,
    onInlineMentionClick: (String) -> Unit,
) {
    val fontScale = FontSize.composeFontScale
    // Remembered so the same source survives recomposition. The inner Row's combinedClickable
    // emits presses into it with no indication of its own, and the outer indication modifier draws
    // them over the whole coloured column.
    val interactionSource = remember { MutableInteractionSource() }
    val reasonTypeEnum = notification.reasonType
    // Only Mention and Reply get the mention background. Every other reason, Unknown included,
    // uses the plain theme background.
    val backgroundMentionColor = when (reasonTypeEnum) {
        BsNotificationReasonType.Mention,
        BsNotificationReasonType.Reply -> {
            theme.bgMentionColor
        }
        else -> {
            theme.bgColor
        }
    }
    // The label colour is looked up per instance and per author DID, so the same account can carry
    // different labels on different instances. The card text colour comes from `or` on that label,
    // with the theme's read-text colour as the alternative.
    val userColor = ColorLabel.getUserColor(instanceName, notification.author.did)
    val cardTextColor = userColor.or(theme.readTextColor)

    // the press indication is drawn on the whole card, the inner row handles the clicks
    TPComposeUtil2.ColorLabelColumn(
        color = userColor,
        theme = theme,
        bgColor = backgroundMentionColor,
        startPadding = 0.dp,
        modifier = Modifier
            .indication(interactionSource, LocalIndication.current)
            .padding(start = 0.dp, top = 4.dp, end = 4.dp, bottom = 4.dp),
    ) {
        // The caller's modifier is applied to the inner clickable Row, not to the outer column, so
        // size or test tags set by the caller land on the clickable area.
        NotificationContentColumns(
            modifier = modifier,
            interactionSource = interactionSource,
            onClick = onClick,
            onLongClick = onLongClick,
            onIconClick = onIconClick,
            notification = notification,
            theme = theme,
            fontScale = fontScale,
            composeUIConfig = composeUIConfig,
            cardTextColor = cardTextColor,
            onPostClick = onPostClick,
            onQuoteClick = onQuoteClick,
            onFeedClick = { feedDefsGeneratorView ->
                onFeedClick(BsFeed(feedDefsGeneratorView.cid!!, feedDefsGeneratorView, BsFeed.Type.Normal))
            },
            onTextUrlClick = onTextUrlClick,
            onInlineUrlClick = onInlineUrlClick,
            onInlineHashTagClick = onInlineHashTagClick,
            onInlineMentionClick = onInlineMentionClick,
        )
    }
}

/**
 * Lays out the icon column and the text column of one notification row. The first branch groups
 * every reason that is shown with the author's icon. The second groups repost and like reasons,
 * which are shown with an action icon instead.
 */
@Composable
private fun NotificationContentColumns(
    modifier: Modifier,
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onIconClick: (ActorDefsProfileViewBasic) -> Unit,
    notification: NotificationListNotificationsNotification,
    theme: Theme,
    fontScale: Float,
    composeUIConfig: ComposeUIConfig,
    cardTextColor: TPColor,
    onPostClick: (FeedDefsPostView) -> Unit,
    onQuoteClick: (FeedDefsPostView) -> Unit,
    onFeedClick: (FeedDefsGeneratorView) -> Unit,
    onTextUrlClick: (String) -> Unit,
    onInlineUrlClick: (url: String) -> Unit,
    onInlineHashTagClick: (String) -> Unit,
    onInlineMentionClick: (String) -> Unit,
) {
    // Thumbnail size in dp, derived from the configured dip value. It sizes the author icon in the
    // first layout and the action icon box in the second.
    val thumbnailSize = TPComposeUtil2.rememberActualThumbnailSizeDp(composeUIConfig.thumbnailSizeDipValue)
    val reasonTypeEnum = notification.reasonType
    // The indication is null here because the ripple is drawn by the outer column through the
    // shared interaction source. Click and long click still go to the caller's handlers.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                onLongClick = onLongClick,
                onClick = onClick,
            )
    ) {
        // The author is converted once and reused for the icon, the name line and the embedded
        // post. The record may be null, and every use below goes through a safe call.
        val authorBasic = notification.author.toUserBasic
        val record = notification.record
        when (reasonTypeEnum) {
            BsNotificationReasonType.Mention,
            BsNotificationReasonType.Reply,
            BsNotificationReasonType.Follow,
            BsNotificationReasonType.Quote,
            BsNotificationReasonType.SubscribedPost,
            BsNotificationReasonType.Unknown -> {
                // Clicking the author icon passes the author to onIconClick rather than the row's
                // onClick.
                BsUserIconArea(authorBasic, null, onIconClick, thumbnailSize)
                Column(modifier = Modifier.fillMaxWidth().padding(4.dp)) {
                    // author + text
                    val authorName = authorBasic.displayNameOrHandle
                    // Each known reason picks a localized template filled with the author's
                    // display name or handle. A reason outside these, such as Unknown, shows the
                    // name followed by the raw reason string in parentheses.
                    val typeMessage = when (reasonTypeEnum) {
                        BsNotificationReasonType.Mention -> {
                            stringResource(Res.string.bluesky_mentions_you, authorName)
                        }
                        BsNotificationReasonType.Reply -> {
                            stringResource(Res.string.bluesky_replied_to_your_post, authorName)
                        }
                        BsNotificationReasonType.Follow -> {
                            stringResource(Res.string.bluesky_followed_you, authorName)
                        }
                        BsNotificationReasonType.Quote -> {
                            stringResource(Res.string.bluesky_quoted_your_post, authorName)
                        }
                        BsNotificationReasonType.SubscribedPost -> {
                            stringResource(Res.string.bluesky_posted, authorName)
                        }
                        else -> "$authorName (${notification.reason})"
                    }
                    val imageUrl = authorBasic.avatar
                    val timeColor = theme.dateTextColor
                    val hideReadMark = notification.isRead
                    // The name line is rebuilt only when one of these five keys changes.
                    // hideReadMark flips once the notification is read, which rebuilds the line
                    // without the NEW mark.
                    val (inlineContent, annotatedString) =
                        remember(authorName, imageUrl, timeColor, fontScale, hideReadMark) {
                            buildNameLineContent(
                                notification,
                                fontScale,
                                composeUIConfig,
                                theme,
                                authorBasic,
                                typeMessage
                            )
                        }
                    // The date shown comes from the notification's indexedAt, not from the post's
                    // own creation time.
                    TPComposeUtil2.NameRowAreaWithText(
                        nameText = annotatedString,
                        inlineContents = inlineContent,
                        date = notification.indexedAtAsInstant,
                        fontScale = fontScale,
                        boldName = composeUIConfig.boldName,
                        theme = theme,
                        color = cardTextColor,
                    )
                    // content
                    when (reasonTypeEnum) {
                        // Only these four reasons carry a post of their own. Follow and Unknown
                        // stop after the name line. If the record does not parse as a feed post,
                        // nothing is embedded either.
                        BsNotificationReasonType.Mention,
                        BsNotificationReasonType.Reply,
                        BsNotificationReasonType.Quote,
                        BsNotificationReasonType.SubscribedPost -> {
                            val feedPost = record?.asFeedPost
                            if (feedPost != null) {
                                // The post view is built from the record itself, with the
                                // notification's uri and the author, so nothing has to be fetched
                                // to show it.
                                val contentPostForList = feedPost.toBsPost(
                                    notification.uri,
                                    null,
                                    authorBasic,
                                )
                                // Inline mentions and the "more" action are no-ops in this
                                // embedded post. onInlineMentionClick is not wired here because
                                // the repost and like branch uses it to report uncached cids.
                                QuoteAreaByAuthorFeedPost(
                                    userBasic = authorBasic,
                                    postView = contentPostForList,
                                    fontScale = fontScale,
                                    composeUIConfig = composeUIConfig,
                                    theme = theme,
                                    onPostClick = onPostClick,
                                    onQuoteClick = onQuoteClick,
                                    onImageUrlClick = onTextUrlClick,
                                    onMoreClick = { },
                                    onClickInlineUrl = onInlineUrlClick,
                                    onClickInlineMention = { },
                                    onClickInlineHashTag = onInlineHashTagClick,
                                )
                            }
                        }
                        else -> {
                            // nothing
                        }
                    }
                }
            }
            // Repost and like notifications describe an action on the user's own post or feed. The
            // card shows an action icon where the author icon would be, and the subject is found
            // in the cache.
            BsNotificationReasonType.Repost,
            BsNotificationReasonType.RepostViaRepost,
            BsNotificationReasonType.Like,
            BsNotificationReasonType.LikeViaRepost -> {
                // Padding 6dp, then a box of thumbnailSize minus 12dp, gives the same outer
                // footprint as the author icon. For a 48dp thumbnail that is a 6dp margin around a
                // 36dp box, and the inner 4dp padding leaves the icon drawn at 28dp.
                val m = Modifier.padding(6.dp).size(thumbnailSize - 12.dp).padding(4.dp)
                // Reposts use the default icon colour and likes use the heart colour. The Via
                // variants share the icon of their base reason.
                when (reasonTypeEnum) {
                    BsNotificationReasonType.Repost,
                    BsNotificationReasonType.RepostViaRepost,
                    ->
                        TPComposeUtil2.IconByTPIcon2(
                            TPIcons2.BsReposted,
                            "reposted your post",
                            m,
                            TPColor.ICON_DEFAULT_COLOR.toColor,
                        )
                    BsNotificationReasonType.Like,
                    BsNotificationReasonType.LikeViaRepost,
                    ->
                        TPComposeUtil2.IconByTPIcon2(
                            TPIcons2.TaiLiked,
                            "liked your post",
                            m,
                            TPColor.COLOR_HEART.toColor,
                        )
                    else -> {
                        // nothing
                    }
                }
                Column(modifier = Modifier.fillMaxWidth().padding(4.dp)) {
                    val actorName = authorBasic.displayNameOrHandle
                    // The Via variants get their own templates, which name the user's feed rather
                    // than the post. Any other reason falls back to the name with the raw reason
                    // in parentheses.
                    val typeMessage = when (reasonTypeEnum) {
                        BsNotificationReasonType.Repost -> {
                            stringResource(Res.string.bluesky_reposted_your_post, actorName)
                        }
                        BsNotificationReasonType.RepostViaRepost -> {
                            stringResource(Res.string.bluesky_reposted_your_feed_using, actorName)
                        }
                        BsNotificationReasonType.Like -> {
                            stringResource(Res.string.bluesky_liked_your_post, actorName)
                        }
                        BsNotificationReasonType.LikeViaRepost -> {
                            stringResource(Res.string.bluesky_liked_your_feed_using, actorName)
                        }
                        else -> "$actorName (${notification.reason})"
                    }
                    val actorImageUrl = authorBasic.avatar
                    val timeColor = theme.dateTextColor
                    val hideReadMark = notification.isRead
                    // Unlike the first layout, this layout also rebuilds when the message text or
                    // the mutual-icon setting changes.
                    val (inlineContent, annotatedString) =
                        remember(actorName, actorImageUrl, timeColor, fontScale, hideReadMark, typeMessage, composeUIConfig.showMutualIcon) {
                            buildNameLineContent(
                                notification,
                                fontScale,
                                composeUIConfig,
                                theme,
                                authorBasic,
                                typeMessage
                            )
                        }
                    TPComposeUtil2.NameRowAreaWithText(
                        nameText = annotatedString,
                        inlineContents = inlineContent,
                        date = notification.indexedAtAsInstant,
                        fontScale = fontScale,
                        boldName = composeUIConfig.boldName,
                        theme = theme,
                        color = cardTextColor,
                    )

                    // Only a repost record or a like record carries a subject. A null record, or
                    // one of the other type, leaves subject null, and then only the icon and the
                    // name line are shown.
                    val subject = when (reasonTypeEnum) {
                        BsNotificationReasonType.Repost,
                        BsNotificationReasonType.RepostViaRepost,
                        ->
                            record?.asFeedRepost?.subject
                        BsNotificationReasonType.Like, BsNotificationReasonType.LikeViaRepost -> record?.asFeedLike?.subject
                        else -> null
                    }
                    val postCid = subject?.cid
                    val postUri = subject?.uri
                    // The collection name inside the subject uri decides the kind of subject.
                    // Posts are looked up by cid in the post cache.
                    if (subject != null && postUri?.contains("app.bsky.feed.post") == true) {
                        var cachedPostViewCache: FeedDefsPostView? = null
                        if (postCid != null) {
                            cachedPostViewCache = BlueskyDBCache.sBsCidToPostCache[postCid]
                        }
                        // A cached post is shown with no userBasic, because the card's author is
                        // the liker or reposter, not the post's author.
                        if (cachedPostViewCache != null) {
                            QuoteAreaByAuthorFeedPost(
                                userBasic = null,
                                postView = cachedPostViewCache,
                                fontScale = fontScale,
                                composeUIConfig = composeUIConfig,
                                theme = theme,
                                onPostClick = onPostClick,
                                onQuoteClick = onQuoteClick,
                                onImageUrlClick = onTextUrlClick,
                                onMoreClick = { },
                                onClickInlineUrl = onInlineUrlClick,
                                onClickInlineMention = { },
                                onClickInlineHashTag = onInlineHashTagClick,
                            )
                        } else {
                            // This call runs in the composable body, so it fires on each
                            // composition of this row while the cid is still missing from the
                            // cache.
                            if (postCid != null) {
                                // not cached yet: hand the cid to the caller
                                onInlineMentionClick(postCid)
                            }
                        }
                    }
                    // Same collection test as for posts. A subject that matches neither
                    // collection shows only the icon and the name line.
                    if (subject != null && postUri?.contains("app.bsky.feed.generator") == true) {
                        // Feed generators are looked up by the subject uri, not by cid, in a
                        // separate cache.
                        val cachedFeedGeneratorCache = BlueskyDBCache.sBsUriToFeedGeneratorCache[subject.uri]
                        if (cachedFeedGeneratorCache != null) {
                            QuoteAreaByFeedGenerator(
                                feedGenerator = cachedFeedGeneratorCache,
                                composeUIConfig = composeUIConfig,
                                theme = theme,
                                onFeedClick = onFeedClick,
                            )
                        } else {
                            // A missing generator also reports the subject's cid, so the same
                            // caller path handles both kinds of subject.
                            if (postCid != null) {
                                // not cached yet: hand the cid to the caller
                                onInlineMentionClick(postCid)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Bordered, clickable box around an embedded post. Its empty onClick means taps inside the box hit
 * this clickable rather than the card row's click. The top padding sits outside the clickable, so
 * the 4dp gap does not react to taps. The box's interaction source is passed on so the quote area
 * can drive the box's ripple.
 */
@Composable
private fun QuoteAreaByAuthorFeedPost(
    userBasic: ActorDefsProfileViewBasic?,
    postView: FeedDefsPostView?,
    fontScale: Float,
    composeUIConfig: ComposeUIConfig,
    theme: Theme,
    onPostClick: (FeedDefsPostView) -> Unit,
    onQuoteClick: (FeedDefsPostView) -> Unit,
    onImageUrlClick: (String) -> Unit,
    onMoreClick: (String) -> Unit,
    onClickInlineUrl: (url: String) -> Unit,
    onClickInlineMention: (String) -> Unit,
    onClickInlineHashTag: (String) -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                onClick = {},
            )
            .border(0.5.dp, Color.LightGray, RoundedCornerShape(4.dp))
            .padding(PaddingValues(8.dp))
    ) {
        BsNormalQuoteArea(
            userBasic,
            postView,
            fontScale,
            composeUIConfig,
            theme,
            interactionSource,
            onPostClick,
            onQuoteClick,
            onImageUrlClick,
            onMoreClick,
            onClickInlineUrl,
            onClickInlineMention,
            onClickInlineHashTag,
        )
    }
}

/**
 * Same bordered box as for posts, wrapping a feed generator. The font scale comes from
 * composeUIConfig.fontScale rather than from the scale used for the rest of the card.
 */
@Composable
private fun QuoteAreaByFeedGenerator(
    feedGenerator: FeedDefsGeneratorView,
    composeUIConfig: ComposeUIConfig,
    theme: Theme,
    onFeedClick: (FeedDefsGeneratorView) -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                onClick = {},
            )
            .border(0.5.dp, Color.LightGray, RoundedCornerShape(4.dp))
            .padding(PaddingValues(8.dp))
    ) {
        FeedGenerator(
            feedGenerator,
            composeUIConfig.fontScale,
            theme,
            onFeedClick,
            interactionSource,
        )
    }
}

// The theme has no colour of its own for the NEW mark; it takes the mention text colour.
private val Theme.newMarkColor: TPColor
    get() = mentionTextColor

/**
 * The mark is sized at 10sp times the font scale, so a scale of 1.2 gives 12sp. The trailing space
 * keeps it apart from whatever follows.
 */
private fun AnnotatedString.Builder.appendNewMark(fontScale: Float, theme: Theme) {
    withStyle(SpanStyle(color = theme.newMarkColor.toColor, fontSize = 10.sp * fontScale)) {
        append("NEW ")
    }
}

/**
 * Builds the name line and its inline icon map as a pair that callers destructure and remember.
 * Items are appended in a fixed order: NEW mark, mutual-follow mark, block icon, spam icon, user
 * icon, then the message.
 */
private fun buildNameLineContent(
    notification: NotificationListNotificationsNotification,
    fontScale: Float,
    composeUIConfig: ComposeUIConfig,
    theme: Theme,
    userBasic: ActorDefsProfileViewBasic,
    typeMessage: String,
): Pair<Map<String, InlineTextContent>, AnnotatedString> {
    // The append helpers add an entry to this map for each inline icon placeholder they put in the
    // string. A LinkedHashMap keeps those entries in the order they were appended.
    val inlineContent = LinkedHashMap<String, InlineTextContent>()
    val annotatedString = buildAnnotatedString {
        // Unread notifications get the mark. Read ones start directly with the icons.
        if (!notification.isRead) {
            appendNewMark(fontScale, theme)
        }
        if (composeUIConfig.showMutualIcon) {
            appendMutualFollowMark(userBasic, inlineContent, 0.dp)
        }
        with(TPComposeUtil2) {
            // A non-null blocking reference on the viewer state marks a user this account blocks.
            // A missing viewer state shows no block icon.
            if (userBasic.viewer?.blocking != null) {
                appendIconInlineContent(inlineContent, TPIcons2.Block.icon, "blocking")
            }
            // The spam icon appears when any label's value is exactly "spam". Null labels count as
            // no labels.
            if (userBasic.labels?.any { it.`val` == "spam" } == true) {
                appendIconInlineContent(inlineContent, TPIcons2.Spam.icon, "spam")
            }
        }
        // The user icon is always appended last among the icons, directly before the message text.
        appendUserIcon(inlineContent, userBasic, fontScale)
        append(typeMessage)
    }
    return Pair(inlineContent, annotatedString)
}
