/*
 * Runs a database cleanup from a lifecycle scope while a horizontal progress dialog shows steps 1
 * to 3. start shows the dialog, runs doDelete on the Default dispatcher, then closes the dialog
 * and shows the returned report in an alert. doDelete opens the writable database, compresses raw
 * data, removes old raw data through the raw store, vacuums, and reports before and after sizes of
 * both databases. Progress and message updates from the worker are posted back through the
 * lifecycle scope to the dialog.
 */
package com.fennoria.db_impl

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.fennoria.public_resource.R
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.ProgressDialogSupport
import jp.quasatro.util.TkConfig
import jp.quasatro.util.toCommaSeparatedString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import java.io.File

class VacuumDBUseCase(
    val context: Context,
    private val lifecycleScope: LifecycleCoroutineScope,
    val finishActivityOnSuccess: Boolean,
) : KoinComponent {
    val logger = MyLogger("")

    /**
     * Created on first access, the showHorizontal call in start; the publish helpers reuse that
     * same instance.
     */
    private val progressDialogSupport: ProgressDialogSupport by lazy {
        ProgressDialogSupport()
    }

    private fun doDelete(): String? {
        // DBオープン
        val startTick = kotlin.time.Clock.System.now().toEpochMilliseconds()
        // A null database makes doDelete return null, so start closes the dialog and shows no
        // alert.
        val writableDatabase = MyDatabaseUtil.getWritableDatabaseWithRetry(context, logger) ?: return null
        val dbFile = File(writableDatabase.path)
        // Sizes are read before any step so the report can compare them after the vacuum.
        val beforeDbSize = dbFile.length()

        val raw = SQLiteRawDataStore(logger)
        val beforeRawDbSize = raw.getFileSize(context)
        var resultMessage = ""

        // まず無圧縮データを圧縮しておく
        val compressedRawDataLog = raw.migrateToCompressedRawData(context) { message ->
            logger.dd { message }
            publishMessage(message)
        }
        if (TkConfig.debugMode) {
            resultMessage += "$compressedRawDataLog\n\n"
        }
        logger.ddWithElapsedTime({ "Compressed [{elapsed}ms]" }, startTick)

        // Progress values 1, 2 and 3 match the maximum of 3 given to showHorizontal in start.
        publishProgress(1)

        val oldAndNotRelatedRawDataResult =
            raw.doRemoveOldAndNotRelatedRawData(context, writableDatabase) { message ->
                logger.dd { message }
                publishMessage(message)
            }
        if (TkConfig.debugMode) {
            resultMessage += oldAndNotRelatedRawDataResult + "\n"
        }
        logger.ddWithElapsedTime({ "raw_data deleted [{elapsed}ms]" }, startTick)

        publishProgress(2)
        publishMessage("Vacuuming...")
        SQLiteUtil.doVacuum(writableDatabase)
        logger.ddWithElapsedTime({ "vacuum done [{elapsed}ms]" }, startTick)
        publishMessage("Done.")
        resultMessage += "Cleared"

        // Read only after doVacuum returns, so the difference covers all three steps.
        val afterDbSize = dbFile.length()
        resultMessage += "\n\n"
        resultMessage += "SQLite DB Size: ${(beforeDbSize / 1024L).toCommaSeparatedString}KB -> ${(afterDbSize / 1024L).toCommaSeparatedString}KB\n"
        // Example: 10,485,760 bytes before and 7,864,320 after give 25.0, shown as 25 after toInt
        // truncation; sizes above print as KB by integer division.
        val reducedDbRatio100 = (beforeDbSize - afterDbSize) * 100.0 / beforeDbSize
        resultMessage += "(${reducedDbRatio100.toInt()}% reduced)\n"

        val afterRawDbSize = raw.getFileSize(context)
        resultMessage += "SQLite Raw DB Size: ${(beforeRawDbSize / 1024L).toCommaSeparatedString}KB -> ${
            (afterRawDbSize / 1024L).toCommaSeparatedString
        }KB\n"
        val reducedRawDbRatio100 = (beforeRawDbSize - afterRawDbSize) * 100.0 / beforeRawDbSize
        resultMessage += "(${reducedRawDbRatio100.toInt()}% reduced)\n"

        // done
        publishProgress(3)

        return resultMessage
    }

    // called from background thread
    private fun publishMessage(message: String) {
        // Each call launches its own coroutine on the lifecycle scope's main dispatcher, so
        // doDelete does not wait for the dialog update.
        lifecycleScope.launch {
            progressDialogSupport.setMessage(message)
        }
    }

    // called from background thread
    private fun publishProgress(progress: Int) {
        lifecycleScope.launch {
            logger.dd { "progress: $progress" }
            progressDialogSupport.setProgress(progress)
        }
    }

    fun start() {
        lifecycleScope.launch {
            // プログレスダイアログ開始
            progressDialogSupport.showHorizontal(context, "Cleaning...", 3)
            logger.dd { "start" }
            // withContext suspends this coroutine until doDelete returns, keeping database work
            // off the main thread; the dialog closes afterward with or without a report.
            val resultMessage = withContext(Dispatchers.Default) {
                doDelete()
            }
            progressDialogSupport.close()
            if (resultMessage != null) {
                logger.dd { "done" }
                val builder = MyAlertDialog.Builder(context)
                builder.setAppTitleWithIcon()
                builder.setMessage(resultMessage)
                // The activity finishes only when the flag is set and context is an Activity;
                // otherwise OK does nothing more.
                builder.setPositiveButton(R.string.common_ok) { _, _ ->
                    if (finishActivityOnSuccess) {
                        (context as? Activity)?.finish()
                    }
                }
                builder.show()
            }
        }
    }
}
