/*
 * Clears all saved tab data from two SQLite databases while a horizontal progress dialog is shown.
 * resetTabDataAsync opens the dialog on the main thread, runs doInBackground on the IO dispatcher,
 * and closes the dialog in a finally block, so it also closes when the work throws. doInBackground
 * empties raw_data first and then the four tab-related tables. It reports each step through
 * publishProgress, out of PROGRESS_MAX.
 */
package com.fennoria.db_impl

import android.content.Context
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import jp.quasatro.util.ProgressDialogSupport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import kotlin.time.Clock
import java.lang.ref.WeakReference

class DeleteAllTabRecordsUseCase(
    context: Context,
) :
    KoinComponent {
    companion object {
        private const val PROGRESS_MAX = 10
    }

    /**
     * The context is held weakly. If it has been collected, the dialog gets null and
     * doInBackground returns without deleting anything.
     */
    private val mContextRef: WeakReference<Context> = WeakReference(context)
    private val progressDialogSupport: ProgressDialogSupport by lazy {
        ProgressDialogSupport()
    }

    private val logger = MyLogger("")

    // 全タブデータの削除タスク
    suspend fun resetTabDataAsync() {
        withContext(Dispatchers.Main) {
            progressDialogSupport.showHorizontal(
                mContextRef.get(),
                "Clearing...",
                PROGRESS_MAX
            )
            try {
                // バックグラウンド処理
                withContext(Dispatchers.IO) {
                    doInBackground()
                }
            } finally {
                // 進捗ダイアログを消す
                progressDialogSupport.close()
            }
        }
    }

    // タスク実行
    private suspend fun doInBackground(): Void? {
        // This return happens before the try block, so neither Stats counter changes.
        val context = mContextRef.get() ?: return null
        val stopwatch = Clock.System.now().toEpochMilliseconds()
        logger.dd { "start" }

        try {
            // This increment is paired with incClosedDBAccessCount in the finally block, which
            // also runs on either early return below.
            Stats.sDBAccessingCount++

            publishProgress(1, PROGRESS_MAX)

            // delete raw data
            SQLiteRawDataStore(this.logger).getWritableDatabaseWithRetry(context)
                ?.let { db ->
                    var i = db.delete("raw_data", null, null)
                    logger.ii("sqlite, deleted raw_data[$i]")

                    publishProgress(3, PROGRESS_MAX)

                    // トランザクションチェック
                    if (!db.inTransaction()) {
                        logger.ww("no transaction")
                    }
                    publishProgress(4, PROGRESS_MAX)

                    logger.iiWithElapsedTime("delete raw_data db: [{elapsed}ms]", stopwatch)
                    publishProgress(5, PROGRESS_MAX)
                }
                ?: return null

            // This line is reached only when the raw database opened, because the let block above
            // ends in a non-null Unit. If that database is null, the tab tables are left
            // untouched.
            MyDatabaseUtil.getWritableDatabaseWithRetry(context, logger)?.let {
                publishProgress(6, PROGRESS_MAX)
                var i = it.delete("tab_record", null, null)
                logger.ii("deleted tab_record[$i]")
                publishProgress(7, PROGRESS_MAX)

                i = it.delete("account_tab_info", null, null)
                logger.ii("deleted account_tab_info[$i]")
                publishProgress(8, PROGRESS_MAX)

                i = it.delete("user_pinned_tweet", null, null)
                logger.ii("deleted user_pinned_tweet[$i]")

                i = it.delete("event_log", null, null)
                logger.ii("deleted event_log[$i]")

                publishProgress(9, PROGRESS_MAX)
            } ?: return null

            publishProgress(10, PROGRESS_MAX)

            // The elapsed time counts from the stopwatch taken before any delete, so it covers
            // both databases.
            logger.iiWithElapsedTime("deleted [{elapsed}ms]", stopwatch)
        } catch (e: OutOfMemoryError) {
            // Only OutOfMemoryError is caught here. Other exceptions propagate, and
            // resetTabDataAsync still closes the dialog.
            logger.e(e)
        } finally {
            Stats.incClosedDBAccessCount()
        }
        return null
    }

    private suspend fun publishProgress(progress: Int, max: Int) {
        // This switches back to Main because the dialog is updated from the IO context in
        // doInBackground.
        withContext(Dispatchers.Main) {
            logger.dd { "progress $progress/$max" }
            progressDialogSupport.setProgressMax(
                progress,
                max
            )
        }
    }
}
