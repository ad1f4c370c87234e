/*
 * Constants for the moderation-list type, video upload limits of 100,000,000 bytes and 180,000 ms
 * (three minutes), and bsky.app URL patterns.
 */
package com.fennoria.core_bsky

object BskyConst {
    const val GRAPH_DEFS_MOD_LIST = "app.bsky.graph.defs#modlist"
    const val VIDEO_UPLOAD_LIMIT_BYTES = 100_000_000L
    /**
     * This pattern is not anchored at the end, so a partial match also hits post and feed URLs.
     */
    val profileUrlRegex = Regex("""https://bsky\.app/profile/([^/]+)""")
    val postUrlRegex = Regex("""https://bsky\.app/profile/([^/]+)/post/([^/]+)""")
    val feedUrlRegex = Regex("""https://bsky\.app/profile/([^/]+)/feed/([^/]+)""")
    const val VIDEO_UPLOAD_LIMIT_DURATION_MS = 180_000L
}
