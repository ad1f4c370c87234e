/*
 * Adds a lang: filter for the configured search language to search queries.
 */
package com.fennoria.core.util

import com.fennoria.core.config.TPConfig2

object BsSearchUtil {

    /**
     * 検索文字列に言語指定を補完する
     *
     * @param queryText 検索文字列
     * @param searchLang 検索言語 (jp, etc)
     * @return 補完後の検索文字列
     */
    fun complementSearchLangQuery(queryText: String, searchLang: String): String {
        // 検索言語がデフォルト値の場合
        // または既に言語指定されている場合はそのまま
        if (TPConfig2.searchLang.defaultValue == searchLang || queryText.contains("lang:")) {
            // Any occurrence of "lang:" counts, even inside a longer word.
            return queryText
        }

        // 言語指定を補う
        return if (queryText.isEmpty()) {
            "lang:$searchLang"
        } else {
            "$queryText lang:$searchLang"
        }
    }

    /**
     * 設定の検索言語を補完した検索クエリを生成する
     */
    fun makeRealQueryText(queryText: String): String {
        // Uses the current setting, so with a non-default language "en" the query "cat" becomes
        // "cat lang:en" and an empty query becomes "lang:en".
        return complementSearchLangQuery(queryText, TPConfig2.searchLang.value)
    }

}
