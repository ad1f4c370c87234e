/*
 * Wraps a BsPager as a BS_PAGER list entry and can turn its cursor and limit into a JSON string
 * for storage; the empty companion lets loadRecordData attach as an extension.
 */
package com.fennoria.core_bsky

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.domain_bsky.BsPager
import jp.quasatro.util.MyLog
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * With no cursor the id falls back to DataId(-1L), so every cursorless pager gets that same id.
 */
class BsPagerListData(val pager: BsPager) : ListData(ListData.Type.BS_PAGER, pager.cursor?.let { DataId(it) } ?: DataId(-1L)) {
    override fun toString(): String {
        return "BsPagerListData($pager)"
    }

    fun getRecordData(): String? {
        return try {
            val json = buildJsonObject {
                // A null cursor leaves the key out, e.g. limit 50 with no cursor gives
                // {"limit":50}.
                pager.cursor?.let { cursor ->
                    put("cursor", cursor)
                }
                put("limit", pager.limit)
            }
            json.toString()
        } catch (e: Exception) {
            // Any failure is logged and reported as null rather than thrown.
            MyLog.e(e)
            null
        }
    }

    companion object
}
