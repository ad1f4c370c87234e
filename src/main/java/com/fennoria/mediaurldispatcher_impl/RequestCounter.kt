package com.fennoria.mediaurldispatcher_impl

import jp.quasatro.util.MyLog
import kotlin.time.Clock

/**
 * Counts distinct ids recorded within the last durationSec seconds. Entries are pruned only when
 * the count is read.
 */
internal class RequestCounter(private val durationSec: Int) {
    private val accessTimeQueue = ArrayList<Pair<Long, String>>()

    fun addCount(id: String) {
        synchronized(accessTimeQueue) {
            // An id already in the queue is not added again and keeps its first time while that
            // time is within the window. Repeated calls therefore never extend its window or raise the count.
            val now = Clock.System.now().toEpochMilliseconds()
            for (i in accessTimeQueue.indices) {
                if (accessTimeQueue[i].second == id) {
                    if ((now - accessTimeQueue[i].first) > durationSec * 1000L) {
                        accessTimeQueue[i] = Pair(now, id)
                    }
                    return
                }
            }
            accessTimeQueue.add(
                Pair(
                    now,
                    id
                )
            )
        }
    }

    fun countInLastLimitSec(): Int {
        // Converts seconds to the unit of the stored times. For example, 60 seconds gives 60000.
        val lastLimitSec = durationSec * 1000L
        synchronized(accessTimeQueue) {
            val currentTime = Clock.System.now().toEpochMilliseconds()

            MyLog.dd("before times: [${accessTimeQueue.size}] : " + accessTimeQueue.joinToString { "${currentTime - it.first}" })

            // durationSec 秒よりも古いものを捨てる
            accessTimeQueue.removeAll { (currentTime - it.first) > lastLimitSec }

            MyLog.dd("after times: [${accessTimeQueue.size}] : " + accessTimeQueue.joinToString { "${currentTime - it.first}" })

            // 現在の件数
            return accessTimeQueue.size
        }
    }
}
