/*
 * Converts toot HTML to plain text through a Spanned, replacing double spaces with single ones and
 * trimming.
 */
package com.fennoria.core_fediverse

fun getPlatformHumanReadableContent(content: String, hasQuote: Boolean): String {
    val spanned = TorvanixUtil.convertTootHtmlToSpanned(content, hasQuote, 2.0f)
    return spanned.toString().replace("  ", " ").trim()
}
