/*
 * Classifies a string as "ja", "en" or "" by testing it against three whole-string regexes in
 * order. Empty input returns "". Any kana, any ideograph in U+4E00–U+9FA0, or any character
 * outside U+0001–U+007E returns "ja". Otherwise the result is "en". Each pattern is recompiled
 * with DOTALL so that the leading and trailing ".*" also span newlines in multi-line text.
 */
package com.fennoria.ui_core.util

import java.util.regex.Pattern

import jp.quasatro.util.MyLogger

class RoughLanguageDetector(private val text: String) {
    val logger = MyLogger("detect: ")

    companion object {
        private const val LANG_JA = "ja"
        private const val LANG_EN = "en"
    }

    private fun textMatches(pattern: Regex): Boolean {
        return Pattern.compile(pattern.pattern, Pattern.DOTALL)
            .matcher(text)
            .matches()
    }

    fun detectLanguage(): String {
        if (text.isEmpty()) {
            logger.dd { "empty: [$text]" }
            return ""
        }
        if (textMatches(Regex(".*[\uff61-\uff9f\u3041-\u309e\u30a1-\u30f6]+.*"))) { // 全角/半角カタカナ(U+FF61 - U+FF9F)
            logger.dd { "ひらがな、カタカナ: [$text]" }
            return LANG_JA
        }
        if (textMatches(Regex(".*[\u4E00-\u9FA0]+.*"))) { // 漢字(CJK UNIFIED IDEOGRAPHS)
            logger.dd { "漢字: [$text]" }
            return LANG_JA
        }
        // This also catches non-Japanese text, so an accented Latin letter such as "é" (U+00E9)
        // yields "ja".
        if (textMatches(Regex(".*[^\\x01-\\x7E]+.*"))) { // 半角英数記号以外
            logger.dd { "全角文字: [$text]" }
            return LANG_JA
        }
        logger.dd { "not found: [$text]" }
        return LANG_EN
    }
}
