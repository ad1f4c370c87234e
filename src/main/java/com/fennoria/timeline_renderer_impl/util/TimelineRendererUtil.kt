/*
 * Reports whether a TextView's text contains any of four image-span types; plain text that is not
 * Spanned always yields false. Each type is searched over the whole text, and the checks stop at
 * the first type found.
 */
package com.fennoria.timeline_renderer_impl.util

import android.text.Spanned
import android.widget.TextView

import com.fennoria.common.ui.ShiftedImageSpan
import com.fennoria.emoji_api.EmojiImageSpan
import com.fennoria.timeline_renderer_impl.RemoteInstanceBarImageSpan
import com.fennoria.timeline_renderer_impl.ui.EmojiReactionImageSpan

object TimelineRendererUtil {
    fun isTextContainsEmojiSpan(textView: TextView): Boolean {
        // テキストが絵文字等の画像Spanを含んでいるか
        val text = textView.text
        if (text is Spanned) {
            return (text.getSpans(0, text.length, EmojiImageSpan::class.java).isNotEmpty()
                    || text.getSpans(0, text.length, EmojiReactionImageSpan::class.java).isNotEmpty()
                    || text.getSpans(0, text.length, RemoteInstanceBarImageSpan::class.java).isNotEmpty()
                    || text.getSpans(0, text.length, ShiftedImageSpan::class.java).isNotEmpty())
        }
        return false
    }

}
