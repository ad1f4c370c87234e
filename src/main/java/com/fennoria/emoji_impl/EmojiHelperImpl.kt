/*
 * Implements EmojiHelper by delegating emoji scanning to EmojiFormatterForTwitter and hashtag
 * replacement to HashtagEmojiFormatter. It supplies a fixed 72x72 image base URL and builds emoji
 * spans as ShiftedImageSpan.
 */
package com.fennoria.emoji_impl

import android.graphics.drawable.Drawable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan

import com.fennoria.common.ui.ShiftedImageSpan
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.emoji_impl.util.EmojiFormatterForTwitter
import com.fennoria.emoji_impl.util.HashtagEmojiFormatter

class EmojiHelperImpl : EmojiHelper {
    override fun createEmojiImageSpan(drawable: Drawable, shift: Float): ImageSpan {
        return ShiftedImageSpan(drawable, shift)
    }

    override fun forEachEmojis(text: String, callback: (Int, Int, String, String) -> Unit): Int {
        // Forwards each match to the callback unchanged except for the fourth argument, which
        // becomes the base URL plus the code point. The Int returned is the formatter's own
        // result.
        return EmojiFormatterForTwitter.forEachEmojis(text) { start, end, emojiText, emojiCodePoint ->
            val imageurl = "https://abs.twimg.com/emoji/v2/72x72/$emojiCodePoint"
            callback.invoke(start, end, emojiText, imageurl)
        }
    }

    override fun replaceEmojiToEmojiImageSpan(
        builder: SpannableStringBuilder,
        spanFactory: (String) -> DynamicDrawableSpan,
    ): Int {
        // Passes the same base URL, ending in a slash, as forEachEmojis, so the two methods must
        // be changed together.
        return EmojiFormatterForTwitter.replaceEmojiToEmojiImageSpan(
            builder,
            spanFactory,
            "https://abs.twimg.com/emoji/v2/72x72/"
        )
    }

    override fun replaceHashtagEmojiToEmojiImageSpan(builder: SpannableStringBuilder, getter: Html.ImageGetter?) {
        // The getter is passed through as is; with a null getter HashtagEmojiFormatter leaves the
        // text untouched.
        HashtagEmojiFormatter.replaceHashtagEmojiToEmojiImageSpan(builder, getter)
    }
}
