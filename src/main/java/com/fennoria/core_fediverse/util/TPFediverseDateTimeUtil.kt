/*
 * Turns a Mastodon date string into date text or elapsed time through TPDateTimeUtil, and falls
 * back to the raw string when parsing fails.
 */
package com.fennoria.core_fediverse.util

import android.content.Context
import com.fennoria.android_core.util.TPDateTimeUtil
import com.fennoria.core_fediverse.MastodonDateParser
import java.util.regex.Pattern

object TPFediverseDateTimeUtil {
    fun formatDateTextOrElapsedTimeForMastodonDateString(context: Context?, dateStr: String): CharSequence {
        return MastodonDateParser.parseDate(dateStr)?.let { date ->
            TPDateTimeUtil.formatDateTextOrElapsedTime(
                context,
                date
            )
        } ?: dateStr
    }

    /**
     * A null date becomes an empty string and goes through the same parse and fallback.
     */
    fun formatSince(context: Context?, dateStr: String?): String {
        // Strips a trailing " hours:minutes" tail, so text ending in " 9:05" loses that suffix.
        // Text without such a tail passes through unchanged.
        return Pattern.compile(" \\d+:\\d{2}$").matcher(
            formatDateTextOrElapsedTimeForMastodonDateString(
                context,
                dateStr.orEmpty()
            )
        ).replaceAll("")
    }
}
