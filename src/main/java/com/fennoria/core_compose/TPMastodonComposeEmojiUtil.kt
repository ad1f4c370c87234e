package com.fennoria.core_compose

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiSizeType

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

    /**
     * A status body parsed for display: the text, its inline emoji contents and whether any custom
     * emoji was placed in it.
     */
    data class MastodonViewData(
        val annotatedString: AnnotatedString,
        val inlineContentMap: Map<String, InlineTextContent>,
        val hasCustomEmoji: Boolean,
    )

    /**
     * Parses a status's HTML content with [parseHtmlToAnnotatedString] in the current theme; for
     * a status that quotes another, the inline "RE: url" part is dropped first.
     */
    @Suppress("LongParameterList")
    fun mastodonHtmlToAnnotatedString(
        content: String,
        isAttachmentQuoteStatus: Boolean,
        tpEmojis: List<TPEmoji>,
        config: ComposeUIConfig,
        emojiSizeType: EmojiSizeType,
        animate: Boolean = true,
        bgColor: Color = Theme.defaultBackgroundColor,
    ): MastodonViewData {
        val html = if (isAttachmentQuoteStatus) deleteQuoteFromHtml(content) else content
        val inlineContentMap = mutableMapOf<String, InlineTextContent>()
        val result = parseHtmlToAnnotatedString(
            html, Theme.currentTheme, config, tpEmojis, emojiSizeType, inlineContentMap, animate, bgColor,
        )
        return MastodonViewData(result.annotatedString, inlineContentMap, result.hasCustomEmoji)
    }
}
