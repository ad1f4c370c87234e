/*
 * Turns plain text into an annotated string with tappable spans, then shows it in a
 * SelectionContainer so it can be both selected and tapped. Every urlRegex match becomes a URL
 * link. Hashtag and Bluesky-handle matches become clickable links only when their flags are set.
 * Each link's listener casts the annotation it receives back to its own kind and hands the url or
 * tag to the matching callback.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import com.fennoria.core.CS
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLog
import jp.quasatro.util.rangeCompat

@Composable
fun MySelectableAndClickableText(
    text: String,
    fontSize: TextUnit,
    lineSpacingMultiplier: Float,
    theme: Theme,
    linkClickCallback: (String) -> Unit,
    hashtagLabelStyleNeeded: Boolean = false,
    hashtagClickCallback: (String) -> Unit = {},
    blueskyHandleLabelStyleNeeded: Boolean = false,
    blueskyHandleClickCallback: (String) -> Unit = {},
    modifier: Modifier,
) {
    // AnnotatedStringBuilderで本文とスタイルを構築
    val annotatedString = buildAnnotatedString {
        // The whole text is appended first, so match indices found in text below line up exactly
        // with positions in the builder.
        append(text)

        // URL リンク
        val linkTextStyle = SpanStyle(
            color = theme.urlColor.toColor,
            textDecoration = TextDecoration.Underline,
        )
        // The pressed style keeps the underline and colour and adds the same colour at 20% alpha
        // as a background. Hashtag and handle links reuse these styles too.
        val pressedLinkTextStyle = SpanStyle(
            color = theme.urlColor.toColor,
            background = theme.urlColor.toColor.copy(alpha = 0.2f),
            textDecoration = TextDecoration.Underline,
        )
        val urlLinkStyles = TextLinkStyles(style = linkTextStyle, pressedStyle = pressedLinkTextStyle)
        CS.urlRegex.findAll(text).forEach {
            val start = it.range.first
            // Regex ranges are inclusive but addLink takes an exclusive end, so a match over 4..10
            // becomes a link from 4 until 11.
            val end = it.range.last + 1
            val annotation = it.value

            addLink(
                LinkAnnotation.Url(annotation, urlLinkStyles) {
                    MyLog.dd("linkInteractionListener(url): $it")
                    // The listener is handed the annotation it was attached to, so this cast gets
                    // back the Url built here, whose url is the matched text.
                    val linkAnnotation = it as LinkAnnotation.Url
                    linkClickCallback(linkAnnotation.url)
                },
                start,
                end
            )
        }

        // ハッシュタグリンク
        if (hashtagLabelStyleNeeded) {
            CS.hashtagRegex.findAll(text).forEach {
                val start = it.range.first
                val end = it.range.last + 1
                val annotation = it.value

                addLink(
                    LinkAnnotation.Clickable(annotation, urlLinkStyles) {
                        MyLog.dd("linkInteractionListener(hashtag): $it")
                        val linkAnnotation = it as LinkAnnotation.Clickable
                        // The tag is the matched text itself, trimmed before it reaches the
                        // callback.
                        hashtagClickCallback(linkAnnotation.tag.trim().toString())
                    },
                    start,
                    end
                )
            }
        }

        // Blueskyのハンドル
        if (blueskyHandleLabelStyleNeeded) {
            CS.blueskyMentionRegex.findAll(text).forEach {
                val match = it
                // Index 0 is the whole match, so more than three groups are needed to read groups
                // 2 and 3. The link runs from the start of group 2 to the end of group 3, but the
                // callback gets only "@" plus group 3's text.
                if (match.groups.size > 3) {
                    val start = match.groups[2]!!.rangeCompat.first
                    val end = match.groups[3]!!.rangeCompat.last + 1
                    val annotation = "@${match.groups[3]!!.value}"

                    addLink(
                        LinkAnnotation.Clickable(annotation, urlLinkStyles) {
                            MyLog.dd("linkInteractionListener(UserName): $it")
                            val linkAnnotation = it as LinkAnnotation.Clickable
                            blueskyHandleClickCallback(linkAnnotation.tag.trim().toString())
                        },
                        start,
                        end
                    )
                }
            }
        }
    }

    // AnnotatedStringの表示
    SelectionContainer {
        val fontFamily = TPComposeFontProvider.myFontFamily
        // Link spans change only colour, decoration and background, so they keep this style's
        // size, font and line height.
        val lineHeight = TPComposeUtil2.calcLineHeight(fontSize, lineSpacingMultiplier)
        val textStyle = TextStyle(
            color = theme.bodyTextColor.toColor,
            fontSize = fontSize,
            fontFamily = fontFamily,
            lineHeight = lineHeight,
        )
        BasicText(
            text = annotatedString,
            modifier = modifier,
            style = textStyle
        )
    }
}
