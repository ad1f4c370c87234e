/*
 * Wraps a twitter4j Query for fetching the next page of a search and persists it as a nested JSON
 * object under the key query_object. getRecordData converts the query with toJson. loadRecordData
 * reverses it with createQueryFromJson and copies the record's row id.
 */
package com.fennoria.db_api.listdata

import com.fennoria.db_api.model.TabRecord
import jp.quasatro.util.MyLog
import org.json.JSONException
import org.json.JSONObject
import twitter4j.Query
import twitter4j.createQueryFromJson
import twitter4j.toJson

/**
 * Same id rule as the paging rows: maxId 1000 gives 999, and a maxId of -1 gives -1.
 */
class QueryListData(val query: Query) : ListData(ListData.Type.SEARCH_NEXT_QUERY, if (query.maxId != -1L) query.maxId - 1 else -1) {
    override fun toString(): String {
        return "QueryListData{" +
                "query=" + query +
                '}'
    }

    fun getRecordData(): String? {
        var rc: String? = null
        try {
            val json = JSONObject()
            json.put("query_object", toJson(this.query))
            rc = json.toString()
        } catch (e: JSONException) {
            MyLog.e(e)
        }

        return rc
    }

    companion object {

        fun loadRecordData(rec: TabRecord?): QueryListData? {
            var listData: QueryListData? = null
            if (rec == null) {
                return listData
            }
            val s = rec.data
            if (s != null) {
                try {
                    val jspRoot = JSONObject(s)
                    // A record without a query_object object yields null rather than a default
                    // query.
                    val jspQuery = jspRoot.optJSONObject("query_object") ?: return null
                    val query = createQueryFromJson(jspQuery)
                    listData = QueryListData(query)
                    listData.recordId = rec.rid
                    return listData
                } catch (e: JSONException) {
                    MyLog.e(e)
                }

            }
            // Null here means the record had no data or its JSON could not be parsed.
            return listData
        }
    }
}
