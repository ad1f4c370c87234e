/*
 * Wraps a ModernPager as a MODERN_PAGER list entry, writing untilId, sinceId and maxResults to
 * JSON and rebuilding the pager from a TabRecord's data.
 */
package com.fennoria.db_api.listdata

import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.ModernPager
import jp.quasatro.util.MyLog
import org.json.JSONException
import org.json.JSONObject

/**
 * The entry id is untilId minus one, e.g. untilId 1000 gives id 999, while an untilId of -1 gives
 * id -1 rather than -2.
 */
class ModernPagingListData(val pager: ModernPager) : ListData(Type.MODERN_PAGER, if (pager.untilId != (-1).toLong()) pager.untilId - 1 else -1) {
    val recordData: String?
        get() {
            try {
                val json = JSONObject()
                json.put("untilId", pager.untilId)
                json.put("sinceId", pager.sinceId)
                json.put("maxResults", pager.maxResults)
                return json.toString()
            } catch (e: JSONException) {
                MyLog.e(e)
            }
            return null
        }

    companion object {
        fun loadRecordData(record: TabRecord?): ModernPagingListData? {
            if (record?.data != null) {
                try {
                    val json = JSONObject(record.data!!)
                    // Missing keys become -1 and go straight into ModernPager, so a record saved
                    // with untilId 1000 reloads with the same id 999.
                    val untilId = json.optLong("untilId", -1)
                    val sinceId = json.optLong("sinceId", -1)
                    val maxResults = json.optInt("maxResults", -1)
                    val paging = ModernPager(maxResults, sinceId, untilId)
                    val d = ModernPagingListData(paging)
                    d.recordId = record.rid
                    return d
                } catch (e: JSONException) {
                    MyLog.e(e)
                }
            }
            return null
        }
    }

    /**
     * Reads recordData, so each call builds the JSON string again.
     */
    override fun toString(): String {
        return "ModernPagingListData(paging=$pager, recordData=$recordData)"
    }
}
