/*
 * Counts Misskey post text by grapheme clusters and keeps a code-point count alongside for
 * comparison.
 */
package com.fennoria.core_fediverse.util

import com.fennoria.shared_api.TextCounter
import jp.quasatro.util.CodePointUtilCompat
import jp.quasatro.util.GraphemeClusterUtil

class MkyTextCounter : TextCounter {

    // 本文のレンダリング結果の文字数を取得する
    override fun getTextCountAsFloat(text: String): Float {
        // A letter followed by a combining accent counts as 1 here but as 2 in the legacy count.
        val c = GraphemeClusterUtil.countGraphemeClusters(text)
        return c.toFloat()
    }

    // 参考：従来処理
    fun getTextCountAsFloatLegacy(text: String): Float {
        return CodePointUtilCompat.toCodePointArray(text).size.toFloat()
    }

    fun countNoteLength(cw: String, text: String): Int {

        // The CW and the body are counted separately and the counts added.
        return getTextCountAsInt(cw) + getTextCountAsInt(text)
    }
}
