/*
 * Turns a paging range into a list row and back into a JSON record, so the range can be saved with
 * a tab and restored later. getRecordData encodes null ids as -1 or empty strings. loadRecordData
 * reverses that mapping, rebuilds the range, pager and row, and copies the record's row id.
 */
package com.fennoria.core_fediverse.listdata

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain_fediverse.MstPager
import jp.quasatro.util.MyLog
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import torvanix.api.Range

class MstPagerListData : ListData {
    companion object {

        /**
         * Returns null for a missing record, missing data or any parse failure, such as non-JSON
         * text or a non-numeric limit; failures are logged, not thrown.
         */
        fun loadRecordData(record: TabRecord?): MstPagerListData? {
            if (record != null) {
                val data = record.data
                if (data != null) {
                    try {
                        // Format written by getRecordData(): maxId, minId, sinceId, limit
                        val jsonObject = Json.parseToJsonElement(data) as JsonObject

                        val maxId: Long? = jsonObject.get("maxId")?.jsonPrimitive?.longOrNull?.takeIf { it != -1L }
                        val minId: String? = jsonObject.get("minId")?.jsonPrimitive?.content?.takeIf { it.isNotEmpty() }
                        val sinceId: String? = jsonObject.get("sinceId")?.jsonPrimitive?.content?.takeIf { it.isNotEmpty() }
                        // A missing limit key becomes -1.
                        val limit: Int = jsonObject.get("limit")?.jsonPrimitive?.long?.toInt() ?: -1

                        // Range takes sinceId before limit and minId last, unlike the key order in
                        // the JSON.
                        val range = Range(maxId, sinceId, limit, minId)
                        val pagerListData = MstPagerListData(MstPager(range))
                        pagerListData.recordId = record.rid
                        return pagerListData
                    } catch (e: Exception) {
                        MyLog.e(e)
                    }
                }
            }
            return null
        }
    }

    /**
     * The row id is one less than maxId, or -1 when there is no maxId; for example, maxId 100
     * gives DataId(99).
     */
    constructor(pager: MstPager) : super(
        Type.MST_PAGER,
        pager.range.maxId?.let { DataId(it - 1) } ?: DataId(-1L)
    ) {
        this.pager = pager
    }

    val pager: MstPager

    fun getRecordData(): String? {
        try {
            return with(pager.range) {
                buildJsonObject {
                    // Null ids are written as -1 or empty strings so that every key is always
                    // present, and loadRecordData maps these back to null.
                    put("maxId", maxId ?: -1L)
                    put("minId", minId ?: "")
                    put("sinceId", sinceId ?: "")
                    put("limit", limit)
                }.toString()
            }
        } catch (e: Exception) {
            MyLog.e(e)
        }
        return null
    }

    override fun toString(): String {
        return "MstPagerListData($pager)"
    }
}
