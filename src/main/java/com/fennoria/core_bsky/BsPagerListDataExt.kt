/*
 * Rebuilds a BsPagerListData from the JSON kept in a TabRecord's data, the reverse of
 * getRecordData, and tags it with the record's rid.
 */
package com.fennoria.core_bsky

import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain_bsky.BsPager
import jp.quasatro.util.MyLog
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive

fun BsPagerListData.Companion.loadRecordData(tabRecord: TabRecord?): BsPagerListData? {
    val data = tabRecord?.data
    if (data != null) {
        try {
            // Malformed JSON, a non-object root or a non-integer limit all land in the catch, are
            // logged, and give null.
            val json = Json.parseToJsonElement(data) as JsonObject
            val cursor = json["cursor"]?.let {
                // An empty cursor string is read back as no cursor.
                it.jsonPrimitive.content.ifEmpty { null }
            }
            // A missing limit becomes -1.
            val limit = json["limit"]?.let {
                it.jsonPrimitive.int
            } ?: -1
            val listData = BsPagerListData(BsPager(limit, cursor))
            listData.recordId = tabRecord.rid
            return listData
        } catch (e: Exception) {
            MyLog.e(e)
        }
    }

    return null
}
