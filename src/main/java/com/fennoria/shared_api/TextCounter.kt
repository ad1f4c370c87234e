/*
 * The integer count is the float count truncated toward zero; for example, 2.9 gives 2.
 */
package com.fennoria.shared_api

interface TextCounter {
    fun getTextCountAsFloat(text: String): Float
    @Suppress("unused")
    fun getTextCountAsInt(text: String): Int {
        return getTextCountAsFloat(text).toInt()
    }
}
