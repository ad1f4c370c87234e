/*
 * Lists the kinds of draft, each carrying its own preference key string.
 */
package com.fennoria.publish_common.draft

enum class DraftType(val prefKey: String) {
    Tweet("TweetDraftsJsonArray"),
    Toot("TootDraftsJsonArray"),
    Note("NoteDraftsJsonArray"),
    Taiitsu("TaiitsuDraftsJsonArray"),
    BlueskyPost("BlueskyPostDraftsJsonArray"),
}
