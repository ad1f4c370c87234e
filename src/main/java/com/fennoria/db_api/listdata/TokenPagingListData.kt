/*
 * Holds a pagination token for the next page together with a row id given by the caller.
 * recordData stores only the token value under next_token. loadRecordData rebuilds the object from
 * that key and takes the id from the record's did column, not from the JSON. As a data class, its
 * equality and hash come from nextToken and did.
 */
package com.fennoria.db_api.listdata

import com.fennoria.db_api.model.TabRecord
import jp.quasatro.util.MyLog
import org.json.JSONException
import org.json.JSONObject
import twitter4j.PaginationToken

data class TokenPagingListData constructor(val nextToken: PaginationToken, val did: Long) :
    ListData(ListData.Type.TOKEN_PAGER, did) {

    val recordData: String?
        get() {
            var rc: String? = null
            try {
                JSONObject().also {
                    it.put("next_token", nextToken.value)
                    rc = it.toString()
                }
            } catch (e: JSONException) {
                MyLog.e(e)
            }
            return rc
        }

    companion object {
        fun loadRecordData(rec: TabRecord?): TokenPagingListData? {
            var listData: TokenPagingListData? = null
            if (rec == null) {
                return listData
            }
            val s = rec.data
            if (s != null) {
                try {
                    val json = JSONObject(s)
                    // A missing next_token gives an empty-string token instead of null.
                    val paginationToken = json.optString("next_token", "")
                    listData = TokenPagingListData(PaginationToken(paginationToken), rec.did)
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
