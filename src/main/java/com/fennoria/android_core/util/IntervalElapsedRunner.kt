/*
 * Runs an operation at most once per interval for each label. The time of the last run is kept in
 * epoch milliseconds in the current PrefUtil2 preferences, under a key built from the label. Each
 * call reads that time and checks whether enough whole seconds have passed. Only after the
 * operation returns does it record the new time.
 */
package com.fennoria.android_core.util

import com.fennoria.common.config.PrefUtil2
import jp.quasatro.util.MyLogger
import kotlin.time.Clock
class IntervalElapsedRunner(private val logger: MyLogger) {
    fun doIntervalLogic(intervalSec: Int, logLabel: String, operation: () -> Unit) {
        val prefMainUtil = PrefUtil2.getCurrent()
        // Callers that pass the same logLabel share one timer.
        val keyLastDone = "lastRunAtOf_$logLabel"

        var executeOperation = false
        val lastDone = prefMainUtil.getLong(keyLastDone, 0L)
        // 0 is the default for a missing key, so a label that has never run always runs.
        if (lastDone == 0L) {
            logger.dd { "[$logLabel] 初回実行" }
            executeOperation = true
        } else {
            val intervalActualMs = Clock.System.now().toEpochMilliseconds() - lastDone

            // Elapsed milliseconds are cut down to whole seconds. With intervalSec 30, 29999 ms
            // gives 29 and the run is skipped, while 30000 ms gives 30 and it runs. A clock set
            // back makes the value negative, which also skips.
            val ms = intervalActualMs / 1000

            if (ms < intervalSec) {
                logger.dd {
                    "[$logLabel] 経過時間[${ms}sec] < ${intervalSec}sec なのでスキップ"
                }
            } else {
                logger.dd {
                    "[$logLabel] 経過時間[${ms}sec] > ${intervalSec}sec なので実行"
                }
                executeOperation = true
            }
        }
        if (executeOperation) {
            operation.invoke()

            // The time is written after the operation, so an operation that throws leaves the old
            // time and is tried again on the next call.
            prefMainUtil.edit { editor ->
                editor.putLong(keyLastDone, Clock.System.now().toEpochMilliseconds())
            }
            logger.dd { "[$logLabel] 実行完了" }
        }
    }
}
