package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_bsky.BsRenderMediaUtil
import com.fennoria.core_bsky.BsSensitiveType
import com.fennoria.core_bsky.toUniversalCard
import com.fennoria.core_bsky.toUniversalPost
import com.fennoria.core_bsky.toUniversalUser
import com.fennoria.core_bsky.util.TokimekiPollUtil
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.TPComposeUtil2.tapEx
import com.fennoria.core_compose.pinch_zooming.pinchZooming
import com.fennoria.core_compose.universal_post.UniversalCardArea
import com.fennoria.core_compose.universal_post.UniversalPostView2
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.Theme
import com.fennoria.domain_bsky.BsFeed
import com.fennoria.domain_bsky.isPinned
import com.fennoria.domain_bsky.isRepost
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListener
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_bsky.timeline.CheckReadRepostResult
import work.socialhub.kbsky.model.app.bsky.embed.EmbedExternalView
import work.socialhub.kbsky.model.app.bsky.embed.EmbedExternalViewExternal
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordView
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordWithMediaView
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView

/**
 * One Bluesky post row of the timeline: the post drawn by the shared post view (reposted-by line,
 * icon, name, text and pictures), under it the video, the quote area, the link card (or the
 * TOKIMEKI poll that it links to) and the Bluesky action buttons, or the info line with the counts
 * when the buttons are off. A pinned post has its pinned line above it. A repost that the
 * read-repost check folds starts folded behind its fold line. A tap goes to the listener with its
 * horizontal position, a long tap to onLongClick, a pinch to the zoom callbacks.
 */
@Composable
fun BsPostItem(
    post: FeedDefsFeedViewPost,
    state: BsTimelineViewModel.UiState,
    reply: FeedDefsPostView?,
    useReplyCache: Boolean,
    indentLevel: Int,
    activeAccountId: AccountId,
    instanceName: InstanceName,
    readRepostCheckResult: CheckReadRepostResult,
    isInterceptedOnReplies: Boolean,
    listener: BsTimelineScreenListener,
    onLongClick: (Float) -> Unit = {},
    onClickReplyButton: (FeedDefsFeedViewPost) -> Unit = {},
    onLongClickReplyButton: (FeedDefsFeedViewPost) -> Unit = {},
    onClickReplyText: (FeedDefsFeedViewPost) -> Unit = {},
    onClickRepostButton: (FeedDefsFeedViewPost) -> Unit = {},
    onLongClickRepostButton: (FeedDefsFeedViewPost) -> Unit = {},
    onClickRepostText: (FeedDefsFeedViewPost) -> Unit = {},
    onClickLikeButton: (FeedDefsFeedViewPost) -> Unit = {},
    onLongClickLikeButton: (FeedDefsFeedViewPost) -> Unit = {},
    onClickLikeText: (FeedDefsFeedViewPost) -> Unit = {},
    onClickQuote: (FeedDefsPostView) -> Unit = {},
    onLongClickQuote: (FeedDefsPostView) -> Unit = {},
    onClickFeed: (BsFeed) -> Unit = {},
    onClickList: (GraphDefsListView) -> Unit = {},
    onLongClickLinkArea: (EmbedExternalViewExternal) -> Unit = {},
    onStartZooming: () -> Unit = {},
    onZooming: (Float) -> Unit = {},
    onEndZooming: () -> Unit = {},
) {
    val theme = Theme.currentTheme
    val config = state.uiConfig
    val thumbnailSizeDp = TPComposeUtil2.rememberActualThumbnailSizeDp(config.thumbnailSizeDipValue)
    val interactionSource = remember { MutableInteractionSource() }
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current

    // The parent given by the caller wins; without one, a row that may use the cache takes the
    // parent the feed item carries.
    val parent = reply ?: if (useReplyCache) post.reply?.parent else null
    // The quote and the card are drawn below by BsQuoteArea and the card area, not by the shared view.
    val universalPost = remember(post, parent, activeAccountId) {
        post.post.toUniversalPost(activeAccountId, parent, post.reason?.asReasonRepost?.by?.toUniversalUser())
            .copy(quotedPost = null, card = null)
    }
    val quote = when (val embed = post.post.embed) {
        is EmbedRecordView -> embed.record
        is EmbedRecordWithMediaView -> embed.record?.record
        else -> null
    }
    val card = (post.post.embed as? EmbedExternalView)?.external

    val isFolded = readRepostCheckResult == CheckReadRepostResult.Fold
    // The fold state starts again from the read-repost result when that changes; in between the fold line owns it.
    val foldedState = remember(isFolded) { mutableStateOf(isFolded) }

    Column(
        modifier = Modifier
            .padding(start = (indentLevel * 16).dp)
            .pinchZooming(TPConfig2.enablePinchZoom.value, onStartZooming, onZooming, onEndZooming)
    ) {
        if (isFolded) {
            RepostFoldedLine(foldedState, config.fontScale, theme, thumbnailSizeDp)
        }
        if (post.isPinned) {
            PinnedLine(config.fontScale, thumbnailSizeDp, post, theme, instanceName)
        }
        AnimatedVisibility(visible = !foldedState.value) {
            UniversalPostView2(
                post = universalPost,
                modifier = Modifier
                    .tapEx(
                        thumbnailSizeDp,
                        { x -> listener.onClickStatus(post, x, context, uriHandler) },
                        { x -> onLongClick(x) },
                        interactionSource,
                    )
                    .indication(interactionSource, LocalIndication.current),
                onClickImageIndex = { index -> listener.onClickMedia(post, index) },
                footer = {
                    // Lined up with the text, beside the icon column.
                    Column(Modifier.padding(start = thumbnailSizeDp + 4.dp, end = 4.dp)) {
                        BsRenderMediaUtil.collectVideoView(post)?.let { video ->
                            val sensitiveType = BsSensitiveType.extract(post.post.labels)
                            VideoArea(
                                video,
                                config.displayAllImagesAsBlurValue || (config.displaySensitiveImagesAsBlurValue && sensitiveType != null),
                                sensitiveType,
                                theme,
                                thumbnailSizeDp * 16 / 9,
                                thumbnailSizeDp,
                                { listener.onClickVideo(post) },
                                { listener.onLongClickVideo(post) },
                            )
                        }
                        // A post let through although its quoted post's user or words are muted shows no quote.
                        if (quote != null && !isInterceptedOnReplies) {
                            BsQuoteArea(
                                quote, false, config.fontScale, config, theme, onClickQuote, onLongClickQuote, onClickFeed, onClickList,
                                listener::onClickTextLink, listener::onClickHashTag, listener::onClickTextLink,
                            )
                        }
                        if (card != null && TokimekiPollUtil.isTokimekiPollUrl(card.uri)) {
                            BsTokimekiPollArea(card.uri, activeAccountId, config.fontScale, theme, listener::onClickTextLink)
                        } else if (card != null) {
                            UniversalCardArea(card.toUniversalCard, config.fontScale, config, theme, true, listener::onClickTextLink) {
                                onLongClickLinkArea(card)
                            }
                        }
                        if (!config.showBlueskyActionButtons) {
                            BsStatusInfoLine(post, activeAccountId.rawValue, config.fontScale, theme, post.isRepost, false, null)
                        }
                    }
                    if (config.showBlueskyActionButtons) {
                        // The action area takes its callbacks in the order reply, repost, like
                        // (button, long tap, count), then the bookmark.
                        BsActionButtonWithThreadgateIconArea(
                            post,
                            activeAccountId.rawValue,
                            thumbnailSizeDp,
                            theme,
                            onClickReplyButton,
                            onLongClickReplyButton,
                            onClickReplyText,
                            onClickRepostButton,
                            onLongClickRepostButton,
                            onClickRepostText,
                            onClickLikeButton,
                            onLongClickLikeButton,
                            onClickLikeText,
                            listener::onClickBookmarkButton,
                            thumbnailSizeDp,
                        )
                    }
                },
                theme = theme,
                config = config,
            )
        }
    }
}
