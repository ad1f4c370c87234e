/*
 * Extends Html.ImageGetter with a lookup that also takes the size type, text height and a rate.
 */
package com.fennoria.emoji_api

import android.graphics.drawable.Drawable
import android.text.Html

interface EmojiImageGetter : Html.ImageGetter {

    fun getDrawable(
        source: String,
        emojiType: EmojiSizeType,
        textHeight: Float,
        miniRate: Float,
        needsBiggerFontSize: Boolean = false
    ): Drawable?
}
