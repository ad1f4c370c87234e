/*
 * Wraps a twitter4j Paging as a list row and persists it as JSON in a tab record. getRecordData
 * writes maxId, sinceId, count and page as they stand, defaults included. loadRecordData starts
 * from a fresh Paging and copies over only non-negative values, so stored negatives leave that
 * Paging's defaults in place. The rebuilt object also takes the record's row id.
 */
package com.fennoria.db_api.listdata

import com.fennoria.db_api.model.TabRecord
import jp.quasatro.util.MyLog
import org.json.JSONException
import org.json.JSONObject
import twitter4j.Paging

/**
 * A maxId of -1 gives id -1; otherwise the id is one below maxId, e.g. maxId 1000 gives 999.
 */
class PagingListData(val paging: Paging) : ListData(ListData.Type.PAGER, if (paging.maxId != -1L) paging.maxId - 1 else -1) {
    override fun toString(): String {
        return "PagingListData{" +
                "paging=" + paging +
                '}'
    }

    /**
     * Null when building the JSON throws; the exception is only logged.
     */
    fun getRecordData(): String? {
        var rc: String? = null
        try {
            val json = JSONObject()
            json.put("maxId", this.paging.maxId)
            json.put("sinceId", this.paging.sinceId)
            json.put("count", this.paging.count)
            json.put("page", this.paging.page)
            rc = json.toString()
        } catch (e: JSONException) {
            MyLog.e(e)
        }

        return rc
    }


    companion object {

        /**
         * Returns null for a null record, a record without data, or malformed JSON.
         */
        fun loadRecordData(rec: TabRecord?): PagingListData? {
            var listData: PagingListData? = null
            if (rec == null) {
                return listData
            }
            val s = rec.data
            if (s != null) {
                try {
                    val json = JSONObject(s)
                    val paging = Paging()
                    val maxId = json.optLong("maxId", -1)
                    // Missing keys default to -1, and any negative value is skipped, so the
                    // setters only ever receive zero or more.
                    if (maxId >= 0) {
                        paging.maxId = maxId
                    }
                    val sinceId = json.optLong("sinceId", -1)
                    if (sinceId >= 0) {
                        paging.sinceId = sinceId
                    }
                    val count = json.optInt("count", -1)
                    if (count >= 0) {
                        paging.count = count
                    }
                    val page = json.optInt("page", -1)
                    if (page >= 0) {
                        paging.page = page
                    }
                    listData = PagingListData(paging)
                    // Copies the stored row id onto the rebuilt object.
                    listData.recordId = rec.rid
                } catch (e: JSONException) {
                    MyLog.e(e)
                }

            }
            return listData
        }
    }
}
