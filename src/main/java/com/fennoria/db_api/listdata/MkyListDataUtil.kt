/*
 * Reads the "original_did" field from a row's JSON record data into a DataId.
 */
package com.fennoria.db_api.listdata

import com.fennoria.db_api.model.DataId

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

object MkyListDataUtil {
    fun getMisskeyRealDidFromRecordData(recordData: String?): DataId? {
        try {
            if (recordData != null) {
                (Json.parseToJsonElement(recordData) as? JsonObject)?.let { root ->
                    val originalDidString = root.get("original_did")?.let {
                        it.jsonPrimitive.content
                    }
                    val originalDid = originalDidString?.takeIf { it.isNotEmpty() }
                    // A missing or empty original_did gives DataId("-1"), not null; null comes
                    // only from null data, non-object JSON, a non-primitive field or a parse
                    // failure.
                    return DataId(originalDid ?: "-1")
                }
            }
        } catch (e: Exception) {
            // 解析できないデータは null 扱い
        }
        return null
    }
}
