package com.fennoria.unicode_emoji_picker

/**
 * Returns null for every item, so the lazy list falls back to position-based keys.
 */
object DefaultItemKey : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    return null
  }
}
