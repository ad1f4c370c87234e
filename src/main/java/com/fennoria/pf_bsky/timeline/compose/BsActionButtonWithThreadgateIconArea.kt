/*
 * Draws one post's action row: a fixed-width leading slot that shows a threadgate badge when the
 * post has one, followed by reply, repost, like and bookmark buttons. Each button's size is the
 * caller's size scaled by a configured percentage, and its count is shown unless the config hides
 * numbers for the viewer's own posts or for other people's posts. Taps, long taps and taps on the
 * number each call one of the caller's lambdas with the same post. Number taps check the
 * showUserListOnNumberTap setting and the count before choosing which lambda to call. No state is
 * kept here; config values are read during composition.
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

@Composable
fun BsActionButtonWithThreadgateIconArea(
    post: FeedDefsFeedViewPost,
    viewerDid: String,
    size: Dp,
    theme: Theme,
    onReply: (FeedDefsFeedViewPost) -> Unit,
    onReplyLongTap: (FeedDefsFeedViewPost) -> Unit,
    onRepostCount: (FeedDefsFeedViewPost) -> Unit,
    onRepost: (FeedDefsFeedViewPost) -> Unit,
    onQuote: (FeedDefsFeedViewPost) -> Unit,
    onLike: (FeedDefsFeedViewPost) -> Unit,
    onLikeCount: (FeedDefsFeedViewPost) -> Unit,
    onBookmark: (FeedDefsFeedViewPost) -> Unit,
    onBookmarkCount: (FeedDefsFeedViewPost) -> Unit,
    onThreadgate: (FeedDefsFeedViewPost) -> Unit,
    sizePercent: Dp,
) {
    // The configured percentage becomes a multiplier, so a setting of 80 gives 0.8.
    val actionButtonSizePercent = TPConfig2.actionButtonSizePercent.value.toFloat() / 100F
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Bottom,
    ) {
        // threadgateがある場合、先頭にアイコン表示
        Box(
            modifier = Modifier
                .width(sizePercent)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            contentAlignment = Alignment.BottomEnd,
        ) {
            // The leading Box keeps its sizePercent width even without a threadgate. The row's
            // buttons therefore start at the same offset on every post.
            post.post.threadgate?.let {
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .border(0.5.dp, Color.LightGray, RoundedCornerShape(4.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    // Only an allow list that exists and is empty gets the "nobody may reply"
                    // icon. A null record or a null allow list makes the comparison false, so
                    // those posts show the generic threadgate icon instead.
                    if (it.record?.allow?.isEmpty() == true) {
                        // nobody is allowed to reply を表すアイコンを表示
                        TPComposeUtil2.IconByTPIcon2(
                            TPIcons2.BsPostEmptyThreadgate,
                            "deny comments from all",
                            Modifier.size(16.dp),
                            Color.LightGray,
                        )
                    } else {
                        // アイコンを表示
                        TPComposeUtil2.IconByTPIcon2(
                            TPIcons2.BsPostHasThreadgate,
                            "has threadgate",
                            Modifier.size(16.dp),
                            Color.LightGray,
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.width(2.dp))

        // アクションボタン
        val isMyPost = (viewerDid == post.post.author?.did)
        // A post with no author has a null did, which never equals the non-null viewerDid. Such
        // posts follow hideOtherNumbers.
        val hideNumbers = if (isMyPost) {
            TPConfig2.hideMyNumbers.value
        } else {
            TPConfig2.hideOtherNumbers.value
        }
        // True only when composed in a preview or inspection tool; every button receives it as
        // isInspectionMode.
        val showQuoteRepost = LocalInspectionMode.current
        // Missing counts are treated as zero, so both the number text and the "> 0" checks below
        // always get an Int.
        val replyCount = post.post.replyCount ?: 0
        val repostCount = post.post.repostCount ?: 0
        val quoteCount = post.post.quoteCount ?: 0
        val likeCount = post.post.likeCount ?: 0
        val bookmarkCount = post.post.bookmarkCount ?: 0
        // Dp times Float scales the icon; for example, 24.dp with a multiplier of 0.8 gives
        // 19.2.dp.
        val actionButtonSize = size * actionButtonSizePercent
        // When numbers are hidden the text is an empty string rather than a count. With the
        // user-list setting off or a zero count, a number tap does the same as a plain tap.
        TPComposeUtil2.ActionIcon2(
            iconSize = actionButtonSize,
            isInspectionMode = showQuoteRepost,
            theme = theme,
            text = if (hideNumbers) "" else replyCount.toString(),
            description = "Reply",
            painter = TPIcons2.TaiReply,
            onClick = { onReply(post) },
            onLongClick = { onReplyLongTap(post) },
            onNumberClick = {
                if (TPConfig2.showUserListOnNumberTap.value && replyCount > 0) {
                    onRepostCount(post)
                } else {
                    onReply(post)
                }
            },
        )
        // Quotes are appended to reposts only when there is at least one. For example, 3 reposts
        // and 2 quotes give "3+2", and 3 reposts with no quotes give "3".
        val numberText = if (hideNumbers) {
            ""
        } else if (quoteCount >= 1) {
            "$repostCount+$quoteCount"
        } else {
            repostCount.toString()
        }
        // The icon reflects repostedByMe. A long press does something only when reposts plus
        // quotes are above zero.
        TPComposeUtil2.ActionIcon2(
            iconSize = actionButtonSize,
            isInspectionMode = showQuoteRepost,
            theme = theme,
            text = numberText,
            description = "Repost",
            painter = if (post.post.repostedByMe) TPIcons2.Retaiitsued else TPIcons2.NotRetaiitsued,
            onClick = { onRepost(post) },
            onLongClick = { if (repostCount + quoteCount > 0) onQuote(post) },
            onNumberClick = {
                if (TPConfig2.showUserListOnNumberTap.value && repostCount + quoteCount > 0) {
                    onLike(post)
                } else {
                    onRepost(post)
                }
            },
        )
        // The filled or empty icon follows likedByMe. A long press is ignored when likeCount is
        // zero.
        TPComposeUtil2.ActionIcon2(
            iconSize = actionButtonSize,
            isInspectionMode = showQuoteRepost,
            theme = theme,
            text = if (hideNumbers) "" else likeCount.toString(),
            description = "Like",
            painter = if (post.post.likedByMe) TPIcons2.TaiLiked else TPIcons2.TaiNotLiked,
            onClick = { onLikeCount(post) },
            onLongClick = { if (likeCount > 0) onBookmark(post) },
            onNumberClick = {
                if (TPConfig2.showUserListOnNumberTap.value && likeCount > 0) {
                    onBookmarkCount(post)
                } else {
                    onLikeCount(post)
                }
            },
        )
        // The icon switches on bookmarkedByMe, and the count falls back to zero when the post has
        // no bookmark count.
        TPComposeUtil2.ActionIcon2(
            iconSize = actionButtonSize,
            isInspectionMode = showQuoteRepost,
            theme = theme,
            text = if (hideNumbers) "" else bookmarkCount.toString(),
            description = "Bookmark",
            painter = if (post.post.bookmarkedByMe) TPIcons2.Bookmark else TPIcons2.BookmarkEmpty,
            onClick = { onThreadgate(post) },
            onLongClick = { if (bookmarkCount > 0) Unit },
            onNumberClick = { if (bookmarkCount > 0) Unit },
        )
    }
}
