/*
 * A list row wrapping a ModernPager. recordData writes it into a tab record as a JSON object with
 * untilId, sinceId and maxResults, and loadRecordData rebuilds it from that text, so the two must
 * agree on key names.
 */
package com.fennoria.core_tw.listdata

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.twitter.ModernPager

import jp.quasatro.util.MyLog

import org.json.JSONException
import org.json.JSONObject

/**
 * The data id is one below untilId, so untilId 1000 gives 999, while -1 keeps -1.
 */
class TwModernPagerListData(
    val pager: ModernPager
) : ListData(
    type = Type.TW_MODERN_PAGER,
    did = if (pager.untilId == -1L) DataId(-1L) else DataId(pager.untilId - 1),
) {

    /**
     * Rebuilt on every read; null if building the JSON throws.
     */
    val recordData: String?
        get() {
            return try {
                JSONObject().apply {
                    put("untilId", pager.untilId)
                    put("sinceId", pager.sinceId)
                    put("maxResults", pager.maxResults)
                }.toString()
            } catch (e: JSONException) {
                MyLog.e(e)
                null
            }
        }

    override fun toString(): String {
        return "ModernPagingListData(paging=$pager, recordData=$recordData)"
    }

    companion object {
        /**
         * Returns null for a null record, null data or text that is not a JSON object. Missing
         * keys default to -1, so {"untilId":1000} gives sinceId -1 and maxResults -1. recordId is
         * copied so the row maps back to its record.
         */
        fun loadRecordData(record: TabRecord?): TwModernPagerListData? {
            record ?: return null
            val tabRecordData = record.data ?: return null
            try {
                val json = JSONObject(tabRecordData)
                val untilId = json.optLong("untilId", -1L)
                val sinceId = json.optLong("sinceId", -1L)
                val maxResults = json.optInt("maxResults", -1)

                return TwModernPagerListData(
                    ModernPager(
                        maxResults = maxResults,
                        sinceId = sinceId,
                        untilId = untilId,
                    )
                ).apply {
                    recordId = record.rid
                }
            } catch (e: JSONException) {
                MyLog.e(e)
                return null
            }
        }
    }
}
