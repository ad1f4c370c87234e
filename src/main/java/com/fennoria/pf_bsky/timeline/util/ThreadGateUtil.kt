/*
 * Turns a thread gate view into a readable "who can reply" message for a post. An empty allow list
 * yields the nobody text. Otherwise each allow rule becomes a bold localized phrase, and the
 * phrases are joined with commas, with the localized "and" before the last one. A rule of an
 * unrecognized type appears in italics with its raw type string.
 */
package com.fennoria.pf_bsky.timeline.util

import android.content.Context
import android.text.SpannableStringBuilder
import com.fennoria.public_resource.R
import com.fennoria.ui_core.appendWith
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsThreadgateView

class ThreadGateUtil {
    private val logger = MyLogger("")

    fun toRestrictionMessage(
        it: FeedDefsThreadgateView,
        postUserNameForMessage: String,
        context: Context
    ): CharSequence {
        val builder = SpannableStringBuilder()
        builder.append(context.getString(R.string.threadgate_who_can_reply) + ": ")
        val allow = it.record?.allow
        // A null allow list is handled differently from an empty one: it skips both the nobody
        // text and the loop, so only the prefix is returned.
        if (allow?.isEmpty() == true) {
            builder.append(context.getString(R.string.threadgate_nobody))
            return builder
        }
        // Separators depend on position, so three rules read "A, B and C", two read "A and B", and
        // one gets no separator.
        allow?.forEachIndexed { index, allowItem ->
            if (index > 0) {
                if (index == allow.size - 1) {
                    builder.append(" ${context.getString(R.string.threadgate_and)} ")
                } else {
                    builder.append(", ")
                }
            }
            when (allowItem.type) {
                "app.bsky.feed.threadgate#mentionRule" -> {
                    (context.getString(R.string.threadgate_mentioned_users))
                        .let { builder.appendWith(it).bold() }
                }
                "app.bsky.feed.threadgate#followerRule" -> {
                    (context.getString(R.string.threadgate_users_following_to, postUserNameForMessage))
                        .let { builder.appendWith(it).bold() }
                }
                "app.bsky.feed.threadgate#followingRule" -> {
                    (context.getString(R.string.threadgate_users_followed_by, postUserNameForMessage))
                        .let { builder.appendWith(it).bold() }
                }
                "app.bsky.feed.threadgate#listRule" -> {
                    val rule = allowItem.asThreadgateListRule
                    // The list name is found among the gate's attached lists by matching URI; if
                    // there is no match or no name, the text "unknown" is shown.
                    val list = it.lists?.find { it.uri == rule?.list }
                    val listName = list?.name ?: "unknown"
                    (context.getString(R.string.threadgate_list_members, listName))
                        .let { builder.appendWith(it).bold() }
                }
                else -> {
                    builder.appendWith("unknown(${allowItem.type})").italic()
                }
            }
        }
        return builder
    }
}
