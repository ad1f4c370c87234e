/*
 * Wraps a twitter4j Paging as a TW_PAGER list entry and saves its maxId, sinceId, count, page and
 * cursor as a JSON string for a TabRecord. loadRecordData reverses getRecordData, restoring only
 * the fields that hold usable values in the JSON and copying the record's rid into recordId.
 */
package com.fennoria.core_tw.listdata

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.db_api.model.TabRecord

import jp.quasatro.util.MyLog

import org.json.JSONException
import org.json.JSONObject

import twitter4j.Paging
import twitter4j.cursor

class PagingListData(val paging: Paging) : ListData(
    Type.TW_PAGER,
    if (paging.maxId == -1L) DataId(-1) else DataId(paging.maxId - 1)
) {
    fun getRecordData(): String? {
        try {
            val item = JSONObject()
            item.put("maxId", paging.maxId)
            item.put("sinceId", paging.sinceId)
            item.put("count", paging.count)
            item.put("page", paging.page)
            item.put("cursor", paging.cursor)
            return item.toString()
        } catch (e: JSONException) {
            MyLog.e(e)
        }
        return null
    }

    /**
     * The text shows only the Paging, not the JSON record data.
     */
    override fun toString(): String {
        return "PagingListData{" +
            "paging=" + paging +
            '}'
    }

    companion object {
        fun loadRecordData(record: TabRecord?): PagingListData? {
            if (record == null) {
                return null
            }
            val recordData = record.data ?: return null

            try {
                val item = JSONObject(recordData)
                val maxId = item.optLong("maxId", -1L)
                val sinceId = item.optLong("sinceId", -1L)
                val count = item.optInt("count", -1)
                val page = item.optInt("page", -1)
                val cursor = item.optString("cursor", "")

                // Each field is applied only when it is non-negative, or non-empty for cursor. A
                // missing key reads as -1 or an empty string, so it leaves the Paging default in
                // place.
                val paging = Paging()
                if (maxId >= 0) {
                    paging.maxId = maxId
                }
                if (sinceId >= 0) {
                    paging.sinceId = sinceId
                }
                if (count >= 0) {
                    paging.count = count
                }
                if (page >= 0) {
                    paging.page = page
                }
                if (cursor.isNotEmpty()) {
                    paging.cursor = cursor
                }

                // 読み出し成功

                return PagingListData(paging).apply {
                    recordId = record.rid
                }
            } catch (e: JSONException) {
                MyLog.e(e)
            }

            return null
        }
    }
}
