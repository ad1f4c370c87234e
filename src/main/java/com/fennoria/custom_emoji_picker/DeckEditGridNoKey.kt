package com.fennoria.custom_emoji_picker

/**
 * Returns null for every grid item.
 */
object DeckEditGridNoKey : (Any?) -> Nothing? {
    /**
     * Gives no key for any item, whatever the input.
     */
    override fun invoke(it: Any?): Nothing? = null
}
