/*
 * Wraps a category name as a value type, compared and ordered only by that string.
 */
package com.fennoria.custom_emoji_picker.model

data class EmojiCategory(val rawValue: String) : Comparable<EmojiCategory> {

    companion object {
        val history by lazy { EmojiCategory("*** History ***") }
        val deck by lazy { EmojiCategory("*** Deck ***") }

        /**
         * Distinct from history above, since equality uses rawValue.
         */
        val historyRenderItem = kotlin.run { EmojiCategory("History") }
        val deckRenderItem = kotlin.run { EmojiCategory("Deck") }
    }

    override fun compareTo(other: EmojiCategory): Int {
        return rawValue.compareTo(other.rawValue)
    }
}
