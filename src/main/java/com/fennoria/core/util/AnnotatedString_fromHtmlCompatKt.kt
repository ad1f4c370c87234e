/*
 * Converts a small HTML subset into an AnnotatedString in one left-to-right scan: br tags become
 * newlines, an a tag with an href and a later </a> becomes a clickable URL link around its inner
 * text, other closing tags are copied as they are, and remaining text and opening tags go through
 * the caller's appendText hook. Anything that cannot be parsed, such as a '<' with no later '>',
 * is emitted one character at a time so the scan always advances.
 */
@file:JvmName("AnnotatedString_fromHtmlCompatKt")

package com.fennoria.core.util

import java.util.regex.Pattern

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener

/**
 * fromHtml の代替関数
 *
 * - <a> をセットしたリンク化対応
 */
fun AnnotatedString.Companion.fromHtmlCompat(
    html: String,
    linkInteractionListener: LinkInteractionListener? = null,
    appendText: AnnotatedString.Builder.(String) -> Unit = { append(it) },
): AnnotatedString {
    return htmlToAnnotatedStringCompat(html, linkInteractionListener, appendText)
}

private const val HTML_A_TAG_START1 = "<a>"
private const val HTML_A_TAG_START2 = "<a "
private const val HTML_A_TAG_END = "</a>"

private fun htmlToAnnotatedStringCompat(
    html: String,
    linkInteractionListener: LinkInteractionListener?,
    appendText: AnnotatedString.Builder.(String) -> Unit,
): AnnotatedString {
    val builder = AnnotatedString.Builder(0)
    var i = 0
    val length = html.length
    while (i < length) {
        when {
            // Any tag starting with "<br" becomes a newline whatever its attributes, so "a<br/>b"
            // yields a, a newline, then b.
            html.startsWith("<br", i, ignoreCase = false) -> {
                val endIndex = html.indexOf('>', i)
                if (endIndex != -1) {
                    builder.append("\n")
                    i = endIndex + 1
                } else {
                    builder.append(html[i])
                    i++
                }
            }
            // Requiring a space or '>' after "<a" keeps tags such as <abbr> out of this branch.
            html.startsWith(HTML_A_TAG_START2, i, ignoreCase = false) ||
                    html.startsWith(HTML_A_TAG_START1, i, ignoreCase = false) -> {
                val endIndex = html.indexOf('>', i)
                if (endIndex != -1) {
                    val aStartTag = html.substring(i, endIndex + 1)

                    // href を抽出
                    val pattern = Pattern.compile("href\\s*=\\s*[\"']([^\"']+)[\"']")
                    val matcher = pattern.matcher(aStartTag)
                    val url = if (matcher.find()) matcher.group(1) else null

                    // The link runs to the first </a> after the start tag, so any markup in
                    // between reaches appendText as link text.
                    val closeTagIndex = html.indexOf(HTML_A_TAG_END, endIndex + 1)
                    if (closeTagIndex != -1 && url != null) {
                        val text = html.substring(endIndex + 1, closeTagIndex)
                        val annotation = LinkAnnotation.Url(
                            url = url,
                            linkInteractionListener = linkInteractionListener,
                        )
                        val linkIndex = builder.pushLink(annotation)
                        // Popping in finally closes the link even if appendText throws, so later
                        // text never ends up inside it.
                        try {
                            builder.appendText(text)
                        } finally {
                            builder.pop(linkIndex)
                        }
                        i = closeTagIndex + HTML_A_TAG_END.length
                    } else {
                        // With no href or no closing tag only '<' is emitted here and the rest is
                        // scanned as plain text, so "<a>x</a>" comes out as literal text.
                        builder.append(html[i])
                        i++
                    }
                } else {
                    builder.append(html[i])
                    i++
                }
            }

            html.startsWith("</", i, ignoreCase = false) -> {
                val endIndex = html.indexOf('>', i)
                if (endIndex != -1) {
                    // Closing tags other than </a> are appended literally through builder.append and
                    // are not passed to appendText.
                    builder.append(html.substring(i, endIndex + 1))
                    i = endIndex + 1
                } else {
                    builder.append(html[i])
                    i++
                }
            }

            // Any other opening tag, such as <b>, is passed whole to appendText and shows as text
            // unless the hook handles it.
            html[i] == '<' -> {
                val endIndex = html.indexOf('>', i)
                if (endIndex != -1) {
                    appendText(builder, html.substring(i, endIndex + 1))
                    i = endIndex + 1
                } else {
                    builder.append(html[i])
                    i++
                }
            }

            else -> {
                // Plain text runs to the next '<' in one appendText call; "ab<br>c" gives
                // appendText("ab"), a newline, then appendText("c").
                val next = html.indexOf('<', i)
                if (next == -1) {
                    appendText(builder, html.substring(i))
                    i = length
                } else {
                    appendText(builder, html.substring(i, next))
                    i = next
                }
            }
        }
    }

    return builder.toAnnotatedString()
}
