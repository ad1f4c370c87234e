/*
 * Wraps an MstPager's range as a list row and converts it to and from a JSON string stored in a
 * tab record. getRecordData writes maxId, sinceId and limit, storing a null id as -1.
 * loadRecordData reads them back, turns -1 into null and copies the record's row id.
 */
package com.fennoria.db_api.listdata

import com.fennoria.db_api.model.DataId
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.MstPager
import jp.quasatro.util.MyLog
import torvanix.api.Range
import org.json.JSONException
import org.json.JSONObject

/**
 * The row id sits one below the range's maxId, e.g. maxId 500 gives id 499; with no maxId the id
 * is -1.
 */
class MstPagerListData(val pager: MstPager) : ListData(ListData.Type.MST_PAGER, DataId((pager.range.maxId?.minus(1)) ?: -1L)) {
    override fun toString(): String {
        return "MstPagerListData($pager)"
    }

    /**
     * Returns null if building the JSON throws JSONException; the exception is only logged.
     */
    fun getRecordData(): String? {
        var rc: String? = null
        try {
            val json = JSONObject()
            val range = this.pager.range
            json.put("maxId", range.maxId ?: -1L)
            json.put("sinceId", range.sinceId ?: -1L)
            json.put("limit", range.limit)
            rc = json.toString()
        } catch (e: JSONException) {
            MyLog.e(e)
        }
        return rc
    }


    companion object {
        fun loadRecordData(rec: TabRecord?): MstPagerListData? {
            if (rec == null) {
                return null
            }
            val s = rec.data
            if (s != null) {
                try {
                    val json = JSONObject(s)
                    // Missing keys fall back to -1, so a record without maxId or sinceId yields a
                    // null bound; limit is passed on as read, including -1.
                    val maxId = json.optLong("maxId", -1)
                    val sinceId = json.optLong("sinceId", -1)
                    val i = json.optInt("limit", -1)
                    val range = Range(if (maxId == -1L) null else maxId, if (sinceId == -1L) null else sinceId.toString(), i)
                    val listData = MstPagerListData(MstPager(range))
                    // Copies the stored row id onto the rebuilt object.
                    listData.recordId = rec.rid
                    return listData
                } catch (e: JSONException) {
                    MyLog.e(e)
                }

            }
            // Reached when the record has no data or its JSON cannot be parsed.
            return null
        }
    }
}
