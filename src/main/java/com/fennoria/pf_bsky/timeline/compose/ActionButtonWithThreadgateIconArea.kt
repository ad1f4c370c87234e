/*
 * Draws one row of actions for a Bluesky feed post: a fixed-width slot with a threadgate badge
 * when the post carries one, then reply, repost, like and bookmark icons. Each icon's picture and
 * label come from the post's counts and the viewer's own repost, like and bookmark flags. Every
 * icon is scaled by a configured percentage, and every callback receives the whole post. Whether
 * counts are hidden depends on whether the viewer wrote the post.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.fennoria.core.config.TPConfig2
import com.fennoria.core_bsky.bookmarkCount
import com.fennoria.core_bsky.bookmarkedByMe
import com.fennoria.core_bsky.likedByMe
import com.fennoria.core_bsky.repostedByMe
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

@Suppress("FunctionName")
@Composable
fun ActionButtonWithThreadgateIconArea(
    post: FeedDefsFeedViewPost,
    myDid: String,
    iconSize: Dp,
    theme: Theme,
    onReply: (FeedDefsFeedViewPost) -> Unit,
    onReplyLongClick: (FeedDefsFeedViewPost) -> Unit,
    onReplyCountClick: (FeedDefsFeedViewPost) -> Unit,
    onRepost: (FeedDefsFeedViewPost) -> Unit,
    onRepostCountClick: (FeedDefsFeedViewPost) -> Unit,
    onRepostLongClick: (FeedDefsFeedViewPost) -> Unit,
    onLike: (FeedDefsFeedViewPost) -> Unit,
    onLikeCountClick: (FeedDefsFeedViewPost) -> Unit,
    onLikeLongClick: (FeedDefsFeedViewPost) -> Unit,
    onBookmark: (FeedDefsFeedViewPost) -> Unit,
    iconAreaWidth: Dp,
) {
    // Turns the configured percentage into a multiplier: a value of 120 gives 1.2, so an iconSize
    // of 24.dp becomes 28.8.dp for every action icon.
    val scaleFactor = TPConfig2.actionButtonSizePercent.value / 100f
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The slot takes iconAreaWidth whether or not a badge is drawn, so the action icons after
        // it always start at the same offset.
        Box(
            modifier = Modifier
                .width(iconAreaWidth)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            contentAlignment = Alignment.BottomEnd,
        ) {
            // スレッドゲート（返信制限）情報を表示
            val threadgate = post.post.threadgate
            if (threadgate != null) {
                val color = Color.Gray
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .border(0.5.dp, color, RoundedCornerShape(4.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    val record = threadgate.record
                    val allow = record?.allow
                    // An allow list that exists but is empty means no one may reply. A missing
                    // record or a null allow list falls through to the generic threadgate icon.
                    if (record != null && allow != null && allow.isEmpty()) {
                        TPComposeUtil2.IconByTPIcon2(
                            TPIcons2.BsPostEmptyThreadgate,
                            "deny comments from all",
                            Modifier.size(16.dp),
                            color,
                        )
                    } else {
                        TPComposeUtil2.IconByTPIcon2(
                            TPIcons2.BsPostHasThreadgate,
                            "has threadgate",
                            Modifier.size(16.dp),
                            color,
                        )
                    }
                }
            }
        }
        Spacer(Modifier.width(2.dp))

        // Compares the viewer's DID with the author's. A null author never matches, so such posts
        // use hideOtherNumbers.
        val hideNumbers = if (myDid == post.post.author?.did) {
            TPConfig2.hideMyNumbers.value
        } else {
            TPConfig2.hideOtherNumbers.value
        }

        // Preview (inspection) mode flag
        val inspectionMode = LocalInspectionMode.current

        val size = iconSize * scaleFactor

        // Reply icon
        val replyCount = post.post.replyCount ?: 0
        // The reply long click is always forwarded, but the count click fires only when there is
        // at least one reply.
        TPComposeUtil2.ActionIcon2(
            size,
            inspectionMode,
            theme,
            if (hideNumbers) "" else replyCount.toString(),
            "Reply",
            TPIcons2.TaiReply,
            onClick = { onReply(post) },
            onLongClick = { onReplyLongClick(post) },
            onNumberClick = { if (replyCount > 0) onReplyCountClick(post) },
        )

        // Repost icon
        val repostCount = post.post.repostCount ?: 0
        val quoteCount = post.post.quoteCount ?: 0
        // Quotes are appended after a plus only when there are any: 5 reposts and 0 quotes give
        // "5", while 5 and 2 give "5+2". When numbers are hidden, the label is empty.
        val actionLabel = if (hideNumbers) {
            ""
        } else {
            if (quoteCount < 1) {
                repostCount.toString()
            } else {
                "${repostCount}+${quoteCount}"
            }
        }
        val icon = if (post.post.repostedByMe) TPIcons2.Retaiitsued else TPIcons2.NotRetaiitsued
        // Both the long click and the count click need the sum of reposts and quotes to be
        // positive, so a post with 0 reposts and 2 quotes still opens them.
        TPComposeUtil2.ActionIcon2(
            size,
            inspectionMode,
            theme,
            actionLabel,
            "Repost",
            icon,
            onClick = { onRepost(post) },
            onLongClick = { if (repostCount + quoteCount > 0) onRepostLongClick(post) },
            onNumberClick = { if (repostCount + quoteCount > 0) onRepostCountClick(post) },
        )

        // Like icon
        val likeCount = post.post.likeCount ?: 0
        // Like follows the reply pattern, except that the long click is also gated on a positive
        // count.
        TPComposeUtil2.ActionIcon2(
            size,
            inspectionMode,
            theme,
            if (hideNumbers) "" else likeCount.toString(),
            "Like",
            if (post.post.likedByMe) TPIcons2.TaiLiked else TPIcons2.TaiNotLiked,
            onClick = { onLike(post) },
            onLongClick = { if (likeCount > 0) onLikeLongClick(post) },
            onNumberClick = { if (likeCount > 0) onLikeCountClick(post) },
        )

        // Bookmark icon
        val bookmarkCount = post.post.bookmarkCount ?: 0
        // A missing bookmark count shows as 0 unless numbers are hidden.
        val label = if (hideNumbers) "" else bookmarkCount.toString()
        val icon2 = if (post.post.bookmarkedByMe) TPIcons2.Bookmark else TPIcons2.BookmarkEmpty
        TPComposeUtil2.ActionIcon2(
            size,
            inspectionMode,
            theme,
            label,
            "Bookmark",
            icon2,
            onClick = { onBookmark(post) },
            // Long click and count click do nothing for bookmarks
            onLongClick = { },
            onNumberClick = { },
        )

    }

}
