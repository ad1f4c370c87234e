/*
 * Describes one rendered row for an emoji category: its mode, the index and size pairs it covers,
 * and a mutable closed flag.
 */
package com.fennoria.custom_emoji_picker.adapter

import com.fennoria.custom_emoji_picker.model.EmojiCategory

data class RenderItem(
    val category: EmojiCategory,
    val mode: Mode,
    val indexWithSizes: List<IndexWithSize>,
    var closed: Boolean,
) {
    enum class Mode {
        CategoryName,
        EmojiRendering,
        DummySpacer,
    }
    data class IndexWithSize(
        val index: Int,
        val size: Int,
    )
}
