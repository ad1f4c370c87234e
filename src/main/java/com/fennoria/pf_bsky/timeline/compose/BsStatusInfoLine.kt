/*
 * Draws the small line of counters under a Bluesky feed post: replies, reposts or quotes, likes,
 * bookmarks and an optional source label. Each item that applies is added as a composable lambda
 * to a list, in that fixed order, and the list is drawn as one padded row only when at least one
 * item was added. A config switch, chosen by whether the viewer wrote the post, hides the numeric
 * items, but not the label or a bare bookmark icon. Every icon and text takes the theme's date
 * text color and scales with the size factor.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_bsky.bookmarkCount
import com.fennoria.core_bsky.bookmarkedByMe
import com.fennoria.core_bsky.likedByMe
import com.fennoria.core_bsky.repostedByMe
import com.fennoria.core_compose.getPainter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.favoriteLabel
import resources.quoteLabel
import resources.repostLabel
import resources.statusLabelSource
import resources.tabLabelBookmark
import resources.tabLabelReply
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

/**
 * size multiplies every icon and font: icons are 12*size dp and text 11*size sp, so size 1.5 gives
 * 18 dp icons and 16.5 sp text. showRepostCount selects the quote-only item over the combined
 * repost+quote item, and label is drawn only when showLabel is true and label is non-empty.
 */
@Composable
fun BsStatusInfoLine(
    post: FeedDefsFeedViewPost,
    myDid: String,
    size: Float,
    theme: Theme,
    showRepostCount: Boolean,
    showLabel: Boolean,
    label: String?,
) {
    // Each condition is decided here, but the lambdas are composed later inside the shared Row, in
    // the order they were added.
    val infoLine = mutableListOf<@Composable () -> Unit>()

    // The author is nullable, so a post with no author never matches myDid and falls under
    // hideOtherNumbers.
    val hideNumbers = if (myDid == post.post.author?.did) {
        TPConfig2.hideMyNumbers
    } else {
        TPConfig2.hideOtherNumbers
    }.value

    // リプライ
    val replyCount = post.post.replyCount ?: 0
    val replyDescription = stringResource(Res.string.tabLabelReply)
    // A null reply count is read as 0, so the reply item appears only when at least one reply
    // exists.
    if (!hideNumbers && replyCount > 0) infoLine += {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Icon(
                TPIcons2.BsReply.getPainter(),
                replyDescription,
                Modifier.size((12 * size).dp),
                tint = theme.dateTextColor.toColor
            )
            Text(
                text = replyCount.toString(),
                style = TextStyle(
                    color = theme.dateTextColor.toColor,
                    fontSize = (11 * size).sp
                )
            )
        }
    }

    // リポスト or 引用
    val repostCount = post.post.repostCount ?: 0
    val quoteCount = post.post.quoteCount ?: 0
    val repostDescription = stringResource(Res.string.repostLabel)
    val quoteDescription = stringResource(Res.string.quoteLabel)
    if (!hideNumbers) { // 数字非表示チェック
        // In this branch only quotes get an item, under the Quote icon, and only when there is at
        // least one. This function draws no repost number here.
        if (showRepostCount) {
            // リポスト数を表示する: 引用だけ表示する
            if (quoteCount > 0) infoLine += {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    Icon(
                        painter = (
                            TPIcons2.Quote
                        ).getPainter(),
                        contentDescription = repostDescription,
                        modifier = Modifier.size((12 * size).dp),
                        tint = theme.dateTextColor.toColor
                    )
                    Text(
                        text = quoteCount.toString(),
                        style = TextStyle(
                            color = theme.dateTextColor.toColor,
                            fontSize = (11 * size).sp
                        )
                    )
                }
            }
        } else {
            // リポスト数を表示しない: リポスト数と引用数をまとめて表示する
            if (post.post.repostedByMe || repostCount > 0 || quoteCount > 0) infoLine += {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    // The icon shows whether the viewer has reposted, so the item can appear even
                    // when both counts are 0.
                    Icon(
                        painter = (
                            if (post.post.repostedByMe) {
                                TPIcons2.Retaiitsued
                            } else {
                                TPIcons2.NotRetaiitsued
                            }
                        ).getPainter(),
                        contentDescription = quoteDescription,
                        modifier = Modifier.size((12 * size).dp),
                        tint = theme.dateTextColor.toColor
                    )
                    // Quotes are appended after a plus sign: 5 reposts and 2 quotes give "5+2",
                    // and 5 reposts with no quotes give "5". A post the viewer reposted that has
                    // no counts shows "0".
                    Text(
                        text = if (quoteCount >= 1) {
                            "$repostCount+$quoteCount"
                        } else {
                            repostCount.toString()
                        },
                        style = TextStyle(
                            color = theme.dateTextColor.toColor,
                            fontSize = (11 * size).sp
                        )
                    )
                }
            }
        }
    }

    // いいね (自分にいいねしたか or いいね数が1以上の場合)
    val likeCount = post.post.likeCount ?: 0
    val favDescription = stringResource(Res.string.favoriteLabel)
    // A post the viewer liked gets the item even with 0 likes. In that case the Text below is
    // skipped and only the filled icon shows. This Row uses 0 dp spacing, unlike the 2 dp of the
    // reply and repost rows.
    if (!hideNumbers && (post.post.likedByMe || likeCount > 0)) infoLine += {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(0.dp)
        ) {
            Icon(
                painter = (
                    if (post.post.likedByMe) {
                        TPIcons2.TaiLiked
                    } else {
                        TPIcons2.TaiNotLiked
                    }
                ).getPainter(),
                contentDescription = favDescription,
                modifier = Modifier.size((12 * size).dp),
                tint = theme.dateTextColor.toColor
            )
            // The number is omitted when it is 0, so a zero is never drawn next to the like icon.
            if (likeCount > 0)
                Text(
                    text = likeCount.toString(),
                    style = TextStyle(
                        color = theme.dateTextColor.toColor,
                        fontSize = (11 * size).sp
                    )
                )
        }
    }

    // ブックマーク (自分にブックマークしたか or ブックマーク数が1以上の場合)
    val bookmarkCount = post.post.bookmarkCount ?: 0
    val bookmarkDescription = stringResource(Res.string.tabLabelBookmark)
    // A positive count gives icon plus number. Otherwise a post the viewer bookmarked gets a bare
    // icon. The else-if is outside the hideNumbers check, so with numbers hidden a bookmarked post
    // still shows the icon. For example, hideNumbers true, 3 bookmarks and bookmarkedByMe true
    // give the icon alone.
    if (!hideNumbers && bookmarkCount > 0) {
        infoLine += {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(0.dp)
            ) {
                Icon(
                    TPIcons2.Bookmark.getPainter(),
                    bookmarkDescription,
                    modifier = Modifier.size((12 * size).dp),
                    tint = theme.dateTextColor.toColor
                )
                Text(
                    text = bookmarkCount.toString(),
                    style = TextStyle(
                        color = theme.dateTextColor.toColor,
                        fontSize = (11 * size).sp
                    )
                )
            }
        }
    } else if (post.post.bookmarkedByMe) {
        // The bare icon is added without its own Row, so it sits directly in the outer row with 4
        // dp gaps.
        infoLine += {
            Icon(
                TPIcons2.Bookmark.getPainter(),
                bookmarkDescription,
                modifier = Modifier.size((12 * size).dp),
                tint = theme.dateTextColor.toColor
            )
        }
    }

    // ステータスラベルの表示
    if (showLabel && !label.isNullOrEmpty()) infoLine += {
        val msg = stringResource(Res.string.statusLabelSource, label)
        Text(
            text = msg,
            style = TextStyle(
                color = theme.dateTextColor.toColor,
                fontSize = (11 * size).sp
            )
        )
    }

    // 表示すべきものが存在したら
    if (infoLine.isNotEmpty()) {
        // The outer row, with its 4 dp top padding, is emitted only when something was added, so a
        // post with no visible counts and no label takes no extra space.
        Row(
            modifier = Modifier.padding(top = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Items are drawn in the order they were added: replies, reposts or quotes, likes,
            // bookmarks, then the label.
            for (parts in infoLine) {
                parts()
            }
        }
    }
}
