/*
 * Works out whether replying to a feed post is blocked, and turns a threadgate's allow rules into
 * a styled notice. isReplyDisabled reads only the viewer's replyDisabled flag and logs which
 * branch it took. toRestrictionMessage suspends because each localized text is loaded with the
 * Compose resources getString. It writes a "replies restricted" prefix, then one phrase per allow
 * rule, with separators between them. Known rules appear in bold and unknown ones in italics.
 */
package com.fennoria.pf_bsky.timeline.util

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import jp.quasatro.util.MyLogger
import org.jetbrains.compose.resources.getString
import resources.*
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsThreadgateView

class ThreadGateUtil2 {
    private val logger = MyLogger("")

    fun isReplyDisabled(post: FeedDefsFeedViewPost): Boolean {
        // A missing viewer or a null flag both count as false, so the post is treated as open to
        // replies.
        val replyDisabled = post.post.viewer?.replyDisabled == true
        if (replyDisabled) {
            logger.dd {
                "viewer.replyDisabledがtrueなので返信不可"
            }
            return true
        } else {
            logger.dd {
                "replyDisabledがtrueではないので返信可"
            }
            return false
        }
    }

    suspend fun toRestrictionMessage(view: FeedDefsThreadgateView, authorName: String): AnnotatedString {
        val builder = AnnotatedString.Builder()
        builder.append("${getString(Res.string.replies_restricted)}: ")
        // With no record or a null allow list, the result is only the prefix, with nothing after
        // the colon.
        val allow = view.record?.allow ?: return builder.toAnnotatedString()
        // An empty allow list means nobody may reply, which is handled differently from a null
        // list.
        if (allow.isEmpty()) {
            // 禁止
            builder.append(getString(Res.string.disable_reply))
            return builder.toAnnotatedString()
        }
        allow.forEachIndexed { index, feedDefsUnionGate ->
            if (index > 0) {
                // For three rules the text reads "A, B <conjunction> C", and for two it reads "A
                // <conjunction> B". Index 0 gets no separator.
                if (index == allow.size - 1) {
                    builder.append(" ${getString(Res.string.conjunction)} ")
                } else {
                    builder.append(", ")
                }
            }
            when (feedDefsUnionGate.type) {
                "app.bsky.feed.threadgate#followingRule" -> {
                    builder.withStyle(
                        SpanStyle(fontWeight = FontWeight.Bold)
                    ) {
                        append(getString(Res.string.people_who_you_follow, authorName))
                    }
                }
                "app.bsky.feed.threadgate#followerRule" -> {
                    builder.withStyle(
                        SpanStyle(fontWeight = FontWeight.Bold)
                    ) {
                        append(getString(Res.string.people_who_follow_you, authorName))
                    }
                }
                "app.bsky.feed.threadgate#mentionRule" -> {
                    builder.withStyle(
                        SpanStyle(fontWeight = FontWeight.Bold)
                    ) {
                        append(getString(Res.string.people_has_been_mentioned_only))
                    }
                }
                "app.bsky.feed.threadgate#listRule" -> {
                    // 特定のリスト
                    val list = view.lists?.firstOrNull { it.uri == feedDefsUnionGate.asThreadgateListRule?.list }
                    // The list rule's URI is matched against view.lists. If lists is null or
                    // nothing matches, "unknown" is shown as the list name.
                    val listName = list?.name ?: "unknown"
                    builder.withStyle(
                        SpanStyle(fontWeight = FontWeight.Bold)
                    ) {
                        append(getString(Res.string.people_who_are_part_of_list, listName))
                    }
                }
                else -> {
                    // unknown
                    builder.withStyle(
                        SpanStyle(fontStyle = FontStyle.Italic)
                    ) {
                        // A rule type with no case above is still shown, in italics with its raw
                        // type string, rather than being dropped.
                        append("unknown(${feedDefsUnionGate.type})")
                    }
                }
            }
        }
        return builder.toAnnotatedString()
    }
}
