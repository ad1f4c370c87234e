/*
 * Counts text length for the TextCounter interface by grapheme clusters, with a legacy variant
 * kept that counts Unicode code points instead.
 */
package com.fennoria.core.util

import com.fennoria.shared_api.TextCounter

import jp.quasatro.util.CodePointUtil
import jp.quasatro.util.GraphemeClusterUtil

class BsTextCounter : TextCounter {
    override fun getTextCountAsFloat(text: String): Float {
        return GraphemeClusterUtil.countGraphemeClusters(text).toFloat()
    }

    @Suppress("unused")
    fun getTextCountAsFloatLegacy(text: String): Float {
        return CodePointUtil.toCodePointArray(text).size.toFloat()
    }
}
