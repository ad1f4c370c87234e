/*
 * Guesses "ja" or "en" from the text given at construction. Empty text gives an empty string. Any
 * kana, common CJK ideograph or other character outside \x01-\x7E gives "ja", and everything else
 * gives "en".
 */
package com.fennoria.core.util

import jp.quasatro.util.MyLogger
import java.util.regex.Pattern

class RoughLanguageDetector(private val text: String) {

    val logger = MyLogger("detect: ")

    // Pattern 検証
    private fun textMatches(regex: Regex): Boolean {
        // DOTALL lets .* cross line breaks, so matches() over the whole text still succeeds for
        // multi-line input.
        val p = Pattern.compile(regex.pattern, Pattern.DOTALL)
        val m = p.matcher(text)
        return m.matches()
    }

    // 簡易的な言語判定
    fun detectLanguage(): String {
        if (text.isEmpty()) {
            logger.dd { "empty: [$text]" }
            return ""
        }

        if (textMatches(Regex(".*[\uFF61-\uFF9F\u3041-\u309E\u30A1-\u30F6]+.*"))) {
            logger.dd { "ひらがな、カタカナ: [$text]" }
            return "ja"
        }

        if (textMatches(Regex(".*[\u4E00-\u9FA0]+.*"))) {
            logger.dd { "漢字: [$text]" }
            return "ja"
        }

        if (textMatches(Regex(".*[^\\x01-\\x7E]+.*"))) {
            logger.dd { "全角文字: [$text]" }
            return "ja"
        }

        logger.dd { "not found: [$text]" }
        return "en"
    }
}
