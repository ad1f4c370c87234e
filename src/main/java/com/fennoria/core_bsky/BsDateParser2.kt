/*
 * Parses dates with the Mastodon parser and converts the result to a stdlib Instant, or returns
 * null when that parser does.
 */
package com.fennoria.core_bsky

import com.fennoria.core.MastodonDateParser2
import kotlinx.datetime.toStdlibInstant

object BsDateParser2 {

    // Mastodon と同じ
    fun parseDate(dateString: String?) = MastodonDateParser2.parseInstant(dateString)?.toStdlibInstant()
}
