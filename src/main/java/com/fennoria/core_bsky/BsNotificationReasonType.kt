/*
 * Pairs each notification reason with its lowercase, hyphenated string in value, including an
 * Unknown entry.
 */
package com.fennoria.core_bsky

enum class BsNotificationReasonType(val value: String) {
    Follow("follow"),
    Like("like"),
    LikeViaRepost("like-via-repost"),
    Mention("mention"),
    Quote("quote"),
    Reply("reply"),
    Repost("repost"),
    RepostViaRepost("repost-via-repost"),
    SubscribedPost("subscribed-post"),
    Unknown("unknown")
}
