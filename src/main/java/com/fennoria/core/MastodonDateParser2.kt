/*
 * Parses timestamp strings into kotlinx Instant values. A six-digit microsecond fraction is first
 * cut to three digits so the parser accepts it. Null input and any string that fails to parse give
 * null.
 */
package com.fennoria.core

import kotlinx.datetime.Instant
import java.util.regex.Pattern

object MastodonDateParser2 {

    fun parseInstant(date: String?): Instant? {
        // Mastodonの場合はマイクロ秒になっている場合があり、Instant.parse()だとパーサエラーになるのでミリ秒の桁数に補正する
        if (date == null) {
            return null
        }
        return try {
            // Only a fraction of exactly six digits followed by Z or + is rewritten; a negative
            // offset or any other precision goes straight to Instant.parse.
            val micro = Pattern.compile(".*\\.\\d{6}[Z+].*")
            if (micro.matcher(date).matches()) {
                val ms = "(\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2})\\.(\\d{6})([Z+].*)"
                val microToMilli = date.replace(ms.toRegex()) {
                    // Truncates rather than rounds: a fraction .123999 followed by Z becomes
                    // .123Z.
                    it.groupValues[1] + "." + it.groupValues[2].substring(0, 3) + it.groupValues[3]
                }
                Instant.parse(microToMilli)
            } else {
                Instant.parse(date)
            }
        } catch (e: Exception) {
            // Any parse exception is swallowed and turned into null, so callers never see a throw.
            null
        }
    }
}
