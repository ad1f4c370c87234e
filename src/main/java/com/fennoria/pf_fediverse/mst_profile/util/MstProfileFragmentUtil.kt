/*
 * Builds a profile description by parsing an HTML note into styled text, then replacing custom
 * emoji in that text with image spans sized for body text.
 */
package com.fennoria.pf_fediverse.mst_profile.util

import android.text.SpannableStringBuilder

import com.fennoria.core.util.CoreEmojiUtil
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.emoji_api.EmojiImageGetter
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.shared_core.util.TPHtmlUtil

import torvanix.api.entity.Emoji

object MstProfileFragmentUtil {
    fun makeDescriptionFromNote(
        note: String,
        emojis: List<Emoji>,
        imageGetter: EmojiImageGetter,
        emojiHelper: EmojiHelper,
    ): CharSequence {
        val sb = SpannableStringBuilder()
        // The parsed note goes into a mutable builder so that the emoji step can put its spans
        // into the same text.
        sb.append(TPHtmlUtil.fromHtmlCompatWithTrimTrailingWhitespace(note))

        // The API emojis are mapped to the core emoji type because the span replacer takes that
        // list.
        val emojis2 = emojis.map { it.toTPEmoji }
        CoreEmojiUtil.replaceTPEmojiToImageSpan(
            sb,
            emojiHelper,
            imageGetter,
            emojis2,
            EmojiSizeType.Body
        )
        return sb
    }
}
