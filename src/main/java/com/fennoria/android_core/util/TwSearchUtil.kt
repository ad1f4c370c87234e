/*
 * Adds search operators to a query: " exclude:nativeretweets" unless the ExcludeRTFromSearch
 * preference is off (it defaults on), and " lang:" with the search language when that differs from
 * its default.
 */
package com.fennoria.android_core.util

import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.config.TPConfig2

object TwSearchUtil {
    fun makeRealQueryText(query: String): String {
        var sb = query
        if (PrefUtil2.current.getBoolean("ExcludeRTFromSearch", true)) {
            sb += " exclude:nativeretweets"
        }

        // 言語を追加
        TPConfig2.searchLang.value.let {
            if (it != TPConfig2.searchLang.defaultValue) {
                // 指定言語で絞り込む
                sb += " lang:$it"
            }
        }

        return sb
    }
}
