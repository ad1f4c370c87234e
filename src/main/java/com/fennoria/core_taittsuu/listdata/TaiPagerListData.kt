/*
 * Represents a paging marker row that holds a next string. recordData stores it as a JSON object
 * under "next", and loadRecordData rebuilds the row from a TabRecord's data.
 */
package com.fennoria.core_taittsuu.listdata

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.db_api.model.TabRecord

import jp.quasatro.util.MyLog

import org.json.JSONException
import org.json.JSONObject

class TaiPagerListData(val next: String) : ListData(Type.TAI_PAGER, DataId(next)) {
    /**
     * The key embeds next, so markers with different next values get distinct keys.
     */
    override fun getKey(): String = "TaiPagerListData:$next"

    val recordData: String?
        get() {
            // If building the JSON throws a JSONException, it is logged and the getter falls
            // through to return null.
            try {
                val json = JSONObject()
                json.put("next", next)
                return json.toString()
            } catch (e: JSONException) {
                MyLog.e(e)
            }

            return null
        }

    override fun toString(): String {
        return "TaiPagerListData($next)"
    }

    companion object {
        fun loadRecordData(tabRecord: TabRecord?): TaiPagerListData? {
            // Returns null only for a null record, null data or unparseable JSON.
            tabRecord?.data?.let { data ->
                try {
                    val obj = JSONObject(data)
                    // A missing or empty "next" ends up as "", so data {} yields
                    // TaiPagerListData("") rather than null.
                    val next = obj.optString("next")
                        .let { if (it.isNotEmpty()) it else null }
                        ?: ""
                    val r = TaiPagerListData(next)
                    // Carries the stored record's rid into the rebuilt row.
                    r.recordId = tabRecord.rid
                    return r
                } catch (e: JSONException) {
                    MyLog.e(e)
                }
            }
            return null
        }
    }
}
