/*
 * Turns an item key function into an index lookup for a grid.
 */
package com.fennoria.custom_emoji_picker

class DeckEditGridKeyAt(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
