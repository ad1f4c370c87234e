/*
 * Extension helpers that turn the timestamp strings on kbsky profile, post, conversation and
 * message models into java.util.Date through BsDateParser.parseDate.
 */
package com.fennoria.core_bsky

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.feed.FeedPost
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsConvoView
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageUnion
import java.util.Date

fun ActorDefsProfileViewDetailed.getCreatedAtAsDate(): Date {
    return BsDateParser.parseDate(this.createdAt)
}

// record が FeedPost の場合のみ createdAt を使う
fun FeedDefsPostView.getCreatedAtAsDate(): Date {
    return BsDateParser.parseDate((this.record as? FeedPost)?.createdAt)
}

fun FeedPost.getCreatedAtAsDate(): Date {
    return BsDateParser.parseDate(this.createdAt)
}

fun ConvoDefsConvoView.getCreatedAtAsDate(): Date {
    // The conversation is dated by its last message's send time, so a deleted last message or no
    // message passes null to the parser.
    return BsDateParser.parseDate(this.lastMessage?.asMessageView?.sentAt)
}

/**
 * Falls back to the deleted-message view's sentAt when the union holds no normal message.
 */
val ConvoDefsMessageUnion.sentAtAsDate
    get() = BsDateParser.parseDate(asMessageView?.sentAt ?: asDeletedMessageView?.sentAt)
