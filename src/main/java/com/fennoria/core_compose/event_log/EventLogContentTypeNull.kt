/*
 * Content-type selector that returns null for every item, assigning no type.
 */
package com.fennoria.core_compose.event_log

object EventLogContentTypeNull : (Any?) -> Any? {
  override fun invoke(item: Any?): Nothing? {
    return null
  }
}
