/*
 * Stores JSON text keyed by RowType and id in a SQLDelight database, compressing it with
 * ZstdCompressor on save and decompressing it on load. Each public override hands off to a private
 * SQLDelight method. Each of those methods runs inside Stats.useDBAccess or useDBAccessNoSuspend
 * and logs any exception instead of throwing, returning null, 0, false or nothing. Reads try the
 * compressed rows first and then query the uncompressed raw_data table for any ids still missing.
 * loadIn builds on loadRawJsonList: it converts the JSON, fills an LruCache with every loaded id
 * and returns the requested one.
 */
package com.fennoria.db_impl

import com.fennoria.common.cache.LruCache
import com.fennoria.db.sqldelight.FennoRiaDatabase
import com.fennoria.db_api.JsonDumpDataByLong
import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.db_api.RawDataRepository
import com.fennoria.domain.RowType
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

// RowType ごとの JSON を zstd 圧縮して保存/読み込みするクラス
@OptIn(ExperimentalTime::class)
class RawDataRepositoryImpl(private val logger: MyLogger) : RawDataRepository {
    /**
     * Resolved on first use, so DatabaseProvider.rawDataDatabase is not touched when the
     * repository is constructed.
     */
    private val database: FennoRiaDatabase by lazy {
        DatabaseProvider.rawDataDatabase
    }

    /**
     * Deletes every given (RowType, id) pair in one transaction. If any delete throws, the
     * transaction is rolled back and the error is only logged, so the caller gets no sign of
     * failure.
     */
    private suspend fun deleteRecordsSQLDelight(deletedTabRecords: List<Pair<RowType, String>>) {
        Stats.useDBAccess {
            try {
                database.transaction {
                    deletedTabRecords.forEach { (rowType, id) ->
                        database.rawDataQueries.deleteRawDataByIdAndRowType(id, rowType.rawValue.toLong())
                    }
                }
            } catch (e: Exception) {
                logger.e(e)
            }
        }
    }

    /**
     * Returns the decompressed JSON when a compressed row exists, otherwise the uncompressed JSON
     * query's result. Returns null when neither query has the row or any step throws.
     */
    private fun loadJsonOfSQLDelight(id: String, rowType: RowType): String? {
        logger.dd { "[$rowType][$id]" }
        return Stats.useDBAccessNoSuspend {
            try {
                val byteArray = database.rawDataQueries
                    .selectByRowTypeAndDid(rowType.rawValue.toLong(), id)
                    .executeAsOneOrNull()
                val json = byteArray?.let {
                    ZstdCompressor.decompress(byteArray)
                }
                // A decompress that throws skips this fallback entirely and lands in the catch, so
                // the result is null even if the uncompressed row exists.
                json ?: database.rawDataQueries
                    .selectFromRawDataByRowTypeAndDid(rowType.rawValue.toLong(), id)
                    .executeAsOneOrNull()
            } catch (e: Exception) {
                logger.e(e)
                null
            }
        }
    }

    /**
     * Calls eachCallback once per id found, compressed rows first, and returns how many callbacks
     * finished without throwing. Ids found in neither table are skipped silently.
     */
    private fun loadRawJsonListSQLDelight(
        rowType: RowType,
        ids: List<String>,
        eachCallback: (id: String, json: String) -> Unit
    ): Int {
        return Stats.useDBAccessNoSuspend {
            try {
                // 1. compressed_raw_data テーブルからの読み込み
                var loaded = 0
                // Records the ids already delivered from the compressed query, so the second query
                // asks only for the rest.
                val savedIds: HashSet<String> = HashSet()
                database.rawDataQueries
                    .selectRawDataByIds(rowType.rawValue.toLong(), ids).executeAsList()
                    .forEach { compressedData ->
                        val did = compressedData.did
                        // Failures are logged per row and do not stop the loop. A failed
                        // decompression leaves the id out of savedIds, so it is retried from
                        // raw_data. A callback that throws has already added the id, so it is not
                        // retried.
                        try {
                            val json = ZstdCompressor.decompress(compressedData.compressed_json)
                            savedIds.add(did)
                            eachCallback(did, json)
                            loaded++
                        } catch (e: Exception) {
                            logger.ee(e)
                        }
                    }
                logger.dd { "rowType[$rowType], from compressed_raw_data[$loaded/${ids.size}]" }

                // 2. 残りは raw_data テーブルから読み込み
                if (loaded < ids.size) {
                    var loadedOld = 0
                    val oldIds = ids.filter { !savedIds.contains(it) }
                    logger.dd { "raw_data にクエリー発行: [${oldIds.size}/${ids.size}]件" }
                    database.rawDataQueries
                        .selectFromRawDataByRowTypeAndIds(rowType.rawValue.toLong(), oldIds).executeAsList()
                        .forEach { jsonRawData ->
                            val did = jsonRawData.did
                            val json = jsonRawData.json
                            try {
                                eachCallback(did, json)
                                loaded++
                                loadedOld++
                            } catch (e: Exception) {
                                logger.e(e)
                            }
                        }
                    logger.dd { "rowType[$rowType], from raw_data[$loadedOld/${oldIds.size}/${ids.size}]" }
                }

                // Catches Throwable, not just Exception, so even errors yield 0. Callbacks already
                // made before the failure are not undone.
                loaded
            } catch (e: Throwable) {
                logger.e(e)
                0
            }
        }
    }

    /**
     * Compresses and inserts each entry inside one transaction, stamping both time columns of
     * every row with the same millisecond value. A failure anywhere is logged and rolls back the
     * whole batch.
     */
    private fun saveJsonDumpDataListByStringSQLDelight(
        jsonDumpDataList: List<JsonDumpDataByString>,
        rowType: RowType
    ) {
        if (jsonDumpDataList.isEmpty()) {
            return
        }

        Stats.useDBAccessNoSuspend {
            try {
                val now = Clock.System.now().toEpochMilliseconds()
                var totalChars = 0L
                database.transaction {
                    for (jsonDumpDataByString in jsonDumpDataList) {
                        val compressedText = ZstdCompressor.compress(jsonDumpDataByString.jsonText)

                        database.rawDataQueries.insertRawDataBatchByString(
                            rowType.rawValue.toLong(),
                            jsonDumpDataByString.id,
                            compressedText,
                            now,
                            now
                        )

                        // Counts uncompressed characters, used only in the log line below.
                        totalChars += jsonDumpDataByString.jsonText.length
                    }
                }

                // now doubles as the start time, so the logged elapsed time covers both
                // compression and the transaction.
                logger.ddWithElapsedTime({
                    "sqlite, saveStatuses: [${jsonDumpDataList.size}records][${totalChars}chars] elapsed[{elapsed}ms]"
                }, now)
            } catch (e: Exception) {
                logger.e(e)
            }
        }
    }

    /**
     * Same as the string variant, except the numeric id is stored via toString. It has no
     * empty-list shortcut, so an empty list still opens an empty transaction.
     */
    private fun saveJsonDumpDataListSQLDelight(jsonDumpDataList: List<JsonDumpDataByLong>, rowType: RowType) {
        Stats.useDBAccessNoSuspend {
            try {
                val now = Clock.System.now().toEpochMilliseconds()
                var totalChars = 0L
                database.transaction {
                    for (jsonDumpData in jsonDumpDataList) {
                        val compressedText = ZstdCompressor.compress(jsonDumpData.jsonText)

                        database.rawDataQueries.insertRawDataBatch(
                            rowType.rawValue.toLong(),
                            jsonDumpData.id.toString(),
                            compressedText,
                            now,
                            now
                        )

                        totalChars += jsonDumpData.jsonText.length
                    }
                }

                logger.ddWithElapsedTime({
                    "sqlite, saveStatuses: [${jsonDumpDataList.size}records][${totalChars}chars] elapsed[{elapsed}ms]"
                }, now)
            } catch (e: Exception) {
                logger.e(e)
            }
        }
    }

    /**
     * Inserts a single row without an explicit transaction. Returns true on success and false when
     * compression or the insert throws.
     */
    private fun saveStatusJsonSQLDelight(id: String, jsonText: String, rowType: RowType): Boolean {
        return Stats.useDBAccessNoSuspend {
            try {
                val compressedText = ZstdCompressor.compress(jsonText)
                val now = Clock.System.now().toEpochMilliseconds()
                database.rawDataQueries.insertRawData(rowType.rawValue.toLong(), id, compressedText, now, now)
                true
            } catch (e: Exception) {
                logger.e(e)
                false
            }
        }
    }

    suspend fun deleteRecords(deletedTabRecords: List<Pair<RowType, String>>) {
        deleteRecordsSQLDelight(deletedTabRecords)
    }

    /**
     * Loads all ids at once and converts each JSON with converter. A converter exception is caught
     * and logged inside loadRawJsonListSQLDelight, which drops only that id.
     */
    override fun <T : Any> loadIn(
        name: String,
        targetId: String,
        ids: List<String>,
        cache: LruCache<String, T>,
        rowType: RowType,
        converter: (String) -> T
    ): T? {
        val startTime = Clock.System.now().toEpochMilliseconds()
        // Capacity is sized to ids, so a full load needs no rehash.
        val loadedMap = HashMap<String, T>(ids.size)
        val loaded = loadRawJsonList(rowType, ids) { id, json ->
            loadedMap[id] = converter(json)
        }

        // 読み込んだものはすべてキャッシュに入れ、対象IDのものを返す
        var target: T? = null
        // Every converted value is cached, not just the target, so later lookups of sibling ids
        // can hit the cache. target stays null if targetId was not loaded or its conversion
        // failed.
        for ((id, value) in loadedMap) {
            cache.put(id, value)
            if (id == targetId) {
                target = value
            }
        }
        if (target == null) {
            logger.ww("$name not found... loaded[$loaded/${ids.size}], target[$targetId]")
        }
        logger.ddWithElapsedTime({ "elapsed[{elapsed}ms], loaded[$loaded/${ids.size}]" }, startTime)
        return target
    }

    override fun loadJsonOf(id: String, rowType: RowType): String? {
        return loadJsonOfSQLDelight(id, rowType)
    }

    override fun loadRawJsonList(
        rowType: RowType,
        ids: List<String>,
        eachCallback: (id: String, json: String) -> Unit
    ): Int {
        return loadRawJsonListSQLDelight(rowType, ids, eachCallback)
    }

    override fun saveJsonDumpDataList(jsonDumpDataList: List<JsonDumpDataByLong>, rowType: RowType) {
        saveJsonDumpDataListSQLDelight(jsonDumpDataList, rowType)
    }

    override fun saveJsonDumpDataListByString(jsonDumpDataList: List<JsonDumpDataByString>, rowType: RowType) {
        saveJsonDumpDataListByStringSQLDelight(jsonDumpDataList, rowType)
    }

    override fun saveStatusJson(id: String, jsonText: String, rowType: RowType): Boolean {
        return saveStatusJsonSQLDelight(id, jsonText, rowType)
    }

}
