/*
 * Turns a per-item content-type function into an index-based one by looking up items[index].
 */
package com.fennoria.custom_emoji_picker

internal class ItemContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
