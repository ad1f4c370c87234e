/*
 * Treats input as a hashtag search only if it starts with '#' and contains no comma or space.
 */
package com.fennoria.core.util

object FediverseSearchUtil {
    fun isHashtagSearchQuery(inputText: String): Boolean {
        // '#'で始まり、',' も空白も含まないこと
        // ' #android' などは対象外
        return inputText.startsWith("#") && !inputText.contains(",") && !inputText.contains(" ")
    }
}
