/*
 * Classifies hashtag queries and appends the user's search filters from shared preferences to a
 * query.
 */
package com.fennoria.shared_core.util

import com.fennoria.common.util.PrefUtil

object SearchUtil {
    fun isHashtagSearchQuery(queryText: String): Boolean {
        // #からはじまるかつ、カンマが含まれておらず、スペースも含まれていない場合はハッシュタグ検索
        return queryText.startsWith("#") &&
            !queryText.contains(",") &&
            !queryText.contains(" ")
    }

    fun makeRealQueryText(text: String): String {
        var query = text
        val prefs = PrefUtil.sharedPreferences
        // With default preferences "cats" becomes "cats exclude:nativeretweets"; with exclusion
        // off and SearchLang "ja" it becomes "cats lang:ja".
        if (prefs.getBoolean("ExcludeRTFromSearch", true)) {
            query += " exclude:nativeretweets" // RTを含めたくない
        }
        val lang = prefs.getString("SearchLang", "all")
        if ("all" != lang) {
            query += " lang:${lang!!}"
        }
        return query
    }
}
