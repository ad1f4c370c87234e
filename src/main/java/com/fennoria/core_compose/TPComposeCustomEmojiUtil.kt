/*
 * Picks the line-spacing scale for text with custom emoji: the largest of the emoji scale and
 * whichever optional scales are given, with nulls ignored.
 */
package com.fennoria.core_compose

object TPComposeCustomEmojiUtil {
    fun resolveLineSpacingScale(
        emojiScale: Float,
        textMeasurerLineSpacingScale: Float?,
        spanStyleFontSizeScale: Float? = null,
    ): Float {
        // Example: emoji 1.2, measurer 1.0 and font 1.5 give 1.5.
        if (spanStyleFontSizeScale != null && textMeasurerLineSpacingScale != null) {
            return maxOf(emojiScale, textMeasurerLineSpacingScale, spanStyleFontSizeScale)
        }

        if (spanStyleFontSizeScale != null) {
            return maxOf(emojiScale, spanStyleFontSizeScale)
        }

        return if (textMeasurerLineSpacingScale != null) {
            maxOf(emojiScale, textMeasurerLineSpacingScale)
        } else {
            emojiScale
        }
    }

}
