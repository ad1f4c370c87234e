/*
 * Measures text length for TextCounter as a count of grapheme clusters, and a legacy variant
 * counts Unicode code points instead.
 */
package com.fennoria.android_core.util.text_counter

import com.fennoria.shared_api.TextCounter
import jp.quasatro.util.CodePointUtil
import jp.quasatro.util.GraphemeClusterUtil

class BsTextCounter : TextCounter {

    override fun getTextCountAsFloat(text: String): Float {
        return GraphemeClusterUtil.countGraphemeClusters(text).toFloat()
    }

    /**
     * For example, a character stored as a surrogate pair is two UTF-16 chars but counts as 1
     * here.
     */
    fun getTextCountAsFloatLegacy(text: String): Float {
        // サロゲートペアでUnicode4バイト文字が違う数でカウントされる対策
        val codePointArray = CodePointUtil.toCodePointArray(text)
        return codePointArray.size.toFloat()
    }
}
