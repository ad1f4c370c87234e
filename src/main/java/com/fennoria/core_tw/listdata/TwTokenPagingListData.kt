/*
 * A paging row that holds the token for fetching the next page. Only the token value goes into the
 * record's JSON. The numeric id travels as the record's did and is read back from it by
 * loadRecordData.
 */
package com.fennoria.core_tw.listdata

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.db_api.model.TabRecord
import jp.quasatro.util.MyLog
import org.json.JSONException
import org.json.JSONObject
import twitter4j.PaginationToken

/**
 * As a data class, equality and hashCode use only nextToken and did, not recordId.
 */
data class TwTokenPagingListData(
    val nextToken: PaginationToken,
    val did: Long,
) : ListData(ListData.Type.TW_TOKEN_PAGER, DataId(did)) {
    /**
     * did is left out of the JSON because the record stores it in its own column.
     */
    fun getRecordData(): String? {
        return try {
            val jsonObject = JSONObject()
            jsonObject.put("next_token", nextToken.value)
            jsonObject.toString()
        } catch (e: JSONException) {
            MyLog.e(e)
            null
        }
    }

    companion object {

        /**
         * Returns null for a null record or null data, and also when parsing fails after the error
         * is logged.
         */
        fun loadRecordData(record: TabRecord?): TwTokenPagingListData? {
            if (record != null) {
                val rawData = record.data
                if (rawData != null) {
                    return try {
                        val jsonObject = JSONObject(rawData)
                        // A missing "next_token" key gives a token holding an empty string rather
                        // than an error.
                        val nextToken = PaginationToken(jsonObject.optString("next_token", ""))
                        val listData = TwTokenPagingListData(
                            nextToken,
                            record.didAsLong
                        )
                        listData.recordId = record.rid
                        listData
                    } catch (e: JSONException) {
                        MyLog.e(e)
                        null
                    }
                }
            }
            return null
        }
    }

}
