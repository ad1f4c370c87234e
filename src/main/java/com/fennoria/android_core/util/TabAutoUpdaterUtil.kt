/*
 * Turns lists of auto-updater fetch results and error results into JSON arrays by calling each
 * item's toJson in list order. It also parses fetch results back from JSON array text, and here
 * only fetch results have such a parser.
 */
package com.fennoria.android_core.util

import com.fennoria.domain.AutoUpdaterErrorResult
import com.fennoria.domain.AutoUpdaterFetchResult
import jp.quasatro.util.MyLog
import org.json.JSONArray
import org.json.JSONException

object TabAutoUpdaterUtil {
    fun fetchResultsToJsonArray(fetchResults: List<AutoUpdaterFetchResult>): JSONArray {
        val results = JSONArray()
        for (result in fetchResults) {
            results.put(result.toJson())
        }
        return results
    }

    fun errorResultsToJsonArray(errorResults: List<AutoUpdaterErrorResult>): JSONArray {
        val results = JSONArray()
        for (result in errorResults) {
            results.put(result.toJson())
        }
        return results
    }

    fun jsonArrayTextToFetchResults(jsonArrayText: String): List<AutoUpdaterFetchResult> {
        val fetchResults = ArrayList<AutoUpdaterFetchResult>()
        try {
            val jsonArray = JSONArray(jsonArrayText)
            for (i in 0 until jsonArray.length()) {
                val json = jsonArray.getJSONObject(i)
                fetchResults.add(AutoUpdaterFetchResult.fromJson(json))
            }
        } catch (e: JSONException) {
            MyLog.ee(e)
            // Any JSONException, even one partway through the array, throws away the items parsed
            // so far and gives an empty list. Exceptions of other types are not caught here.
            return emptyList()
        }
        return fetchResults
    }
}
