/*
 * Measures tweet length with the twitter-text Validator in a doubled unit, then converts doubled
 * counts back to whole characters.
 */
package com.fennoria.core_tw.util

import com.twitter.twittertext.Validator
import com.fennoria.shared_core.util.TextCountUtil

object TwitterTextUtil {
    fun countTweetLength(commentText: String): Int {
        return getTweetLength2X(commentText)
    }

    fun convertTo140RuleCount(count2x: Int): Int {
        var count = count2x / 2
        // 280 を超える奇数カウントは切り上げる
        if (280 < count2x && 0 < count2x % 2) {
            count++
        }
        return count
    }

    fun getTweetLength(text: String): Int {
        val extractor = Validator()
        extractor.shortUrlLength = 23
        return extractor.getTweetLength(text)
    }

    fun getTweetLength2X(text: String): Int {
        // 半角を1、全角を2としてカウントする
        return getTweetLength(TextCountUtil.convertToFake2XText(text))
    }
}
