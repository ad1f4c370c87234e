/*
 * Manages the app's SQLite database file through one lazily created open helper, whose create and
 * upgrade callbacks hand schema work to TableCreator. Callers get a readable handle, a writable
 * handle with blocking retries, or run a block inside a transaction or under the Stats access
 * wrapper. Rows in tab_record are counted and deleted by rid or by tab id, row type and did.
 * getUnusedRecords groups candidate keys by row type and keeps only those with no tab_record rows
 * left. Reading the version through the helper runs any pending migration, while
 * getDatabaseVersionWithoutMigration opens the file read-only by itself.
 */
package com.fennoria.db_impl

import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import android.os.SystemClock
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Deck
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.RowType
import com.fennoria.domain.Stats
import com.fennoria.domain.TabId
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger

/*
* データベースアクセス
*/
object MyDatabaseUtil {

    /**
     * The private constructor means instances come only from getInstance. Schema version 20 is
     * compared by SQLiteOpenHelper with the stored version, which leads to onCreate for a new file
     * or onUpgrade for an older one.
     */
    class DatabaseHelper private constructor(context: Context, private val logger: MyLogger) : SQLiteOpenHelper(context, "tabtweets.db", null, 20) {

        companion object {
            private var sSingleton: DatabaseHelper? = null

            @Synchronized
            fun getInstance(context: Context, logger: MyLogger): DatabaseHelper {
                if (sSingleton == null) {
                    sSingleton = DatabaseHelper(context.applicationContext, logger)
                }
                return sSingleton!!
            }
        }


        override fun onCreate(database: SQLiteDatabase) {
            logger.ii("start")
            TableCreator(logger).create(database)
        }

        override fun onOpen(database: SQLiteDatabase) {
            super.onOpen(database)
            logger.dd { "open" }
        }

        override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            TableCreator(logger).migrate(database, oldVersion, newVersion)
        }
    }

    private fun getReadableDatabase(context: Context, logger: MyLogger): SQLiteDatabase {
        return DatabaseHelper.getInstance(context, logger).readableDatabase
    }

    /**
     * Returns null only for a null context; otherwise it returns a handle or throws. It tries at
     * most 10 times and sleeps 500 ms after each of the first nine failures, so the calling thread
     * can block for about 4.5 s before the tenth SQLiteException is rethrown.
     */
    fun getWritableDatabaseWithRetry(context: Context?, logger: MyLogger): SQLiteDatabase? {
        var result: SQLiteDatabase? = null

        if (context == null) {
            return null
        }

        val db = DatabaseHelper.getInstance(context, logger)
        val sleepMsec = 500L
        val retryMax = 10
        var retryCount = 0
        while (retryCount < retryMax) {
            try {
                result = db.writableDatabase
                break
            } catch (e: SQLiteException) {
                MyLog.e(e)
                if (retryCount == retryMax - 1) {
                    // リトライ終了
                    throw e
                }
                // ちょっと待って
                SystemClock.sleep(sleepMsec)
                // リトライ
                MyLog.dd("retry[" + (retryCount + 1) + "/" + retryMax + "]")
            }

            retryCount += 1
        }

        return result
    }

    /**
     * Opening through the helper runs onCreate or onUpgrade first, so migration happens as a side
     * effect. Any exception is logged and returns 0, the same value a failed read gives.
     */
    fun executeMigrationAndGetDatabaseVersion(context: Context, logger: MyLogger): Int {
        try {
            return getReadableDatabase(context, logger).version
        } catch (e: Exception) {
            logger.ee(e)
        }
        return 0
    }

    // マイグレーションを発生させずにDBファイルからバージョンだけを読み取る
    fun getDatabaseVersionWithoutMigration(context: Context, logger: MyLogger): Int {
        // Uses the same file name as the helper. A missing file is reported as version 0, meaning
        // a fresh install.
        val databasePath = context.getDatabasePath("tabtweets.db")
        if (!databasePath.exists()) {
            logger.ii("Database file does not exist, treating as new installation")
            return 0
        }

        return try {
            // Opened directly and not through the helper, so no create or upgrade callback runs.
            // use closes the handle once the version is read.
            SQLiteDatabase.openDatabase(databasePath.absolutePath, null, SQLiteDatabase.OPEN_READONLY).use { database ->
                val version = database.version
                logger.dd { "Current database version: $version" }
                version
            }
        } catch (e: Exception) {
            logger.ee("Failed to get database version", e)
            0
        }
    }

    /**
     * Runs the block on the helper's readable database inside Stats.useDBAccessNoSuspend and
     * returns the block's result.
     */
    fun <T> executeWithReadableDatabase(context: Context, logger: MyLogger, block: (db: SQLiteDatabase) -> T): T {
        return Stats.useDBAccessNoSuspend {
            block(getReadableDatabase(context, logger))
        }
    }

    fun hasTabRecord(database: SQLiteDatabase, id: TabId, type: RowType, did: String): Boolean {
        return SQLiteUtil.getIntVal(database, "SELECT count(rid) FROM tab_record WHERE tabid=? AND row_type=? AND did=?", arrayOf(id.toString(), type.rawValue.toString(), did), 0) > 0
    }

    /**
     * A null database or an SQLException both give 0, the same as when no row matched, so callers
     * cannot tell these cases apart.
     */
    fun deleteTabRecord(database: SQLiteDatabase?, recordId: Long): Int {
        var deletedRowCount = 0
        try {
            if (database != null) {
                deletedRowCount = database.delete("tab_record", "rid=?", arrayOf(recordId.toString()))
            }
            // returns the number of rows affected
        } catch (e: SQLException) {
            // DBエラー
            MyLog.e(e)
        }

        MyLog.dd("DELETE: rid[" + recordId + "] -> " + deletedRowCount)
        return deletedRowCount
    }

    fun getTabRecordCount(database: SQLiteDatabase, id: TabId): Int {
        return SQLiteUtil.getIntVal(database, "SELECT count(rid) FROM tab_record WHERE tabid=?", arrayOf(id.toString()), 0)
    }

    /**
     * Returns true whenever delete does not throw, even if no row matched. The row count is only
     * logged.
     */
    fun deleteTabRecord(database: SQLiteDatabase, id: TabId, type: RowType, did: String): Boolean {
        var result = false
        try {
            val ret = database.delete("tab_record", "tabid=? AND row_type=? AND did=?", arrayOf(
                    id.toString(),
                    type.rawValue.toString(),
                    did
            ))
            // returns the number of rows affected
            result = true
            MyLog.dd("DELETE [$id][$type][$did] => $ret")
        } catch (e: SQLException) {
            // DBエラー
            MyLog.e(e)
        }

        return result
    }


    private fun getUnusedRecordsIn(
            database: SQLiteDatabase,
            rowType: RowType,
            didList: List<String>): List<String> {
        // Builds one placeholder per did. The only caller passes lists that hold at least one
        // entry, because a row-type group is created only when an id is added to it.
        val sql = """
    SELECT did, count(rid) 
    FROM tab_record 
    WHERE row_type=? AND did IN (${didList.joinToString(",") { "?" }})
    GROUP BY did
""".trimIndent()

        val params = ArrayList<String>()
        params.add(rowType.rawValue.toString())
        params.addAll(didList)

        // Starts from every candidate and removes each did that still has rows. For example,
        // candidates [a, b, c] with rows only for a give [b, c].
        val resultList = ArrayList<String>(didList)
        database.rawQuery(sql, params.toTypedArray()).use { c ->
            c.moveToFirst()
            val rowCount = c.count
            while (!c.isAfterLast) {
                val did = c.getString(0)
                val count = c.getInt(1)
                MyLog.dd(
                    "rowType[${rowType.name}]," +
                            " did[$did], count[$count]" +
                            " => 他のタブで使われているので削除対象外"
                )
                // GROUP BY only yields dids that have at least one row, so each did read here is
                // removed. The log line is written for each of them.
                if (count > 0) {
                    resultList.remove(did)
                }

                c.moveToNext()
            }
        }

        return resultList
    }

    /**
     * Runs one query per distinct row type. The output follows HashMap iteration order, not the
     * input order.
     */
    fun getUnusedRecords(database: SQLiteDatabase, tabRecords: List<Pair<RowType, String>>): List<Pair<RowType, String>> {
        val map = HashMap<RowType, MutableList<String>>()
        tabRecords.forEach { tabRecord ->
            val rowType = tabRecord.first
            val recordId = tabRecord.second
            map.getOrPut(rowType) { ArrayList() }.add(recordId)
        }
        val unusedList = ArrayList<Pair<RowType, String>>()
        map.forEach { (rowType, list) ->
            val unusedIds = getUnusedRecordsIn(database, rowType, list)
            unusedList.addAll(unusedIds.map { Pair(rowType, it) })
        }
        return unusedList
    }

    fun <T> transactionWithDBAccessCount(context: Context, logger: MyLogger, block: (db: SQLiteDatabase) -> T): T? {
        val db = getWritableDatabaseWithRetry(context, logger)
        if (db == null) {
            return null
        }
        // A SQLiteException that survives all the write retries propagates out of this call
        // instead of returning null.
        return SQLiteUtil.transactionWithDBAccessCount(db) {
            block(db)
        }
    }

    /**
     * Panes without a tabKey, or whose tab id lookup gives null, are left out. Panes that are
     * equal as keys share one map entry.
     */
    fun deckToTabIdMap(database: SQLiteDatabase, win: AccountIdWIN, deck: Deck): Map<PaneInfo, Long> {
        val map = HashMap<PaneInfo, Long>()
        deck.value.forEach { paneInfo ->
            paneInfo.tabKey?.let { tabKey ->
                AccountTabInfoUtil.getTabId(database, win, tabKey)?.let { tabId ->
                    map[paneInfo] = tabId.value
                }
            }
        }
        return map
    }

}
