/*
 * The Compose counterpart of the other date formatter, using MastodonDateParser2 and
 * TPDateTimeUtil2. An unparsable string comes back as is.
 */
package com.fennoria.core_fediverse.util

import androidx.compose.runtime.Composable
import com.fennoria.core_fediverse.MastodonDateParser2
import com.fennoria.domain.util.TPDateTimeUtil2
import java.util.regex.Pattern

object TPFediverseDateTimeUtil2 {
    @Composable
    fun formatDateTextOrElapsedTimeForMastodonDateString(dateStr: String): String {
        return MastodonDateParser2.parseInstant(dateStr)?.let { value ->
            TPDateTimeUtil2.formatDateTextOrElapsedTime(value)
        } ?: dateStr
    }

    @Composable
    fun formatSince(dateStr: String?): String {
        // Null or empty input returns "" at once, without calling the parser.
        if (dateStr.isNullOrEmpty()) {
            return ""
        } else {
            // Removes a trailing " H:MM" time, for example " 12:34", from the formatted text.
            return Pattern.compile(" \\d+:\\d{2}$").matcher(
                formatDateTextOrElapsedTimeForMastodonDateString(
                    dateStr
                )
            ).replaceAll("")
        }
    }
}
