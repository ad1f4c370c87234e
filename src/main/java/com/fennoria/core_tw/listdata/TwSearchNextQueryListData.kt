/*
 * Holds the search query for fetching the next page of results, as a list row that can be written
 * to and read back from a tab record. getRecordData stores the query as JSON, and loadRecordData
 * rebuilds the row from that JSON and restores the record id.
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

/**
 * A maxId of -1 keeps the id at -1; any other maxId gives maxId - 1, so a maxId of 1000 yields id
 * 999.
 */
class TwSearchNextQueryListData(val query: Query) : ListData(ListData.Type.TW_SEARCH_NEXT_QUERY,
    (if (query.maxId == -1L) DataId(-1L) else DataId(query.maxId - 1))
) {
    /**
     * The query is nested under "query_object". If a JSONException occurs it is logged and null is
     * returned.
     */
    fun getRecordData(): String? {
        return try {
            val jsonObject = JSONObject()
            jsonObject.put("query_object", query.toJson())
            jsonObject.toString()
        } catch (e: JSONException) {
            MyLog.e(e)
            null
        }
    }

    override fun toString(): String {
        return "QueryListData{" +
            "query=" + query +
            '}'.toString()
    }

    companion object {

        /**
         * Returns null when the record is null, its data is null, "query_object" is absent or the
         * JSON fails to parse.
         */
        fun loadRecordData(record: TabRecord?): TwSearchNextQueryListData? {
            if (record != null) {
                val rawData = record.data
                if (rawData != null) {
                    try {
                        val jsonObject = JSONObject(rawData)
                        val childJsonObject = jsonObject.optJSONObject("query_object")
                        if (childJsonObject != null) {
                            val query = createQueryFromJson(childJsonObject)
                            val listData = TwSearchNextQueryListData(query)
                            // Carries the stored row id over so the rebuilt row maps to the same
                            // record.
                            listData.recordId = record.rid
                            return listData
                        }
                    } catch (e: JSONException) {
                        MyLog.e(e)
                    }
                }
            }
            return null
        }
    }
}
