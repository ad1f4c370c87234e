/*
 * Index-based key function that returns the key of items[index].
 */
package com.fennoria.custom_emoji_picker

internal class ItemKeyFunction(private val key: (Any?) -> Any, private val items: List<Any?>) :
    (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
