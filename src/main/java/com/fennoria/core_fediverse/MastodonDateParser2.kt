package com.fennoria.core_fediverse

import java.util.regex.Pattern
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

/**
 * Parser that can parse Mastodon date format, which is one of standard RFC 3339.
 *
 * ```
 * 2022-11-15T12:34:56.123456+09:00
 * ```
 */
object MastodonDateParser2 {

    /**
     * Expects groups 1..3 from the regex in parseInstant; keeps only milliseconds, e.g. ".509557Z"
     * becomes ".509Z".
     */
    private fun trimFractionalSeconds(matchResult: MatchResult): CharSequence {
        // delete last three digits from 6 digits fractional seconds.
        val results = matchResult.groupValues
        // Group 2 always has exactly six digits here, so substring(0,3) cannot go out of range.
        return results[1] + "." + results[2].substring(0,3) + results[3]
    }

    /**
     * Parse Mastodon time string(valid for RFC3339), even if it has nano seconds, or not.
     *
     * @param instantText Mastodon date string
     * @return Instant instance, or null if it cannot be parsed
     */
    @OptIn(ExperimentalTime::class)
    fun parseInstant(instantText: String?): Instant? {
        if (instantText == null) return null

        return try {
            // Only six-digit fractions followed by Z or an offset starting with "+" are trimmed;
            // "-" offsets and other lengths go straight to parse.
            if (Pattern.compile(".*\\.\\d{6}[Z+].*").matcher(instantText).matches()) {
                // examples:
                //  - 2022-11-22T14:49:31.509557Z
                //  - 2022-11-22T14:49:31.509557+09:00
                Instant.Companion.parse(
                    instantText.replace(
                        """(\d{4}-\d{2}-\d{2}T\d{2}:\d{2}:\d{2})\.(\d{6})([Z+].*)""".toRegex(),
                        ::trimFractionalSeconds
                    )
                )
            } else {
                // Any parse failure below is swallowed and turns into null, the same as a null
                // input.
                Instant.Companion.parse(instantText)
            }
        } catch (ignored: Exception) {
            null
        }
    }

}
