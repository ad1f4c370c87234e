/*
 * Tests EmojiHelperImpl's two span replacers on SpannableStringBuilder text.
 * replaceEmojiToEmojiImageSpan hands each emoji's image URL to a lambda that returns the span to
 * place and reports how many it placed; replaceHashtagEmojiToEmojiImageSpan takes its drawables
 * from a getter that may return null.
 */
package com.fennoria.emoji_impl

import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmojiHelperImplTest {
    @Test
    fun emojiOfATextBecomeTwitterEmojiImageSpans() {
        val text = SpannableStringBuilder("a\uD83D\uDE04b\u2764\uFE0Fc\uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC67 \u00A9")
        val urls = mutableListOf<String>()
        // The lambda records URLs in call order and returns a blank ImageSpan; the characters
        // stay, only spans are added.
        val count = EmojiHelperImpl().replaceEmojiToEmojiImageSpan(text) { url ->
            urls.add(url)
            ImageSpan(ColorDrawable(), DynamicDrawableSpan.ALIGN_BASELINE)
        }

        // the plain copyright sign has no emoji presentation and stays text
        assertEquals(3, count)
        val base = "https://abs.twimg.com/emoji/v2/72x72/"
        assertEquals(listOf(base + "1f604.png", base + "2764.png", base + "1f468-200d-1f469-200d-1f467.png"), urls)
        val spans = text.getSpans(0, text.length, ImageSpan::class.java)
        assertEquals(listOf(1, 4, 7), spans.map { text.getSpanStart(it) })
        assertEquals(listOf(3, 6, 15), spans.map { text.getSpanEnd(it) })
    }

    @Test
    fun aHashtagEmojiWhoseImageIsNotLoadedLeavesTheTextAsItIs() {
        val text = SpannableStringBuilder("#BB8 hi")
        // The image getter has no drawable for the hashtag's image yet.
        EmojiHelperImpl().replaceHashtagEmojiToEmojiImageSpan(text) { null }

        // A null drawable leaves both the text and its spans untouched.
        assertEquals("#BB8 hi", text.toString())
        assertEquals(0, text.getSpans(0, text.length, ImageSpan::class.java).size)
    }
}
