/*
 * Holds one row of the emoji list: its category, which kind of row it is, and its emojis, each
 * paired with a box size.
 */
package com.fennoria.custom_emoji_picker.adapter

import com.fennoria.custom_emoji_picker.model.EmojiCategory
import com.fennoria.domain.TPEmoji

data class RowRenderItem(
    val category: EmojiCategory,
    val mode: Mode,
    val emojiWithSizes: List<EmojiWithSize>,
    var closed: Boolean?,
) {
    data class EmojiWithSize(val emoji: TPEmoji, val boxSize: Int)

    enum class Mode {
        Guide,            // ガイド
        CategoryName,     // カテゴリ名
        EmojiRendering,   // 絵文字一覧
        DummySpacer,      // 余白
    }
}
