/*
 * Turns a key function that takes (index, item) into one that takes only the index, over a fixed
 * list.
 */
package com.fennoria.core_compose.tap_menu

class ItemsIndexedKeyLambda(val key: (Int, Any) -> Any,val items: List<Any>) {
    operator fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
