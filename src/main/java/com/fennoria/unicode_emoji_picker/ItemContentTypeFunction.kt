/*
 * Turns an index-based content-type request into a call on the item at that index in items.
 */
package com.fennoria.unicode_emoji_picker

class ItemContentTypeFunction(
  private val contentType: (Any?) -> Any?,
  private val items: List<Any?>
) : (Any?) -> Any? {
  override fun invoke(rawIndex: Any?): Any? {
    // Untyped entry point; a non-Number index makes the cast throw.
    return invoke((rawIndex as Number).toInt())
  }

  operator fun invoke(index: Int): Any? {
    return contentType(items[index])
  }
}
