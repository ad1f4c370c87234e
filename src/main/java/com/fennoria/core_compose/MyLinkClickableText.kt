/*
 * Composable that draws plain text with matches of CS.urlRegex, and optionally CS.hashtagRegex and
 * CS.blueskyMentionRegex, styled and tagged as tappable spans. It builds one AnnotatedString in
 * which each match range carries a tag and a link style. MyClickableText then reports the tapped
 * offset, which is looked up by tag to choose the callback. A long press does nothing.
 */
package com.fennoria.core_compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.foundation.interaction.MutableInteractionSource

import com.fennoria.domain.Theme
import com.fennoria.core.CS

/**
 * These tags keep the three span kinds apart, so the click handler can query each kind on its own.
 */
private const val LINK_TAG = "linkTag"
private const val HASHTAG_TAG = "hashtagTag"
private const val USERNAME_TAG = "userNameTag"

@Composable
fun MyLinkClickableText(
    text: String,
    fontSize: TextUnit,
    theme: Theme,
    onClickUrl: (String) -> Unit,
    enableHashtag: Boolean = false,
    onClickHashtag: (String) -> Unit = {},
    enableUserName: Boolean = false,
    onClickMention: (String) -> Unit = {},
    interactionSource: MutableInteractionSource,
    modifier: Modifier,
) {
    val annotatedTextBuilder = androidx.compose.ui.text.AnnotatedString.Builder()
    annotatedTextBuilder.append(text)

    CS.urlRegex.findAll(text).forEach {
        val start = it.range.first
        // Regex ranges are inclusive, but annotation ends are exclusive, so a match over 0..4
        // becomes start 0, end 5.
        val end = it.range.last + 1
        val urlAnnotation = it.value
        annotatedTextBuilder.addStringAnnotation(
            tag = LINK_TAG,
            annotation = urlAnnotation,
            start = start,
            end = end
        )
        TPComposeUtil.addUrlStyle(annotatedTextBuilder, theme, start, end)
    }

    // Hashtag spans may overlap URL spans. On a tap the URL lookup runs first and wins.
    if (enableHashtag) {
        CS.hashtagRegex.findAll(text).forEach {
            val start = it.range.first
            val end = it.range.last + 1
            val hashtagAnnotation = it.value
            annotatedTextBuilder.addStringAnnotation(
                tag = HASHTAG_TAG,
                annotation = hashtagAnnotation,
                start = start,
                end = end
            )
            TPComposeUtil.addUrlStyle(annotatedTextBuilder, theme, start, end)
        }
    }

    if (enableUserName) {
        CS.blueskyMentionRegex.findAll(text).forEach {
            // Group 2 must exist, since groups counts group 0 as well. Only group 2's range is
            // annotated, so the rest of the match stays plain text.
            if (it.groups.size <= 2) return@forEach
            val userNameGroup = it.groups[2]!!
            val start = userNameGroup.range.first
            val end = userNameGroup.range.last + 1
            val userNameAnnotation = userNameGroup.value
            annotatedTextBuilder.addStringAnnotation(
                tag = USERNAME_TAG,
                annotation = userNameAnnotation,
                start = start,
                end = end
            )
            TPComposeUtil.addUrlStyle(annotatedTextBuilder, theme, start, end)
        }
    }

    // The same annotatedText is drawn and queried on click, so tap offsets line up with the
    // annotation ranges.
    val annotatedText = annotatedTextBuilder.toAnnotatedString()
    // The click lambda checks URL, then hashtag, then username annotations at the tapped offset.
    // Each also returns its span, so the elvis chain stops at the first tag with a hit.
    MyClickableText(
        text = annotatedText,
        onClick = { offset, _, _ ->
            // アノテーションチェック
            annotatedText.getStringAnnotations(tag = LINK_TAG, start = offset, end = offset)
                .firstOrNull()?.also { span ->
                    val url = span.item
                    println("linkAnnotation: $span")
                    onClickUrl(url)
                } ?: annotatedText.getStringAnnotations(tag = HASHTAG_TAG, start = offset, end = offset)
                .firstOrNull()?.also { span ->
                    val hashtag = span.item.trim()
                    println("hashtagAnnotation: $span")
                    onClickHashtag(hashtag)
                } ?: annotatedText.getStringAnnotations(tag = USERNAME_TAG, start = offset, end = offset)
                .firstOrNull()?.also { span ->
                    val userName = span.item.trim()
                    println("userNameAnnotation: $span")
                    onClickMention(userName)
                } ?: run {
                // A tap outside every span is only logged.
                println("unknown linkAnnotation: $offset")
            }
        },
        // style
        style = TextStyle(
            color = theme.bodyTextColor.toColor,
            fontSize = fontSize,
            fontFamily = TPComposeFontProvider.myFontFamily,
            lineHeight = TPComposeUtil2.calcLineHeight(fontSize)
        ),
        interactionSource = interactionSource,
        onLongClick = { _, _, _ ->
        },
        modifier = modifier
    )
}
