/*
 * Runs a block at most once per interval for each key. The last completion time is kept in shared
 * preferences under "lastRunAtOf_" plus the key.
 */
package com.fennoria.shared_core.util

import androidx.core.content.edit
import com.fennoria.common.util.PrefUtil
import jp.quasatro.util.MyLogger

/**
 * 処理を前回実行からのインターバルが経過した場合に限る runner
 */
class IntervalElapsedRunner(private val logger: MyLogger) {
    /**
     * A stored 0 means the block has never run, so it runs at once. Otherwise the elapsed seconds
     * are truncated: with intervalSec 60, a gap of 59.9 s counts as 59 and is skipped. The
     * timestamp is saved only after logic returns, so a block that throws is run again on the next
     * call.
     */
    fun doIntervalLogic(intervalSec: Int, logicKey: String, logic: () -> Unit) {
        val prefs = PrefUtil.sharedPreferences
        val prefKey = "lastRunAtOf_${logicKey}"
        val lastRunAt = prefs.getLong(prefKey, 0)
        if (lastRunAt == 0L) {
            logger.dd { "[$logicKey] 初回実行" }
        } else {
            val elapsedSec = (System.currentTimeMillis() - lastRunAt) / 1000
            if (elapsedSec < intervalSec) {
                logger.dd { "[$logicKey] 経過時間[${elapsedSec}sec] < $intervalSec" + "sec なのでスキップ" }
                return
            }
            logger.dd { "[$logicKey] 経過時間[${elapsedSec}sec] > $intervalSec" + "sec なので実行" }
        }
        logic.invoke()

        prefs.edit {
            putLong(prefKey, System.currentTimeMillis())
        }
        logger.dd { "[$logicKey] 実行完了" }
    }
}
