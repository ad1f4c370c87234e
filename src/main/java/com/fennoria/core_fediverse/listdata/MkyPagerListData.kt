/*
 * Persists Misskey paging state as a list entry. recordData serializes the pager's cursor fields
 * and limit to JSON, and loadRecordData rebuilds an entry from a stored tab record. The two must
 * agree on the key names and on empty strings standing for absent cursors.
 */
package com.fennoria.core_fediverse.listdata

import com.fennoria.core_fediverse.MisskeyIdConverter
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain_fediverse.MkyPager
import jp.quasatro.util.MyLogger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

/**
 * Misskey Pager (contains limit, untilId, sinceId etc...)
 */
class MkyPagerListData(
    val pager: MkyPager,
    private val pagerDataId: DataId,
    private val logger: MyLogger = MyLogger("MkyPagerListData"),
) : ListData(ListData.Type.MKY_PAGER, pagerDataId) {
    private val misskeyIdConverter by lazy { MisskeyIdConverter(logger) }

    val recordData: String?
        get() {
            return try {
                buildJsonObject {
                    put("original_pager_did", pagerDataId.did)
                    // Null cursors are stored as empty strings, and loadRecordData turns empty
                    // strings back into null.
                    put("untilId", pager.untilId ?: "")
                    put("sinceId", pager.sinceId ?: "")
                    put("limit", JsonPrimitive(pager.limit))
                }.toString()
            } catch (e: Exception) {
                // Any failure while building the JSON yields null rather than propagating.
                logger.ee("Failed to create recordData", e)
                null
            }
        }

    override val didForTableKey: String
        get() = misskeyIdConverter.misskeyIdToLongId(id).toString()

    override fun toString(): String {
        return "MkyPagerListData($pager)"
    }

    companion object {
        private val json = Json { ignoreUnknownKeys = true; isLenient = true }

        /**
         * Returns null when the record or its data is null or the JSON cannot be parsed. For
         * example, {"original_pager_did":"p1","untilId":"","sinceId":"s9","limit":20} gives
         * MkyPager(20, "s9", null) with DataId("p1").
         */
        fun loadRecordData(record: TabRecord?, logger: MyLogger): MkyPagerListData? {
            val rawData = try {
                record?.data?.let { recordData ->
                    val obj = json.parseToJsonElement(recordData).jsonObject
                    val untilId = obj["untilId"]?.let { e -> e.jsonPrimitive.content }?.takeIf { it.isNotEmpty() }
                    val sinceId = obj["sinceId"]?.let { e -> e.jsonPrimitive.content }?.takeIf { it.isNotEmpty() }
                    val originalPagerDid = obj["original_pager_did"]?.let { e -> e.jsonPrimitive.content }?.takeIf { it.isNotEmpty() }
                    /**
                     * A missing or non-numeric limit falls back to -1.
                     */
                    val limit = obj["limit"]?.let { it.jsonPrimitive }?.let { it.longOrNull } ?: -1L
                    val pager = MkyPager(limit, sinceId, untilId)
                    /**
                     * A missing or empty pager id falls back to "-1", and the record's rid is
                     * copied into recordId.
                     */
                    MkyPagerListData(pager, DataId(originalPagerDid ?: "-1"), logger).also { data ->
                        data.recordId = record.rid
                    }
                }
            } catch (e: Exception) {
                logger.ee("Failed to load recordData", e)
                null
            }
            return rawData
        }
    }
}
