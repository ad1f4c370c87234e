/*
 * Wraps a twitter4j Query as a TW_SEARCH_NEXT_QUERY list entry and stores the whole query,
 * converted by toJson, under the query_object key of a JSON string. loadRecordData rebuilds the
 * Query with createQueryFromJson and copies the record's rid into recordId.
 */
package com.fennoria.core_tw.listdata

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.db_api.model.TabRecord

import jp.quasatro.util.MyLog

import org.json.JSONException
import org.json.JSONObject

import twitter4j.Query
import twitter4j.createQueryFromJson
import twitter4j.toJson

class QueryListData(val query: Query) : ListData(
    Type.TW_SEARCH_NEXT_QUERY,
    if (query.maxId == -1L) DataId(-1) else DataId(query.maxId - 1)
) {
    fun getRecordData(): String? {
        try {
            val item = JSONObject()
            item.put("query_object", query.toJson()) // Queryオブジェクトをjson化して保存
            return item.toString()
        } catch (e: JSONException) {
            MyLog.e(e)
        }
        return null
    }

    override fun toString(): String {
        return "QueryListData{" +
            "query=" + query +
            '}'
    }

    companion object {
        fun loadRecordData(record: TabRecord?): QueryListData? {
            if (record == null) {
                return null
            }
            val recordData = record.data ?: return null

            try {
                val item = JSONObject(recordData)
                // A record without a query_object object yields null rather than an empty query.
                val queryObject = item.optJSONObject("query_object") ?: return null
                val query = createQueryFromJson(queryObject)

                // 読み出し成功

                return QueryListData(query).apply {
                    recordId = record.rid
                }
            } catch (e: JSONException) {
                MyLog.e(e)
            }

            return null
        }
    }
}
