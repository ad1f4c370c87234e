/*
 * Turns lists of auto-updater fetch and error results into JSON arrays through each item's toJson.
 * It also parses JSON array text back into fetch results through AutoUpdaterFetchResult.fromJson.
 */
package com.fennoria.shared_core.util

import com.fennoria.domain.AutoUpdaterErrorResult
import com.fennoria.domain.AutoUpdaterFetchResult
import jp.quasatro.util.MyLog
import org.json.JSONArray
import org.json.JSONException

object TabAutoUpdaterUtil {
    fun fetchResultsToJsonArray(array: List<AutoUpdaterFetchResult>): JSONArray {
        val dataArray = JSONArray()
        for (result in array) {
            dataArray.put(result.toJson())
        }
        return dataArray
    }

    fun jsonArrayTextToFetchResults(jsonText: String): List<AutoUpdaterFetchResult> {
        val results = mutableListOf<AutoUpdaterFetchResult>()
        try {
            // Any JSONException, even one thrown after some items have parsed, yields an empty
            // list and discards the partial results.
            val dataArray = JSONArray(jsonText)
            for (i in 0 until dataArray.length()) {
                results.add(AutoUpdaterFetchResult.fromJson(dataArray.getJSONObject(i)))
            }
            return results
        } catch (e: JSONException) {
            MyLog.ee(e)
            return emptyList()
        }
    }

    fun errorResultsToJsonArray(array: List<AutoUpdaterErrorResult>): JSONArray {
        val dataArray = JSONArray()
        for (result in array) {
            dataArray.put(result.toJson())
        }
        return dataArray
    }
}
