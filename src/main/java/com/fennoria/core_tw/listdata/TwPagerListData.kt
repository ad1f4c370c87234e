/*
 * A list row wrapping a twitter4j Paging. recordData writes maxId, sinceId, count, page and cursor
 * into a JSON object for a tab record, and loadRecordData restores a Paging from that text, so the
 * two must agree on key names.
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

/**
 * A maxId of 500 gives data id 499; a maxId of -1 keeps -1.
 */
class TwPagerListData(val paging: Paging) : ListData(
    type = Type.TW_PAGER,
    did = if (paging.maxId == -1L) DataId(-1L) else DataId(paging.maxId - 1),
) {

    /**
     * Rebuilt on every read; null if building the JSON throws. cursor comes from the
     * twitter4j.cursor extension.
     */
    val recordData: String?
        get() {
            return try {
                JSONObject().apply {
                    put("maxId", paging.maxId)
                    put("sinceId", paging.sinceId)
                    put("count", paging.count)
                    put("page", paging.page)
                    put("cursor", paging.cursor)
                }.toString()
            } catch (e: JSONException) {
                MyLog.e(e)
                null
            }
        }

    override fun toString(): String {
        return "TwPagerListData{" +
            "paging=" + paging +
            '}'
    }

    companion object {
        /**
         * Returns null for a null record, null data or invalid JSON. Negative numbers and an empty
         * cursor are left unset, so Paging keeps its own values for them. For example,
         * {"maxId":-1,"count":20} sets only count to 20, while zero is copied because the checks
         * use <=.
         */
        fun loadRecordData(record: TabRecord?): TwPagerListData? {
            record ?: return null
            val tabRecordData = record.data ?: return null
            try {
                val json = JSONObject(tabRecordData)
                val paging = Paging().apply {
                    val maxId = json.optLong("maxId", -1L)
                    if (0 <= maxId) {
                        this.maxId = maxId
                    }
                    val sinceId = json.optLong("sinceId", -1L)
                    if (0 <= sinceId) {
                        this.sinceId = sinceId
                    }
                    val count = json.optInt("count", -1)
                    if (0 <= count) {
                        this.count = count
                    }
                    val page = json.optInt("page", -1)
                    if (0 <= page) {
                        this.page = page
                    }
                    // An empty string stands for an absent cursor, so it is never assigned.
                    val cursor = json.optString("cursor", "")
                    if (0 < cursor.length) {
                        this.cursor = cursor
                    }
                }
                return TwPagerListData(paging).apply {
                    recordId = record.rid
                }
            } catch (e: JSONException) {
                MyLog.e(e)
                return null
            }
        }
    }
}
