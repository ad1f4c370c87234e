package com.fennoria.core_bsky

import java.util.Date

/**
 * Date form of BsDateParser2 for the Android-side getters; Bluesky timestamps use the same format as
 * Mastodon. A missing or unparsable timestamp gives the epoch.
 */
object BsDateParser {
    fun parseDate(dateString: String?): Date =
        Date(BsDateParser2.parseDate(dateString)?.toEpochMilliseconds() ?: 0L)
}
