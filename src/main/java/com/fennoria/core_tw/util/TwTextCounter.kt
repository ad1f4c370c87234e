package com.fennoria.core_tw.util

import com.fennoria.android_core.util.TextCountUtil
import com.twitter.twittertext.Extractor

import java.text.Normalizer

/**
 * ツイートの文字数カウントユーティリティクラス
 */
object TwTextCounter {
    /**
     * ツイートの文字数カウント
     *
     * @param commentText テキスト
     * @return 文字数
     */
    fun countTweetLength(commentText: String): Int {
        // 倍の長さ数え
        return getTweetLength2X(commentText)
    }

    /**
     * 倍の長さで数えたカウント数を140文字制限でのカウント数に変換する(280を超える奇数は切り上げ)
     *
     * @param countWhen140 倍の長さで数えたカウント数
     * @return 140文字制限でのカウント数
     */
    fun convertTo140RuleCount(countWhen140: Int): Int {
        // The count is halved and rounded down, except that an odd count above 280 is rounded up.
        // Example: 281 gives 141, 279 gives 139.
        return countWhen140 / 2 + if (countWhen140 > 280 && countWhen140 % 2 == 1) 1 else 0
    }

    /**
     * テキストの文字数をカウントする(URLは23文字として数える)
     *
     * @param text 本文
     * @return 文字数
     */
    fun getTweetLength(text: String): Int {
        // NFC形式に統一してから数える
        val textNFC = Normalizer.normalize(text, Normalizer.Form.NFC)

        // 基本の文字数カウント
        var len = textNFC.codePointCount(0, textNFC.length)

        // URL を数える
        for (urlEntity in Extractor().extractURLsWithIndices(textNFC)) {
            // URL 部分を除く
            len += urlEntity.start - urlEntity.end

            // https でも http でも 23 文字として数える
            len += if (urlEntity.value.lowercase().startsWith("https://")) 23 else 23
        }
        return len
    }

    /**
     * 倍の長さで数えるテキストに変換してから文字数をカウントする
     *
     * @param text テキスト
     * @return 文字数
     */
    fun getTweetLength2X(text: String): Int {
        // Convert to double-wide text before counting
        return getTweetLength(TextCountUtil.convertToFake2XText(text))
    }
}
