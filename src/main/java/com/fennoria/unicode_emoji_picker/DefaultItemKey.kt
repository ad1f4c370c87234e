/*
 * Gives null as the key for every item, whatever the item is.
 */
package com.fennoria.unicode_emoji_picker

object DefaultItemKey : (Any?) -> Any? {
  override fun invoke(item: Any?): Any? {
    return null
  }
}
