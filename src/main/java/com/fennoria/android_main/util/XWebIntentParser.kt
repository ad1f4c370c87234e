/*
 * Parses twitter.com or x.com tweet-intent and share links into text, url and hashtags, and
 * formats that data as a post body. parse finds the first matching link and splits its query into
 * a multimap. It then decodes the first text and url values and every hashtags value, and
 * buildPostBody joins whichever parts are present with newlines.
 */
package com.fennoria.android_main.util

import jp.quasatro.util.MyLogger
import java.net.URLDecoder
import java.util.regex.Pattern

class XWebIntentParser {

    private val logger = MyLogger("XWebIntentParser")

    data class XWebIntentData(
        val text: String?,
        val url: String?,
        val hashtags: List<String>?,
    )

    // Handles intent/tweet and share URLs of twitter.com and x.com
    fun parse(text: String): XWebIntentData? {
        val p = Pattern.compile("https?://(?:twitter\\.com|x\\.com)/(?:intent/tweet|share)\\?(.+)")
        val m = p.matcher(text)
        if (!m.find()) {
            return null
        }

        val map = parseQueryParameters(m.group(1) ?: "")

        // URLDecoder throws IllegalArgumentException on a malformed escape such as %zz; it is
        // logged here and parse returns null.
        try {
            return XWebIntentData(
                text = map["text"]?.firstOrNull()?.let { URLDecoder.decode(it, "UTF-8") },
                url = map["url"]?.firstOrNull()?.let { URLDecoder.decode(it, "UTF-8") },
                hashtags = buildHashtagsList(map["hashtags"]),
            )
        } catch (e: Exception) {
            logger.ee(e)
        }

        return null
    }

    private fun buildHashtagsList(hashtags: List<String>?): List<String>? {
        if (hashtags == null) return null

        // Decoding comes before splitting, so hashtags=a%2Cb&hashtags=c yields [a, b, c]; an
        // all-empty result becomes null.
        return hashtags
            .filter { it.isNotEmpty() }
            .map { URLDecoder.decode(it, "UTF-8") }
            .flatMap { it.split(",") }
            .filter { it.isNotEmpty() }
            .ifEmpty { null }
    }

    private fun parseQueryParameters(query: String): Map<String, List<String>> {
        return query.split("&")
            .mapNotNull {
                // limit 2 keeps any later = inside the value, and a part with no = at all is
                // dropped.
                val keyValue = it.split("=", limit = 2)
                if (keyValue.size == 2) {
                    keyValue[0] to keyValue[1]
                } else {
                    null
                }
            }
            .groupBy({ it.first }, { it.second })
    }

    fun buildPostBody(intentData: XWebIntentData): String {
        val sb = mutableListOf<String>()

        intentData.text?.let { sb.add(it) }

        intentData.url?.let { sb.add(it) }

        intentData.hashtags?.let { hashtagsList ->
            hashtagsList.ifEmpty { null }?.joinToString(" ") { "#$it" }?.let { sb.add(it) }
        }

        return sb.joinToString("\n")
    }
}
