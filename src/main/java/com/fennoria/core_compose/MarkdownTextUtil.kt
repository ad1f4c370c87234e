/*
 * Turns Markdown-style [text](URL) links inside plain text into an AnnotatedString where each link
 * shows only its text, blue and underlined, and opens its URL through a LinkAnnotation. All other
 * text is copied unchanged.
 */
package com.fennoria.core_compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink

/**
 * Markdown リンク構文を検出して AnnotatedString に変換する。
 *
 * 変換ルール:
 * - Markdown テキスト: `[text](URL)` 形式
 * - 変換後: `text` フォーマットで表示し URL へ遷移可能
 * - 青色・下線付きで表示
 */
fun parseMarkdownLinks(markdown: String): AnnotatedString {
    // The text and URL must each be non-empty and cannot contain ] or ) respectively, so a
    // parenthesis inside a URL ends the match early.
    val linkPattern = Regex("\\[([^\\]]+)\\]\\(([^)]+)\\)")
    return buildAnnotatedString {
        var lastIndex = 0
        linkPattern.findAll(markdown).forEach { matchResult ->
            // Add text before the link
            append(markdown.substring(lastIndex, matchResult.range.first))

            val text = matchResult.groupValues[1]
            val url = matchResult.groupValues[2]

            // Add styled link
            withLink(LinkAnnotation.Url(url)) {
                pushStyle(
                    SpanStyle(
                        color = Color(0xFF2196F3),
                        textDecoration = TextDecoration.Underline,
                    ),
                )
                append(text)
                pop()
            }
            // For "a [b](c) d" the match spans 2..7, so "a " was appended before the link and
            // lastIndex becomes 8, leaving " d" for the tail.
            lastIndex = matchResult.range.last + 1
        }

        // Add remaining text
        if (lastIndex < markdown.length) {
            append(markdown.substring(lastIndex))
        }
    }
}
