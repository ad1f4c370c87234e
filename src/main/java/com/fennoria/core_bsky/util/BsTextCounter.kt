/*
 * Measures text as the size of the array CodePointUtil.toCodePointArray returns, as a float.
 */
package com.fennoria.core_bsky.util

import com.fennoria.shared_api.TextCounter

import jp.quasatro.util.CodePointUtil

class BsTextCounter : TextCounter {
    override fun getTextCountAsFloat(text: String): Float {
        return CodePointUtil.toCodePointArray(text).size.toFloat()
    }
}
