package com.fennoria.core_compose

/**
 * Mastodon status HTML helpers for the Compose timeline (missing from the tree; written from its callers).
 */
object TPMastodonComposeEmojiUtil {

    private val quoteInlineRegex =
        Regex("""<(p|span) class="quote-inline">.*?</\1>""", RegexOption.DOT_MATCHES_ALL)

    /**
     * Drops the inline "RE: url" part that a server adds to the content of a status that quotes
     * another one, so that the quoted status shows only in its own quote area.
     */
    fun deleteQuoteFromHtml(html: String): String {
        return html.replace(quoteInlineRegex, "")
    }
}
