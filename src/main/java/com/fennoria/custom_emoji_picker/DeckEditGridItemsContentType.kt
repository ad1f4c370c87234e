package com.fennoria.custom_emoji_picker

/**
 * Maps a grid index to the content type of the item at that index.
 */
class DeckEditGridItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Index must be within items; null items reach contentType unchanged.
        return contentType(items[index])
    }
}
