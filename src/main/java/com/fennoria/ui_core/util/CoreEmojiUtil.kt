/*
 * Turns emoji in a SpannableStringBuilder into image spans in place. replaceTPEmojiToImageSpan
 * first replaces custom shortcodes through the Fediverse helper. It then passes the same getter to
 * the Twitter-emoji step, which runs only when TPConfig2.showTwitterEmoji is on and a getter was
 * given.
 */
package com.fennoria.ui_core.util

import android.text.Html
import android.text.SpannableStringBuilder

import com.fennoria.common.ui.ShiftedImageSpan
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.TPEmoji
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.emoji_api.EmojiImageGetter
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.emoji_api_fediverse.EmojiHelperFediverse

object CoreEmojiUtil {

    fun replaceEmojiToTwitterEmojiImageSpanIfEnabled(spannable: SpannableStringBuilder, emojiHelper: EmojiHelper, imageGetter: Html.ImageGetter?) {
        if (TPConfig2.showTwitterEmoji && imageGetter != null) {
            // Each matched name is looked up through the getter and wrapped in a ShiftedImageSpan
            // labelled with that name.
            emojiHelper.replaceEmojiToEmojiImageSpan(spannable) { name ->
                ShiftedImageSpan(imageGetter.getDrawable(name)!!, name)
            }
        }
    }

    fun replaceTPEmojiToImageSpan(
        spannable: SpannableStringBuilder,
        emojiHelper: EmojiHelper,
        emojiHelperFediverse: EmojiHelperFediverse,
        emojiImageGetter: EmojiImageGetter?,
        emojis: List<TPEmoji>,
        emojiSizeType: EmojiSizeType,
        trimEnd: Boolean = false
    ) {
        // The animation setting is read once per call and passed on to the shortcode replacement.
        val animation = TPConfig2.enableAnimationEmoji.value
        emojiHelperFediverse.replaceEmojiShortCodeToImageSpan(spannable, emojiImageGetter, emojis, animation, emojiSizeType, trimEnd)
        // This runs after the shortcode pass, so it works on text that already holds custom emoji
        // spans.
        replaceEmojiToTwitterEmojiImageSpanIfEnabled(spannable, emojiHelper, emojiImageGetter)
    }
}
