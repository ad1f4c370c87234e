/*
 * Implements EmojiHelperFediverse by forwarding every argument unchanged to
 * EmojiFormatterForMastodon.replaceEmojiShortCodeToImageSpan. It holds no state, so any instance
 * behaves the same.
 */
package com.fennoria.emoji_impl_fediverse

import android.text.SpannableStringBuilder

import com.fennoria.domain.TPEmoji
import com.fennoria.emoji_api.EmojiImageGetter
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.emoji_api_fediverse.EmojiHelperFediverse
import com.fennoria.emoji_impl_fediverse.util.EmojiFormatterForMastodon

class EmojiHelperFediverseImpl : EmojiHelperFediverse {
    override fun replaceEmojiShortCodeToImageSpan(
        builder: SpannableStringBuilder,
        emojiImageGetter: EmojiImageGetter?,
        emojis: List<TPEmoji>,
        isImportantView: Boolean,
        sizeType: EmojiSizeType,
        addAnchorTag: Boolean,
    ) {
        // The argument order must match the formatter's parameter list; a null getter is passed on
        // as is.
        EmojiFormatterForMastodon.replaceEmojiShortCodeToImageSpan(
            builder,
            emojiImageGetter,
            emojis,
            isImportantView,
            sizeType,
            addAnchorTag
        )
    }
}
