/*
 * Content-type lookup that still reads items[index], so an index out of range throws.
 */
package com.fennoria.core_compose.tap_menu

class ItemsIndexedTypeLambda(val items: List<Any>) {
    operator fun invoke(index: Int): Any? {
        // 要素を参照するだけで contentType は指定しない
        items[index]
        return null
    }
}
