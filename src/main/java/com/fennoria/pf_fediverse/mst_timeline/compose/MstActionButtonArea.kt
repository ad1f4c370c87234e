/*
 * Draws one horizontal row of action icons for a Mastodon status. Reply, boost and favourite are
 * always present, bookmark appears only when the instance checker allows it, and add-reaction
 * appears when reactions are supported or the post already has some. Every icon goes through
 * TPComposeUtil2.ActionIcon2 at a size scaled from the row height. Each icon forwards click, long
 * click and number tap to the listener with the post. For reply, boost and favourite, a number tap
 * is routed by TPConfig2.showUserListOnNumberTap, which is read when the tap happens, not when the
 * row is drawn.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_fediverse.MstInstanceCompatChecker
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener

/**
 * Despite its name, timelineFontSizeSp is a Dp and only sets the width of the leading gap before
 * the first icon. When isCompactMode is true, every count label becomes empty text.
 */
@Suppress("DEPRECATION")
@Composable
fun MstActionButtonArea(
    post: torvanix.api.entity.Status,
    accountName: String,
    actionButtonHeight: Dp,
    theme: Theme,
    isCompactMode: Boolean,
    timelineFontSizeSp: Dp,
    instanceCompatChecker: MstInstanceCompatChecker,
    listener: MstTimelineScreenListener,
) {
    // Icon size is a percentage of the row height. For example, with a 40.dp row and a setting of
    // 75, the icons are 30.dp.
    val actionButtonSize = actionButtonHeight * (TPConfig2.actionButtonSizePercent.value / 100f)
    // Null outside compact mode, so each elvis below falls through to the real count. The empty
    // string in compact mode overrides every count.
    val textForCompactMode = if (isCompactMode) "" else null

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Read once here and handed to each icon, so all icons in the row agree on whether they
        // are drawn in a tooling preview.
        val isInspectionMode = LocalInspectionMode.current

        // The indent is the timelineFontSizeSp width plus 2 dp. With 14.dp, for example, the first
        // icon starts 16.dp in.
        Spacer(modifier = Modifier.width(timelineFontSizeSp))
        Spacer(modifier = Modifier.width(2.dp))

        // 返信ボタン
        var text = textForCompactMode ?: post.repliesCount.toString()
        val repliedIcon = TPIcons2.TaiReply
        TPComposeUtil2.ActionIcon2(
            iconSize = actionButtonSize,
            isInspectionMode = isInspectionMode,
            theme = theme,
            text = text,
            description = "Reply",
            painter = repliedIcon,
            onClick = { listener.onClickReplyButton(post) },
            onLongClick = { listener.onLongClickReplyButton(post) },
            onNumberClick = {
                // number tap: 設定によっては長押しと同じ扱いとする
                if (TPConfig2.showUserListOnNumberTap.value) {
                    // With the setting on, tapping the reply count acts like a long press on the
                    // reply button.
                    listener.onLongClickReplyButton(post)
                } else {
                    // With the setting off, tapping the count acts like a normal tap on the
                    // button.
                    listener.onClickReplyButton(post)
                }
            },
        )

        // ブーストボタン
        val reblogsCount = post.reblogsCount
        // Quotes are appended to the boost count only when there is at least one. For example, 5
        // boosts and 2 quotes give "5+2", while 5 boosts and 0 quotes give "5".
        val quotesCount = post.quotesCount.toLong()
        text = textForCompactMode ?: if (quotesCount >= 1) {
            "$reblogsCount+$quotesCount"
        } else {
            reblogsCount.toString()
        }
        val boosted = post.isReblogged
        // The filled or empty boost icon follows isReblogged alone; the count text does not affect
        // it.
        val boostIcon = if (boosted) TPIcons2.Retaiitsued else TPIcons2.NotRetaiitsued
        TPComposeUtil2.ActionIcon2(
            iconSize = actionButtonSize,
            isInspectionMode = isInspectionMode,
            theme = theme,
            text = text,
            description = "Boost",
            painter = boostIcon,
            onClick = { listener.onClickBoostButton(post) },
            onLongClick = { listener.onLongClickBoostButton(post) },
            onNumberClick = {
                // number tap: 設定によっては長押しと同じ扱いとする
                if (TPConfig2.showUserListOnNumberTap.value) {
                    // The same setting switches the boost count tap between the long-press and tap
                    // handlers.
                    listener.onLongClickBoostButton(post)
                } else {
                    listener.onClickBoostButton(post)
                }
            },
        )

        // 星ボタン
        text = textForCompactMode ?: post.favouritesCount.toString()
        val favorite = post.isFavourited
        // The star icon is filled only when the current account has favourited the post.
        val starIcon = if (favorite) TPIcons2.Star else TPIcons2.StarEmpty
        TPComposeUtil2.ActionIcon2(
            iconSize = actionButtonSize,
            isInspectionMode = isInspectionMode,
            theme = theme,
            text = text,
            description = "Favorite",
            painter = starIcon,
            onClick = { listener.onClickFavoriteButton(post) },
            onLongClick = { listener.onLongClickFavoriteButton(post) },
            onNumberClick = {
                // number tap: 設定によっては長押しと同じ扱いとする
                if (TPConfig2.showUserListOnNumberTap.value) {
                    // The favourite count tap follows the same rule as reply and boost.
                    listener.onLongClickFavoriteButton(post)
                } else {
                    listener.onClickFavoriteButton(post)
                }
            },
        )

        // ブックマークボタン
        if (instanceCompatChecker.canBookmark()) {
            // The bookmark button never shows a number, so the text is cleared in both compact and
            // normal mode.
            text = ""
            val bookmarked = post.isBookmarked
            val bookmarkIcon =
                if (bookmarked) TPIcons2.Bookmark else TPIcons2.BookmarkEmpty
            // Unlike the three buttons above, a number tap here always calls the long-click
            // handler, whatever the setting.
            TPComposeUtil2.ActionIcon2(
                iconSize = actionButtonSize,
                isInspectionMode = isInspectionMode,
                theme = theme,
                text = text,
                description = "Bookmark",
                painter = bookmarkIcon,
                onClick = { listener.onClickBookmarkButton(post) },
                onLongClick = { listener.onLongClickBookmarkButton(post) },
                onNumberClick = { listener.onLongClickBookmarkButton(post) },
            )
        }

        // リアクション絵文字追加ボタン（リアクション対応時、またはリアクションがある場合のみ表示）
        if (instanceCompatChecker.canEmojiReaction || post.emojiReactions.isNotEmpty()) {
            // The reaction button also appears on instances without reaction support when the post
            // already carries reactions. It shows no count.
            text = ""
            val addMoreEmojiReactionIcon = TPIcons2.EmojiSmile
            // The number tap is an empty lambda, so only click and long click do anything on this
            // icon.
            TPComposeUtil2.ActionIcon2(
                iconSize = actionButtonSize,
                isInspectionMode = isInspectionMode,
                theme = theme,
                text = text,
                description = "Add Reaction",
                painter = addMoreEmojiReactionIcon,
                onClick = { listener.onClickAddMoreEmojiReaction(post) },
                onLongClick = { listener.onLongClickAddMoreEmojiReaction(post) },
                onNumberClick = {},
            )
        }
    }
}
