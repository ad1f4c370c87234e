/*
 * Wraps a ModernPager as a TW_MODERN_PAGER list entry and round-trips its untilId, sinceId and
 * maxResults through a JSON string kept in a TabRecord's data field. getRecordData builds that
 * string, and loadRecordData parses it back and copies the record's rid into recordId.
 */
package com.fennoria.core_tw.listdata

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.twitter.ModernPager

import jp.quasatro.util.MyLog

import org.json.JSONException
import org.json.JSONObject

class ModernPagingListData(val pager: ModernPager) : ListData(
    Type.TW_MODERN_PAGER,
    if (pager.untilId == -1L) DataId(-1L) else DataId(pager.untilId - 1L)
) {
    fun getRecordData(): String? {
        try {
            val item = JSONObject()
            item.put("untilId", pager.untilId)
            item.put("sinceId", pager.sinceId)
            item.put("maxResults", pager.maxResults)
            return item.toString()
        } catch (e: JSONException) {
            MyLog.e(e)
        }
        return null
    }

    override fun toString(): String {
        return "ModernPagingListData(paging=$pager, recordData=${getRecordData()})"
    }

    companion object {
        fun loadRecordData(record: TabRecord?): ModernPagingListData? {
            if (record == null) {
                return null
            }
            val recordData = record.data ?: return null

            try {
                val item = JSONObject(recordData)
                // Keys absent from the JSON fall back to -1, so a partial record still yields a
                // pager instead of failing.
                val untilId = item.optLong("untilId", -1L)
                val sinceId = item.optLong("sinceId", -1L)
                val maxResults = item.optInt("maxResults", -1)

                val pager = ModernPager(maxResults, sinceId, untilId)

                // 読み出し成功

                return ModernPagingListData(pager).apply {
                    recordId = record.rid
                }
            } catch (e: JSONException) {
                MyLog.e(e)
            }

            return null
        }
    }
}
