/*
 * Wraps a color box's integer id; toString prints only the number, so 3 prints "3".
 */
package com.fennoria.domain

data class ColorBoxId(val rawValue: Int) {
    override fun toString(): String {
        return rawValue.toString()
    }
}
