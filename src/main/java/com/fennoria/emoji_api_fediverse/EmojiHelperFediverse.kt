/*
 * Declares one operation over a SpannableStringBuilder and a list of TPEmoji;
 * EmojiHelperFediverseImpl implements it by delegating to EmojiFormatterForMastodon.
 */
package com.fennoria.emoji_api_fediverse

import android.text.SpannableStringBuilder

import com.fennoria.domain.TPEmoji
import com.fennoria.emoji_api.EmojiImageGetter
import com.fennoria.emoji_api.EmojiSizeType

interface EmojiHelperFediverse {
    /**
     * Returns Unit, and emojiImageGetter is nullable, so implementations must cope with being
     * called without a getter.
     */
    fun replaceEmojiShortCodeToImageSpan(
        builder: SpannableStringBuilder,
        emojiImageGetter: EmojiImageGetter?,
        emojis: List<TPEmoji>,
        isImportantView: Boolean,
        sizeType: EmojiSizeType,
        addAnchorTag: Boolean,
    )
}
