/*
 * Turns an index-based key request into a call to key with the item at that index.
 */
package com.fennoria.unicode_emoji_picker

class ItemKeyFunction(
  private val key: (Any?) -> Any?,
  private val items: List<Any?>
) : (Any?) -> Any? {
  override fun invoke(rawIndex: Any?): Any? {
    return invoke((rawIndex as Number).toInt())
  }

  operator fun invoke(index: Int): Any? {
    // An index outside items throws IndexOutOfBoundsException.
    return key(items[index])
  }
}
