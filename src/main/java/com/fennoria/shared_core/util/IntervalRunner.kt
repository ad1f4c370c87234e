/*
 * Runs a block at most once per interval by keeping its last completion time in shared preferences
 * under a name built from logicKey. Callers share the same throttle only when they pass the same
 * logicKey.
 */
package com.fennoria.shared_core.util

import androidx.core.content.edit

import com.fennoria.common.util.PrefUtil

import jp.quasatro.util.MyLogger

class IntervalRunner(private val logger: MyLogger) {

    fun doIntervalLogic(intervalSec: Int, logicKey: String, logic: () -> Unit) {
        val pref = PrefUtil.sharedPreferences
        val key = "lastRunAtOf_$logicKey"
        // A stored 0 means the block has never run. With intervalSec 60, an elapsed 59.9s becomes
        // 59 by integer division and is skipped, while 60.4s becomes 60 and runs.
        val lastRunAt = pref.getLong(key, 0)
        if (lastRunAt == 0L) {
            logger.dd("[$logicKey] 初回実行")
        } else {
            val elapsedSec = (System.currentTimeMillis() - lastRunAt) / 1000
            if (elapsedSec < intervalSec) {
                logger.dd("[$logicKey] 経過時間[${elapsedSec}sec] < ${intervalSec}sec なのでスキップ")
                return
            }
            logger.dd("[$logicKey] 経過時間[${elapsedSec}sec] > ${intervalSec}sec なので実行")
        }

        logic()

        // This time is written only after logic returns, so a logic that throws leaves the old
        // time and is retried on the next call. The interval counts from completion, not from
        // start.
        pref.edit {
            putLong(key, System.currentTimeMillis())
        }
        logger.dd("[$logicKey] 実行完了")
    }
}
