/*
 * Finds custom emoji shortcodes in text with a per-service regex. Services other than Mastodon and
 * Misskey have no pattern, so forEachCustomEmojis returns without calling the block.
 */
package com.fennoria.ui_core.util

import com.fennoria.domain.ServiceType

object CoreEmojiUtil2 {

    fun forEachCustomEmojis(text: String, serviceType: ServiceType, block: (start: Int, end: Int, emojiCode: String) -> Unit) {
        val emojiCodeRegexString = getServiceEmojiCodeRegex(serviceType) ?: return
        val regex = Regex(emojiCodeRegexString, RegexOption.IGNORE_CASE)
        val matches = regex.findAll(text)
        for (match in matches) {
            val start = match.range.first
            // The end is exclusive: for ":ab:" at index 0 the range is 0..3, so end is 4.
            val end = match.range.last + 1
            // Group 1 is the code without the surrounding colons.
            val emojiCode = match.groupValues[1]
            block(start, end, emojiCode)
        }
    }

    fun getServiceEmojiCodeRegex(serviceType: ServiceType): String? {
        return when (serviceType) {
            ServiceType.Mastodon -> ":([\\w+\\-]{2,}):"   // 数字のみも可能、 ( )で囲まれたところを取り出す
            // The lookahead rejects a match that is directly followed by a letter or digit.
            ServiceType.Misskey -> ":(\\w+):(?![a-zA-Z0-9])"
            else -> null
        }
    }

}
