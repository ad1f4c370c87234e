/*
 * Wraps a DMPager as a DM_PAGER list entry and round-trips its cursor and count through a JSON
 * string held in TabRecord.data.
 */
package com.fennoria.db_api.listdata

import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.DMPager
import jp.quasatro.util.MyLog
import org.json.JSONException
import org.json.JSONObject

/**
 * Every DM paging entry gets id -1.
 */
class DMPagingListData(val paging: DMPager) : ListData(Type.DM_PAGER, -1) {
    val recordData: String?
        get() {
            try {
                val json = JSONObject()
                json.put("cursor", paging.cursor)
                json.put("count", paging.count)
                return json.toString()
            } catch (e: JSONException) {
                MyLog.e(e)
            }
            return null
        }

    companion object {
        fun loadRecordData(record: TabRecord?): DMPagingListData? {
            if (record == null || record.data == null) return null
            try {
                val json = JSONObject(record.data!!)
                // Starts from DMPager(50); stored values overwrite it only when present, e.g.
                // {"cursor":"abc"} sets the cursor but keeps the pager's own count.
                val paging = DMPager(50)
                val cursor = json.optString("cursor", "")
                // An empty or missing cursor keeps the pager's cursor; a missing or negative count
                // likewise keeps its default.
                if (cursor != "") paging.cursor = cursor
                val count = json.optInt("count", -1)
                if (count >= 0) paging.count = count
                val d = DMPagingListData(paging)
                // recordId ties the rebuilt entry back to the row it came from.
                d.recordId = record.rid
                return d
            } catch (e: JSONException) {
                MyLog.e(e)
            }
            return null
        }
    }
}
