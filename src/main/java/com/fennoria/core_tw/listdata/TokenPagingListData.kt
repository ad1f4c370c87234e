/*
 * Holds a PaginationToken as a TW_TOKEN_PAGER list entry, with its DataId taken from did.
 * getRecordData saves only the token value as next_token in a JSON string. loadRecordData restores
 * it, taking did from the record's didAsLong and recordId from its rid.
 */
package com.fennoria.core_tw.listdata

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.db_api.model.TabRecord

import jp.quasatro.util.MyLog

import org.json.JSONException
import org.json.JSONObject

import twitter4j.PaginationToken

data class TokenPagingListData(
    val nextToken: PaginationToken,
    val did: Long
) : ListData(
    Type.TW_TOKEN_PAGER,
    DataId(did)
) {
    fun getRecordData(): String? {
        try {
            val item = JSONObject()
            item.put("next_token", nextToken.value)
            return item.toString()
        } catch (e: JSONException) {
            MyLog.e(e)
        }
        return null
    }

    companion object {
        fun loadRecordData(record: TabRecord?): TokenPagingListData? {
            if (record == null) {
                return null
            }
            val recordData = record.data ?: return null

            try {
                val item = JSONObject(recordData)
                // A missing next_token key still builds a token, from an empty string, instead of
                // returning null.
                val nextToken = item.optString("next_token", "")
                val token = PaginationToken(nextToken)

                // recordIdは tabRecordId を使う
                return TokenPagingListData(token, record.didAsLong).apply {
                    recordId = record.rid
                }
            } catch (e: JSONException) {
                MyLog.e(e)
            }

            return null
        }
    }
}
