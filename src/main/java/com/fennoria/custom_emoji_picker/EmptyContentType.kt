/*
 * Maps every item to null, so all items share one content type.
 */
package com.fennoria.custom_emoji_picker

object EmptyContentType : (Any?) -> Any? {
    override fun invoke(item : Any?): Any? = null
}
