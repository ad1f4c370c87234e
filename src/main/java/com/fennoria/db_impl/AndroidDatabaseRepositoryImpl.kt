/*
 * Provides the Android-side database repository. It checks and runs schema migration through
 * MyDatabaseUtil, builds debug text from raw SQLite row counts, and prunes user_pinned_tweet rows.
 * It reports raw JSON counts and size through a new SQLiteRawDataStore on each call, and it
 * confirms a vacuum before starting VacuumDBUseCase. Only tabRecordCount uses the SQLDelight
 * database, which is fetched lazily from DatabaseProvider on first access.
 */
package com.fennoria.db_impl

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteDatabaseCorruptException
import android.database.sqlite.SQLiteDiskIOException
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.fennoria.db.sqldelight.FennoRiaDatabase
import com.fennoria.db_api.AndroidDatabaseRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.ScreenName
import com.fennoria.domain.Stats
import com.fennoria.public_resource.R
import java.io.File
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import jp.quasatro.util.toCommaSeparatedString
import kotlin.time.Clock
import org.koin.core.component.KoinComponent

class AndroidDatabaseRepositoryImpl(
    override val logger: MyLogger,
) : AndroidDatabaseRepository,
    KoinComponent {

    private val context = MyContext.context
    /**
     * The delegate is kept separately from database, and the database is not obtained until
     * tabRecordCount is first read.
     */
    private val databaseDelegate = lazy { provideDatabase() }
    private val database: FennoRiaDatabase by databaseDelegate

    override fun isMigrationNeeded(logger: MyLogger): Boolean {
        val currentVersion = MyDatabaseUtil.getDatabaseVersionWithoutMigration(context, logger)
        // The target version is hardcoded. For example, a current version of 18 returns true,
        // while 20 or higher returns false.
        val targetVersion = 20
        logger.ii("Database version check: current=$currentVersion, target=$targetVersion")

        return if (currentVersion < targetVersion) {
            logger.ii("Database migration required: $currentVersion -> $targetVersion")
            true
        } else {
            logger.ii("Database migration not required")
            false
        }
    }

    /**
     * Returns true only when the migration call completes without throwing. The raw JSON count
     * that follows is logged only. Any exception is logged and turned into false.
     */
    override fun migrateOrCreateDatabase(logger: MyLogger): Boolean {
        logger.ii("Executing database migration...")

        return try {
            val newVersion = MyDatabaseUtil.executeMigrationAndGetDatabaseVersion(context, logger)
            logger.ii("Database migration completed successfully, version=$newVersion")

            val rawDataStore = SQLiteRawDataStore(logger)
            val rawDataCount = rawDataStore.countRawJson(context)
            logger.ii("Raw JSON data count after migration: $rawDataCount")

            true
        } catch (e: Exception) {
            logger.ee("Database migration failed", e)
            false
        }
    }

    /**
     * Returns true once the use case finishes. Exceptions from resetTabDataAsync are not caught,
     * so they reach the caller.
     */
    override suspend fun resetTabDataAsync(context: Context): Boolean {
        logger.dd { startTaskMessage() }
        val useCase = DeleteAllTabRecordsUseCase(context)
        useCase.resetTabDataAsync()
        logger.dd { completeTaskMessage() }
        return true
    }

    override fun gatherDatabaseInfoForDebug(
        tabInfo: PaneInfo?,
        dba: AccountIdWIN,
    ): String {
        var result = ""

        // The size is an integer number of KB. For example, 2,500,000 bytes / 1024 gives 2441
        // before comma formatting.
        val dbFile = context.applicationInfo.dataDir + "/databases/tabtweets.db"
        result +=
            File(dbFile).run {
                if (exists()) {
                    length().div(1024).toCommaSeparatedString + "KB"
                } else {
                    "not found"
                }
            }

        // The block's final value, result, becomes the return value. Each count query passes 0 as
        // its fallback.
        return MyDatabaseUtil.executeWithReadableDatabase(context, logger) { db ->
            result += "\n  account_tab_info: ${SQLiteUtil.getIntVal(db, "SELECT count(tabid) FROM account_tab_info", null, 0)}"
            result += "\n  tab_record: ${SQLiteUtil.getIntVal(db, "SELECT count(rid) FROM tab_record", null, 0)}"
            result += "\n  user_info: ${SQLiteUtil.getIntVal(db, "SELECT count(user_id) FROM user_info", null, 0)}"
            result +=
                "\n  user_pinned_tweet: ${SQLiteUtil.getIntVal(db, "SELECT count(user_id) FROM user_pinned_tweet", null, 0)}"

            // Lines for the current tab appear only when the pane has a tab key. The record count
            // is added only when a tab row already exists, because getTabId never creates one.
            if (tabInfo?.tabKey != null) {
                val tabid = AccountTabInfoUtil.getTabId(db, dba, tabKey = tabInfo.tabKey!!)
                result += "\n  tabid(current): $tabid"
                if (tabid != null) {
                    val records = MyDatabaseUtil.getTabRecordCount(db, tabid)
                    result += "\n  tab_record(current): $records"
                }
            }

            result += "\n  event_log: ${SQLiteUtil.getIntVal(db, "SELECT count(id) FROM event_log", null, 0)}"
            result +=
                "\n  api_call_history: ${SQLiteUtil.getIntVal(
                    db,
                    "SELECT count(id) FROM api_call_history",
                    null,
                    0,
                )}"

            result +=
                "\n  fediverse_relation: ${SQLiteUtil.getIntVal(
                    db,
                    "SELECT count(*) FROM fediverse_relation",
                    null,
                    0,
                )}"
            result +=
                "\n  fediverse_user_info: ${SQLiteUtil.getIntVal(
                    db,
                    "SELECT count(*) FROM fediverse_user_info",
                    null,
                    0,
                )}"
            result
        }
    }

    /**
     * Gives the same tab ID and record summary as the current-tab lines in
     * gatherDatabaseInfoForDebug, but on its own.
     */
    override fun getTabInfoForDebug(
        tabInfo: PaneInfo,
        dba: AccountIdWIN,
    ): String {
        return MyDatabaseUtil.executeWithReadableDatabase(context, logger) { db ->
            describeTabInfoForDebug(tabInfo, dba, db)
        }
    }

    /**
     * With a name, deletes every pinned-tweet row for that screen name. With null, deletes rows
     * whose updated_at is more than 15 days old. Does nothing if no writable database is obtained.
     * Only disk I/O and corruption errors are caught and logged; other exceptions propagate.
     */
    override fun deleteOldUserPinnedTweetRecords(name: ScreenName?) {
        Stats.useDBAccessNoSuspend {
            val db = MyDatabaseUtil.getWritableDatabaseWithRetry(context, logger) ?: return@useDBAccessNoSuspend

            // This start timestamp feeds the elapsed-time debug log after the delete.
            val swTotal = Clock.System.now().toEpochMilliseconds()
            try {
                val count: Int =
                    if (name != null) {
                        db.delete("user_pinned_tweet", "screen_name=?", arrayOf(name.rawValue))
                    } else {
                        val timeLimit =
                            Clock.System.now().toEpochMilliseconds() - (15 * 24 * 60 * 60 * 1000)
                        db.delete(
                            "user_pinned_tweet",
                            "updated_at < ?",
                            arrayOf(timeLimit.toString()),
                        )
                    }
                logger.ddWithElapsedTime({ deletedCountMessage(count) }, swTotal)
            } catch (e: SQLiteDiskIOException) {
                logger.e(e)
            } catch (e: SQLiteDatabaseCorruptException) {
                logger.e(e)
            }
        }
    }

    /**
     * Each public raw-data method forwards to a private helper, and each helper builds a fresh
     * SQLiteRawDataStore for the call.
     */
    override fun getSQLiteCompressedRawDataCount(): Int = getSQLiteCompressedRawDataCountLegacy()

    override fun getSQLiteRawDataCount(): Int = getSQLiteRawDataCountLegacy()

    override fun getSQLiteRawDataSize(): String = getSQLiteRawDataSizeLegacy()

    override val tabRecordCount: Int
        get() = tabRecordCountSQLDelight

    private fun getSQLiteCompressedRawDataCountLegacy(): Int = SQLiteRawDataStore(logger).countCompressedRawJson(context)

    private fun getSQLiteRawDataCountLegacy(): Int = SQLiteRawDataStore(logger).countRawJson(context)

    private fun getSQLiteRawDataSizeLegacy(): String = SQLiteRawDataStore(logger).getFileSizeAsString(context)

    /**
     * Reading this first forces the lazy database. Any failure is logged and reported as 0
     * records.
     */
    private val tabRecordCountSQLDelight: Int
        get() =
            try {
                database.tabRecordQueries.countAllTabRecords().executeAsOne().toInt()
            } catch (e: Exception) {
                logger.e(e)
                0
            }

    /**
     * OK starts a VacuumDBUseCase tied to the fragment's lifecycleScope, with isEntire passed
     * through. Cancel only closes the dialog.
     */
    override fun showVacuumDBTaskConfirmDialog(
        context: Context,
        fragmentLifecycleOwner: LifecycleOwner,
        isEntire: Boolean,
    ) {
        MyAlertDialog.Builder(context).apply {
            setAppIcon()
            setTitle(R.string.config_vacuum_db)
            setMessage(R.string.config_vacuum_db_confirm_message)
            setPositiveButton(R.string.common_ok) { _, _ ->
                val useCase = VacuumDBUseCase(context, fragmentLifecycleOwner.lifecycleScope, isEntire)
                useCase.start()
            }
            setNegativeButton(R.string.common_cancel, null)
            create().show()
        }
    }

    companion object {
        private fun completeTaskMessage(): String {
            return "complete task"
        }

        private fun startTaskMessage(): String {
            return "start task"
        }

        private fun provideDatabase(): FennoRiaDatabase {
            return DatabaseProvider.mainDatabase
        }

        /**
         * Returns an empty string when the pane has no tab key. When no row exists, it returns
         * "tabid=null" without a record count.
         */
        private fun describeTabInfoForDebug(
            paneInfo: PaneInfo,
            accountForTab: AccountIdWIN,
            db: SQLiteDatabase,
        ): String {
            var result = ""
            if (paneInfo.tabKey != null) {
                val tabId = AccountTabInfoUtil.getTabId(db, accountForTab, tabKey = paneInfo.tabKey!!)
                result = "tabid=$tabId"
                if (tabId != null) {
                    val tabRecordCount = MyDatabaseUtil.getTabRecordCount(db, tabId)
                    result += ", record=$tabRecordCount"
                }
            }
            return result
        }

        /**
         * This is built only inside the debug log lambda used by deleteOldUserPinnedTweetRecords.
         */
        private fun deletedCountMessage(count: Int): String {
            return "$count user_pinned_tweet deleted () [{elapsed}ms]"
        }
    }
}
