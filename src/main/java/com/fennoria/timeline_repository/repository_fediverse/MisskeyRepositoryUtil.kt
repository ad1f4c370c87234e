/*
 * Turns a JSON array text into one JsonDumpDataByString per element, keyed by that element's "id"
 * string and holding the element re-serialized to text.
 */
package com.fennoria.timeline_repository.repository_fediverse

import `as`.Json
import `as`.contentOrNull
import `as`.jsonArray
import `as`.jsonObject
import `as`.jsonPrimitive

import com.fennoria.db_api.JsonDumpDataByString

import jp.quasatro.util.MyLog

object MisskeyRepositoryUtil {
    fun convertToJsonDumpList(jsonArrayText: String): List<JsonDumpDataByString> {
        // Empty text returns an empty list without attempting to parse.
        if (jsonArrayText.isEmpty()) return emptyList()

        val jsonList: MutableList<JsonDumpDataByString> = mutableListOf()
        // A failure partway through keeps the entries collected before it: if handling the third
        // element throws, the result still holds the first two dumps.
        try {
            val jsonArray = Json.parseToJsonElement(jsonArrayText).jsonArray
            for (jsonElement in jsonArray) {
                // elements without a usable "id" are skipped
                jsonElement.jsonObject["id"]?.jsonPrimitive?.contentOrNull?.let { id ->
                    jsonList += JsonDumpDataByString(id, jsonElement.toString())
                }
            }
        } catch (e: Exception) {
            MyLog.ee(e)
        }
        return jsonList
    }
}
