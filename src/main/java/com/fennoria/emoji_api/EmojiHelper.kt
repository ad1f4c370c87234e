/*
 * Adds to emoji enumeration the operations that put image spans in place of emoji inside a
 * SpannableStringBuilder.
 */
package com.fennoria.emoji_api

import android.graphics.drawable.Drawable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan

interface EmojiHelper : EmojiHelper2 {
    fun createEmojiImageSpan(drawable: Drawable, heightPx: Float): ImageSpan
    /**
     * The lambda is given a matched emoji string and returns the span to use for it.
     */
    fun replaceEmojiToEmojiImageSpan(spanned: SpannableStringBuilder, lambda: (String) -> DynamicDrawableSpan): Int
    fun replaceHashtagEmojiToEmojiImageSpan(spanned: SpannableStringBuilder, imageGetter: Html.ImageGetter?)
}
