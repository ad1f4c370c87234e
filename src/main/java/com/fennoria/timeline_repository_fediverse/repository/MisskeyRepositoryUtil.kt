/*
 * Turns a raw Misskey JSON array response into id-keyed dump entries, each holding an element's id
 * and its compact re-serialized JSON.
 */
package com.fennoria.timeline_repository_fediverse.repository

import com.fennoria.db_api.JsonDumpDataByString
import jp.quasatro.util.MyLog
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object MisskeyRepositoryUtil {
    fun convertToJsonDumpList(json: String): List<JsonDumpDataByString> {
        if (json.isEmpty()) {
            return emptyList()
        }

        // JSONからID抽出
        val jsonDumpList = mutableListOf<JsonDumpDataByString>()
        try {
            // A non-array top-level value or a non-object element throws and is logged, and the
            // entries collected so far are still returned. Elements with a missing or null id are
            // skipped, so [{"id":"a1"},{"text":"y"}] yields one entry.
            Json.parseToJsonElement(json).jsonArray.forEach {
                val id = it.jsonObject["id"]?.jsonPrimitive?.contentOrNull ?: return@forEach
                jsonDumpList.add(JsonDumpDataByString(id, it.toString()))
            }
        } catch (e: Exception) {
            MyLog.ee(e)
        }
        return jsonDumpList
    }
}
