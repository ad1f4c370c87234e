/*
 * Counts post length for Mastodon. Float counts use grapheme clusters, the legacy path counts code
 * points, and the combined toot length adds the body and CW counts using the integer counting
 * inherited from TextCounter.
 */
package com.fennoria.core_fediverse.util

import com.fennoria.shared_api.TextCounter
import jp.quasatro.util.CodePointUtilCompat
import jp.quasatro.util.GraphemeClusterUtil

class MstTextCounter : TextCounter {
    override fun getTextCountAsInt(text: String): Int {
        return super.getTextCountAsInt(text)
    }

    override fun getTextCountAsFloat(text: String): Float {
        // グラフェムクラスタ単位の文字数を取得し、1文字あたり1カウントとしてカウントする
        return GraphemeClusterUtil.countGraphemeClusters(text).toFloat()
    }

    fun getTextCountAsFloatLegacy(url: String): Float {
        // コードポイント単位でカウントする
        return CodePointUtilCompat.toCodePointArray(url).size.toFloat()
    }

    fun countTootLength(tootText: String, spoilerText: String): Int {
        return getTextCountAsInt(tootText) + getTextCountAsInt(spoilerText)
    }
}
