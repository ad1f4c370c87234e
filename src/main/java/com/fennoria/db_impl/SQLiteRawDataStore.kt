/*
 * Manages the raw_data.db SQLite file, which stores JSON per (row_type, did) pair in an
 * uncompressed raw_data table and a compressed_raw_data table. A singleton open helper creates
 * both tables and adds the compressed table when upgrading from version 1. Callers get a writable
 * handle from getWritableDatabaseWithRetry, which retries opening the file. The maintenance
 * operations are: batch deletion by row type; pruning compressed rows older than one week whose
 * did no tab_record row references (tab_record is read through a separately passed handle); and a
 * one-way move of raw_data into compressed_raw_data. Deletes run in chunks of 50 dids, each chunk
 * in its own SQLiteUtil transaction, and the long operations report progress strings and return a
 * SplitTimeLogger timing dump.
 */
package com.fennoria.db_impl

import android.content.Context
import android.database.CursorIndexOutOfBoundsException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import android.os.SystemClock
import com.fennoria.db_api.JsonCompressUtil
import com.fennoria.db_api.listdata.MkyListDataUtil
import com.fennoria.domain.RowType
import com.fennoria.domain.Stats
import java.io.File
import jp.quasatro.util.MyLogger
import jp.quasatro.util.SplitTimeLogger
import jp.quasatro.util.toCommaSeparatedString
import kotlinx.coroutines.delay
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

/**
 * The constructor logger receives error and debug output, while each long operation times its own
 * steps with a fresh SplitTimeLogger.
 */
class SQLiteRawDataStore(private val logger: MyLogger) {
    private fun countTableRecordCount(context: Context, tableName: String): Int {
        // Whatever Stats.useDBAccessNoSuspend returns is cast to Int. tableName is spliced into
        // the SQL text, and the only callers pass the two fixed table names below.
        return Stats.useDBAccessNoSuspend {
            val db = getReadableDatabase(context)
            val sql = "SELECT count(*) FROM $tableName"
            SQLiteUtil.getIntVal(db, sql, null, 0)
        } as Int
    }

    fun countRawJson(context: Context): Int {
        return countTableRecordCount(context, "raw_data")
    }

    fun countCompressedRawJson(context: Context): Int {
        return countTableRecordCount(context, "compressed_raw_data")
    }

    /**
     * レコード削除
     */
    suspend fun deleteRawDataRecords(context: Context, deleteTargetDidListByRowTypeMap: Map<RowType, List<String>>) {
        // The retry helper rethrows SQLiteException after its tenth failed attempt, so that
        // exception reaches this suspend caller instead of the early return.
        val db: SQLiteDatabase = getWritableDatabaseWithRetry(context) ?: return
        Stats.useDBAccess {
            // Each delete statement carries at most this many dids. For example, 120 dids for one
            // type are sent as 50 and 50 inside the loop, and the remaining 20 go through the
            // trailing call below.
            val maxTransferSize = 50
            for ((type, deleteTargetDidList) in deleteTargetDidListByRowTypeMap) {
                if (deleteTargetDidList.size > 0) {
                    logger.dd { "deleting...(${deleteTargetDidList.size}, ${type.name})"  }

                    val didList = ArrayList<String>()
                    for (i in deleteTargetDidList.indices) {
                        didList.add(deleteTargetDidList[i])
                        // Only full chunks are followed by delay(20), which is why this function
                        // must be suspend. The final partial chunk is deleted with no pause.
                        if (didList.size >= maxTransferSize) {
                            logger.dd { "Deleting...($i/${deleteTargetDidList.size})" }

                            doDeleteDidTransactionWithRowType(db, didList, type)
                            // The same list is reused for the next chunk, so it must be cleared
                            // only after the delete call has consumed it.
                            didList.clear()

                            // 削除の合間に少し待機する
                            delay(20)
                        }
                    }
                    // This flushes the remainder that never reached 50.
                    if (didList.size >= 1) {
                        doDeleteDidTransactionWithRowType(db, didList, type)
                    }
                } else {
                    logger.dd { "no matches" }
                }
            }
        }
        logger.dd { "done." }
    }

    /**
     * 生JSONデータ削除
     *
     *  tab_recordテーブルに存在しないIDのJSONデータを削除する
     *  ただし直近1週間以内に更新されたJSONデータは対象外とする
     *
     * @param context
     * @param db tab_recordテーブルにアクセス可能なDB
     * @return 表示用メッセージ
     */
    fun doRemoveOldAndNotRelatedRawData(context: Context, db: SQLiteDatabase, onProgress: (String) -> Unit): String {
        onProgress("Preparing...(getting all tab record dids)")
        // This local SplitTimeLogger shadows the class logger, and the methods below reach the
        // class logger through this.logger.
        val logger = SplitTimeLogger(true)

        // すべての record_data からdidを取得する
        val allTabRecordDid = try {
            // getAllTabRecordRealDid closes its cursor and rethrows these two exception types.
            // Here they end the operation before any deletion, returning only the timing dump.
            getAllTabRecordRealDid(logger, db)
        } catch (e: IllegalStateException) {
            return logger.dump("getAllTabRecordRealDid")
        } catch (e: CursorIndexOutOfBoundsException) {
            return logger.dump("getAllTabRecordRealDid")
        }

        // compressed_raw_data から削除対象を抽出して削除する
        val result = doRemoveOldAndNotRelatedRawDataIn(context, allTabRecordDid, onProgress)
        // The outer dump covers the tab_record scan, and the inner result is appended after a
        // blank line.
        return logger.dump("getAllTabRecordRealDid") + "\n\n" + result
    }

    @OptIn(ExperimentalTime::class)
    private fun doRemoveOldAndNotRelatedRawDataIn(
        context: Context,
        allTabRecordDidSet: Set<String>,
        onProgress: (String) -> Unit
    ): String {
        val logger = SplitTimeLogger(true)

        // まずは compressed_raw_data テーブルから古いレコードのdidを取得する
        logger.add("get all did from compressed_raw_data (with updatedAt cond.)")
        // If no handle is returned, the counter below is never incremented, so the increment and
        // the finally decrement stay paired.
        val db = getWritableDatabaseWithRetry(context) ?: return "cannot open db"
        // This is paired with Stats.incClosedDBAccessCount in the finally block, so it is balanced
        // even when a cursor exception cuts the scan short.
        Stats.sDBAccessingCount++
        val compressedRawDataTableDidList = ArrayList<String>()
        try {
            val currentTimeMillis = Clock.System.now().toEpochMilliseconds()
            // 7*24*60*60*1000 = 604,800,000 ms, which fits in Int before widening. Only rows whose
            // updated_at, compared as epoch milliseconds, is strictly below now minus one week
            // become candidates.
            val kOneWeekMillis = (7 * 24 * 60 * 60 * 1000).toLong()
            val thresholdMillis = currentTimeMillis - kOneWeekMillis

            // 一定件数ずつループで読み込む
            val kOnceReadCount = 10000 // 一度に読み込む件数
            val sql = "SELECT count(*) FROM compressed_raw_data"
            onProgress("Counting...")
            // The total is counted once and then paged with LIMIT/OFFSET. For example, with 25,000
            // rows the pages start at offsets 0, 10000 and 20000, and the last page returns 5,000
            // rows.
            val countAll = SQLiteUtil.getIntVal(db, sql, null, 0)
            logger.add(" counted, start rows selection... [$countAll]")
            if (countAll > 0) {
                // The total row count is reserved as an upper bound, although only old rows are
                // added.
                compressedRawDataTableDidList.ensureCapacity(countAll)
                var index = 0
                while (index < countAll) {
                    onProgress("Selecting... ($index/$countAll)")
                    val sql2 = "SELECT did, updated_at FROM compressed_raw_data LIMIT $kOnceReadCount OFFSET $index"
                    val cursor = db.rawQuery(sql2, null)
                    try {
                        val count = cursor.count
                        logger.add(" requested, start gathering... [n=$count, offset=$index, all=$countAll]")
                        // The offset is advanced before the rows are read, so the progress line
                        // after the page already shows its end. That line clamps 30000 back down
                        // to 25000 in the example above.
                        index += kOnceReadCount
                        // If an exception is thrown, the finally block below still closes this
                        // cursor. IllegalStateException and CursorIndexOutOfBoundsException are
                        // caught below, so the scan ends early and only the dids gathered so far
                        // are used.
                        cursor.moveToFirst()
                        // The loop bound is the page's actual cursor.count, which is below
                        // kOnceReadCount on the last page.
                        for (i in 0 until count) {
                            val updatedAt = cursor.getLong(1)

                            if (updatedAt < thresholdMillis) {
                                val did = cursor.getString(0)
                                compressedRawDataTableDidList.add(did)
                            }
                            cursor.moveToNext()
                        }
                    } finally {
                        cursor.close()
                    }
                    logger.add(" gathered: 古いレコード=[" + compressedRawDataTableDidList.size + "], (" + (if (index > countAll) countAll else index) + "/" + countAll + ")")
                }
            }
        } catch (e: IllegalStateException) {
            // These exceptions are logged and swallowed, so the check and delete steps below still
            // run on whatever dids were gathered.
            this.logger.ee(e)
        } catch (e: CursorIndexOutOfBoundsException) {
            this.logger.ee(e)
        } finally {
            Stats.incClosedDBAccessCount()
        }
        val dataCount = compressedRawDataTableDidList.size
        // This case covers both an empty table and a table with no row older than the threshold;
        // either way nothing is deleted.
        if (dataCount == 0) {
            logger.add("no records in compressed_raw_data")
            return logger.dump("doRemoveOldAndNotRelatedRawData(compressed_raw_data)")
        }

        // 削除対象を抽出する
        val didList = ArrayList<String>()
        onProgress("Checking...")
        (0 until dataCount).forEach {
            val did = compressedRawDataTableDidList[it]
            // Each lookup is a HashSet membership test against dids that were possibly rewritten
            // from record_data.
            val inTabRecord = allTabRecordDidSet.contains(did)
            if (!inTabRecord) {
                didList.add(did)
            }
        }
        logger.add("done check dids (Java) count[${didList.size}]")

        // 削除する
        if (didList.size > 0) {
            // The chunk size matches deleteRawDataRecords, but there is no pause between chunks
            // here and the method does not suspend.
            val maxTransferSize = 50 // 1回の削除は50件まで
            val didChunkList = ArrayList<String>()
            (0 until didList.size).forEach {
                didChunkList.add(didList[it])
                if (didChunkList.size >= maxTransferSize) {
                    // it is the index of the chunk's last did, so the first progress message reads
                    // 49 of the total.
                    onProgress("Deleting...($it/${didList.size})")
                    doDeleteDidTransaction(db, didChunkList, logger, "compressed_raw_data")
                    didChunkList.clear()
                }
            }

            // 残りがあれば削除する
            if (didChunkList.size >= 1) {
                doDeleteDidTransaction(db, didChunkList, logger, "compressed_raw_data")
            }
        } else {
            logger.add("no matches")
        }
        onProgress("Done.")
        return logger.dump("doRemoveOldAndNotRelatedRawData(compressed_raw_data)")
    }

    /**
     * Builds the set of dids referenced by tab_record. When MkyListDataUtil extracts a real did
     * from record_data, that value replaces the column's did. A null result, or a result whose did
     * is null, keeps the column value.
     */
    private fun getAllTabRecordRealDid(logger: SplitTimeLogger, db: SQLiteDatabase): Set<String> {
        logger.add("start gather dids (SQLite)")

        // まずは record_data 内のすべてのdidを取得する
        val sql = "SELECT did, record_data FROM tab_record"
        val cursor = db.rawQuery(sql, null)
        val count = cursor.count
        // The set is pre-sized to the row count. Duplicate dids collapse, so the set can end up
        // smaller than count.
        val allTabRecordDidSet = HashSet<String>(count)
        if (count > 0) {
            try {
                cursor.moveToFirst()
                (0 until count).forEach {
                    var did = cursor.getString(0)

                    // misskeyの場合はrecord_dataから実際のdidを取り出す
                    val recordData = cursor.getString(1)
                    val realDid = MkyListDataUtil.getMisskeyRealDidFromRecordData(recordData)
                    if (realDid != null) {
                        did = realDid.did ?: did // 実際のdid取得に成功した場合は実際のdidで上書きする
                    }
                    allTabRecordDidSet.add(did)
                    cursor.moveToNext()
                }
            } catch (e: IllegalStateException) {
                this.logger.ee(e)
                // The cursor is closed before rethrowing, because the close after the block would
                // be skipped.
                cursor.close()
                throw e
            } catch (e: CursorIndexOutOfBoundsException) {
                this.logger.ee(e)
                cursor.close()
                throw e
            }
        }
        cursor.close()

        logger.add("end [$count]")
        return allTabRecordDidSet
    }

    private fun doDeleteDidTransaction(db: SQLiteDatabase?, didList: List<String>, logger: SplitTimeLogger, tableName: String) {
        // It logs to the class logger, since the logger parameter is the caller's timing logger.
        if (db == null) {
            this.logger.ee("db is null")
            return
        }

        SQLiteUtil.transactionWithDBAccessCount(db) {
            // The dids are inlined as quoted literals built by getCommaSeparatedString, with no
            // bind arguments.
            val deleted = db.delete(tableName, "did IN (" + getCommaSeparatedString(didList) + ")", null)
            logger.add("deleted[$deleted]")
        }
    }

    /**
     * didリストをSQL用のカンマ区切り文字列に変換する
     *
     * @param didList リスト
     * @return "'did1','did2','did3'"
     */
    private fun getCommaSeparatedString(didList: List<String>): String {
        // Single quotes are doubled as SQL string-literal escaping, so ["a", "b'c"] becomes
        // 'a','b''c'. Callers only pass lists with at least one did.
        return didList.joinToString(",") { did ->  "'${did.replace("'", "''")}'" }
    }

    /**
     * Removes the given dids of one row type from both tables. row_type is bound as the string
     * form of type.rawValue, while the dids are inlined.
     */
    private fun doDeleteDidTransactionWithRowType(db: SQLiteDatabase?, didList: ArrayList<String>, type: RowType) {
        if (db == null) {
            logger.ee("db is null")
            return
        }

        SQLiteUtil.transactionWithDBAccessCount(db) {
            val commaSeparatedString = getCommaSeparatedString(didList)
            logger.dd { "deleting...($commaSeparatedString, ${type.name})" }

            // raw_data と compressed_raw_data の両方から削除する
            val deleted = db.delete("raw_data", "row_type=? AND did IN ($commaSeparatedString)", arrayOf(type.rawValue.toString()))
            logger.dd { "deleted[$deleted](raw_data)" }
            val deletedCompressed = db.delete("compressed_raw_data", "row_type=? AND did IN ($commaSeparatedString)", arrayOf(type.rawValue.toString()))
            logger.dd { "deleted[$deletedCompressed](compressed_raw_data)" }
        }
    }

    /**
     * First collects "rowType/did" keys already in compressed_raw_data, for example "3/abc" for
     * row_type 3 and did "abc". It then compresses and inserts every raw_data row whose key is
     * absent, and finally empties raw_data.
     */
    fun migrateToCompressedRawData(context: Context, onProgress: (String) -> Unit): String {
        val logger = SplitTimeLogger(true)
        try {
            Stats.sDBAccessingCount++
            logger.add("get all did from compressed_raw_data")
            onProgress("Counting...(1/2)")
            var dataCount: Int
            val compressedDidSet = HashSet<String>()
            // A return here still runs the finally block, so the counter increment at the top
            // stays paired, but "Done." is not reported.
            val db = getWritableDatabaseWithRetry(context) ?: return "cannot open db"
            run {
                val sql = "SELECT row_type, did FROM compressed_raw_data"
                val cursor = db.rawQuery(sql, null)
                cursor.use {
                    val count = cursor.count
                    dataCount = count
                    logger.add(" requested, start gathering... [n=$dataCount]")

                    // On an empty cursor moveToFirst fails, and the loop runs zero times because
                    // dataCount is 0.
                    cursor.moveToFirst()
                    (0 until dataCount).forEach {
                        val did = cursor.getString(1)
                        compressedDidSet.add("${cursor.getInt(0)}/$did")
                        cursor.moveToNext()
                    }
                    logger.add(" gathered... [n=$dataCount]")
                }
            }

            // migrate
            onProgress("Counting...(2/2)")
            val countAll = SQLiteUtil.getIntVal(db, "SELECT count(*) FROM raw_data", null, 0)
            logger.add(" counted [$countAll]")
            logger.add("migrate all raw_data to compressed_raw_data")
            onProgress("Migrating...(0/$countAll)")
            val sql = "SELECT row_type, did, json, created_at, updated_at FROM raw_data"
            val cursor = db.rawQuery(sql, null)
            cursor.use {
                val count = cursor.count
                dataCount = count
                logger.add(" requested, start gathering... [n=$dataCount]")
                cursor.moveToFirst()
                for (i in 0 until dataCount) {
                    // Progress fires at rows 0, 1000, 2000 and so on. countAll comes from a
                    // separate count query, while the loop bound is the cursor's own count.
                    if (i % 1000 == 0) {
                        onProgress("Migrating...($i/$countAll)")
                    }

                    // A (row_type, did) pair that is already in compressed_raw_data is skipped, so
                    // an earlier compressed copy is never overwritten by the raw_data one.
                    val did = cursor.getString(1)

                    // skip if did exists
                    if (compressedDidSet.contains("${cursor.getInt(0)}/$did")) {
                        // skip
                        cursor.moveToNext()
                        continue
                    }

                    // migrate:
                    val rowType = cursor.getInt(0)
                    val json = cursor.getString(2)
                    val createdAt = cursor.getLong(3)
                    val updatedAt = cursor.getLong(4)
                    val compressedJson = JsonCompressUtil.compressJson(json)
                    // The values bind positionally to the column list. compressed_json receives
                    // exactly what JsonCompressUtil.compressJson returns for the JSON text.
                    db.execSQL("INSERT OR REPLACE INTO compressed_raw_data(row_type, did, compressed_json, created_at, updated_at) VALUES(?, ?, ?, ?, ?)", arrayOf(rowType, did, compressedJson, createdAt, updatedAt))
                    cursor.moveToNext()
                }
                onProgress("Migrated")
                logger.add(" migrated [n=$dataCount]")
            }

            // delete: raw_data テーブル全削除
            onProgress("Deleting raw_data...")
            logger.add("delete all raw_data")
            // This deletes all of raw_data, including rows that were skipped because their
            // row_type and did were already compressed. An exception earlier in the try block jumps
            // past this line, so raw_data is only cleared after every row has been read.
            db.execSQL("DELETE FROM raw_data")
            onProgress("Deleted")
            logger.add("deleted")
        } catch (e: IllegalStateException) {
            // Exceptions are logged and swallowed, so the method still reports "Done." and returns
            // the dump.
            this.logger.ee(e)
        } catch (e: CursorIndexOutOfBoundsException) {
            this.logger.ee(e)
        } finally {
            Stats.incClosedDBAccessCount()
        }
        onProgress("Done.")
        return logger.dump("migrateToCompressedRawData")
    }

    /**
     * Returns the byte length of raw_data.db under the app's databases directory, or 0 when the
     * file does not exist.
     */
    fun getFileSize(context: Context): Long {
        // 容量確認
        val rawDataDbFilePath = "${context.applicationInfo.dataDir}/databases/raw_data.db"
        val rawDataDbFile = File(rawDataDbFilePath)
        return if (rawDataDbFile.exists()) {
            rawDataDbFile.length()
        } else 0
    }

    /**
     * DBファイルサイズ取得
     *
     * @param context コンテキスト
     * @return ファイルサイズ文字列(KB単位のカンマ区切り)
     */
    fun getFileSizeAsString(context: Context): String {
        // The KB figure comes from integer division, so 1,536,000 bytes gives 1500 before
        // formatting. Any file from 1 to 1023 bytes shows as 0KB, and only a missing or empty file
        // gives "0B".
        return getFileSize(context).let {
            if (it > 0) {
                "${(it / 1024).toCommaSeparatedString}KB"
            } else {
                // ファイルが存在しないか空の場合
                "0B"
            }
        }
    }

    private fun getReadableDatabase(context: Context): SQLiteDatabase {
        // Uses the same singleton helper as the writable path, so both share one open helper.
        return RawDataDatabaseHelper.getInstance(context, logger).readableDatabase
    }

    /**
     * A null context yields null without touching the helper.
     */
    fun getWritableDatabaseWithRetry(context: Context?): SQLiteDatabase? {
        if (context == null) {
            return null
        }
        val helper = RawDataDatabaseHelper.getInstance(context, logger)
        var db: SQLiteDatabase?
        // 10回はリトライする
        val retry = 10
        // There are up to 10 attempts with 500 ms sleeps between them. SystemClock.sleep blocks
        // the calling thread for up to 4.5 s in total, even when called from the suspend delete
        // above.
        for (i in 0 until retry) {
            try {
                // リトライ処理付きでDBオブジェクトを取得する
                db = helper.writableDatabase
                return db
            } catch (e: SQLiteException) {
                logger.e(e)
                if (i == retry - 1) {
                    throw e
                }

                // リトライ
                SystemClock.sleep(500) // 500msec wait
                logger.dd { "retry[${i + 1}/$retry]" }
            }
        }
        // Every loop iteration either returns or throws, so this line is reached only if retry is
        // not positive.
        return null
    }

    /**
     * The file is raw_data.db at version 2. The private constructor forces callers through
     * getInstance.
     */
    class RawDataDatabaseHelper private constructor(context: Context, private val logger: MyLogger) : SQLiteOpenHelper(context, "raw_data.db", null, Companion.DB_VERSION) {
        private fun createTables(db: SQLiteDatabase) {
            createRawDataTable(db, logger)
            createCompressedRawDataTable(db, logger)
        }

        /**
         * Only an upgrade from version 1 to 2 or later is handled, by adding compressed_raw_data.
         * Any other version pair leaves the schema unchanged.
         */
        private fun migrate(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            logger.ii("oldVersion[$oldVersion], newVersion[$newVersion]")
            if (oldVersion == 1) {
                if (newVersion >= 2) {
                    createCompressedRawDataTable(db, logger)
                }
            }
        }

        /**
         * A fresh install creates both tables directly at the current schema.
         */
        override fun onCreate(db: SQLiteDatabase) {
            createTables(db)
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            migrate(db, oldVersion, newVersion)
        }

        companion object {
            private var sSingleton: RawDataDatabaseHelper? = null
            private const val DB_VERSION = 2
            /**
             * Synchronized so that concurrent first calls build one instance. That instance keeps
             * the application context and the first caller's logger; later logger arguments are
             * ignored.
             */
            @Synchronized
            fun getInstance(context: Context, logger: MyLogger): RawDataDatabaseHelper {
                if (sSingleton == null) {
                    sSingleton = RawDataDatabaseHelper(context.applicationContext, logger)
                }
                return sSingleton!!
            }
        }
    }

    companion object {
        /**
         * Public so the helper can call it both on create and on upgrade. IF NOT EXISTS makes a
         * repeat call a no-op, and the composite primary key allows one row per (row_type, did).
         */
        fun createCompressedRawDataTable(db: SQLiteDatabase, logger: MyLogger) {
            logger.ii("CREATE TABLE compressed_raw_data")
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS compressed_raw_data (" +
                        "row_type INTEGER NOT NULL, did INTEGER NOT NULL, compressed_json BLOB NOT NULL, " +
                        "created_at INTEGER NOT NULL, updated_at INTEGER NOT NULL, " +
                        "PRIMARY KEY (row_type, did))"
            )
        }

        /**
         * This has the same key layout as the compressed table, with the JSON held as TEXT instead
         * of a BLOB.
         */
        fun createRawDataTable(db: SQLiteDatabase, logger: MyLogger) {
            logger.ii("CREATE TABLE raw_data")
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS raw_data (" +
                        "row_type INTEGER NOT NULL, did INTEGER NOT NULL, json TEXT NOT NULL, " +
                        "created_at INTEGER NOT NULL, updated_at INTEGER NOT NULL, " +
                        "PRIMARY KEY (row_type, did))"
            )
        }
    }
}
