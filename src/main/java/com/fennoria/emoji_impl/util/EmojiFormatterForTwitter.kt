package com.fennoria.emoji_impl.util

import android.icu.lang.UCharacter
import android.icu.lang.UProperty
import android.icu.text.BreakIterator
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan

/**
 * Finds the Unicode emoji of a text (one per grapheme cluster that is an RGI emoji) and names each by its
 * Twitter emoji image file: the code points in lower-case hex joined by "-", U+FE0F dropped unless the
 * emoji is a ZWJ sequence, with ".png".
 */
object EmojiFormatterForTwitter {

    /**
     * Calls [callback] with (start, end, emoji text, image file name) for each emoji in order; returns their count.
     */
    fun forEachEmojis(text: String, callback: (Int, Int, String, String) -> Unit): Int {
        val it = BreakIterator.getCharacterInstance()
        it.setText(text)
        var count = 0
        var start = it.first()
        var end = it.next()
        while (end != BreakIterator.DONE) {
            val cluster = text.substring(start, end)
            if (UCharacter.hasBinaryProperty(cluster, UProperty.RGI_EMOJI)) {
                callback(start, end, cluster, toFileName(cluster))
                count++
            }
            start = end
            end = it.next()
        }
        return count
    }

    private fun toFileName(emoji: String): String {
        val zwj = emoji.contains('\u200D')
        return emoji.codePoints()
            .filter { zwj || it != 0xFE0F }
            .toArray()
            .joinToString("-") { Integer.toHexString(it) } + ".png"
    }

    /**
     * Sets on [builder] the span that [spanFactory] makes from [baseUrl] + the image file name, over each emoji;
     * returns how many were set.
     */
    fun replaceEmojiToEmojiImageSpan(
        builder: SpannableStringBuilder,
        spanFactory: (String) -> DynamicDrawableSpan,
        baseUrl: String,
    ): Int {
        return forEachEmojis(builder.toString()) { start, end, _, fileName ->
            builder.setSpan(spanFactory(baseUrl + fileName), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
