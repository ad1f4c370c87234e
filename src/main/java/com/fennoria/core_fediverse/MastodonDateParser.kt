/*
 * Parses Mastodon UTC timestamps with millisecond precision into Date, returning null for empty
 * input or, after logging, for malformed input.
 */
package com.fennoria.core_fediverse

import jp.quasatro.util.MyLog
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object MastodonDateParser {

    // SimpleDateFormatは1つのスレッド内でスレッドセーフ
    private val sdf by lazy {
        // The quoted 'Z' is a literal, so the zone must be set to UTC; a timestamp lacking the
        // .SSS fraction fails to parse and yields null.
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    fun parseDate(timestamp: String): Date? {
        if (timestamp.isEmpty()) {
            return null
        }
        return try {
            sdf.parse(timestamp)
        } catch (e: ParseException) {
            MyLog.ee(e)
            null
        }
    }
}
