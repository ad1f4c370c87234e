/*
 * Construction throws IllegalArgumentException unless both width and height are positive.
 */
package com.fennoria.emoji_api

data class EmojiPixelSize(val width: Int, val height: Int) {
    init {
        require(width > 0 && height > 0) { "width and height must be > 0." }
    }
}
