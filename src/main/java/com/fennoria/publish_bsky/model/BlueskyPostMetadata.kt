/*
 * Holds the reply, quote, sensitivity, language and reply-gate settings for one post; by default
 * there is no reply or quote and everybody may reply.
 */
package com.fennoria.publish_bsky.model

import com.fennoria.core_bsky.BsSensitiveType

// 付加データ
data class BlueskyPostMetadata(
    var inReplyToPostUri: String? = null,
    var quoteUri: String? = null,
    var sensitiveType: BsSensitiveType? = null,
    var langs: String? = null,
    var threadgateValue: ThreadgateValue = ThreadgateValue.everybody,
    var disableQuote: Boolean = false,
) {
    // リプライ先があるか
    val hasReplyTo get() = inReplyToPostUri != null
    val hasQuote get() = quoteUri != null
    /**
     * Splits on commas without trimming, so "ja,en" gives [ja, en] and " en" keeps its space; null
     * or empty gives an empty list.
     */
    val langsAsStringList: List<String> get() {
        return langs.takeIf { !it.isNullOrEmpty() }?.split(",")
            ?: emptyList()
    }
}
