/*
 * Collects requested keys in a shared set and fetches them in batches on a background coroutine.
 * reserveIn adds keys under the lock and starts a round only when none is pending. A round waits
 * COLLECTION_TIME_MS so more keys can arrive, then takes at most oneTimeFetchElementCount keys and
 * passes them to oneFetcher. If keys remain, the next round is chained. When no round follows,
 * reservedAt and job are cleared so the next reserveIn can start again.
 */
package com.fennoria.pf_core.async_fetcher

import com.fennoria.domain.Stats
import com.fennoria.domain.SynchronizedLock
import com.fennoria.domain.synchronized
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Clock

/**
 * 一定時間内の要求をバッファリングして非同期に一括取得するクラス
 */
abstract class AbstractAsyncFetcher2<T>(

        private val implClassName: String,     // for logging
        private val oneTimeFetchElementCount: Int,  // 1回のリクエストに含める要素数

        ) {
    companion object {
        const val COLLECTION_TIME_MS = 800L     // 要求を集める時間
        /**
         * Used by reserveIn: a round started more than 15 minutes ago no longer blocks a new one,
         * even if its job is still active.
         */
        private const val TIMEOUT_MS = 15 * 60 * 1000   // if lastTime is older than this, reserve new fetch request
    }

    // for logging
    val logger : MyLogger by lazy {
        MyLogger(implClassName)
    }

    /**
     * Pending keys shared by callers and rounds. Being a set, a key requested twice before a round
     * takes it is fetched once.
     */
    val ids = HashSet<T>()

    private var job : Job? = null

    open var loadingIdsCount : Int = 0
    /**
     * Start time of the current round in epoch milliseconds; 0 when no round is pending.
     */
    var reservedAt = 0L
    private val lock = SynchronizedLock()

    /**
     * Keys added while a round is pending only join the set; they are picked up by that round or a
     * chained one.
     */
    suspend fun reserveIn(scope : CoroutineScope, list : List<T>) {
        lock.synchronized {
            ids.addAll(list)

            // current time in milliseconds
            val now = Clock.System.now().toEpochMilliseconds()
            val duration = now - reservedAt
            if (duration > TIMEOUT_MS || job?.isCancelled == true) {
                logger.dd {"▼予約開始: 経過時間[${duration / 1000}s], active[${job?.isActive}], cancel[${job?.isCancelled}]" }
                startCoroutine(scope)
                // ★予約時刻を記録する
                reservedAt = now
                logger.dd {" reserved at[$now], target[${ids.size}], loading[$loadingIdsCount], active[${job?.isActive}], cancel[${job?.isCancelled}]" }
            }
        }
    }

    /**
     * Chained rounds do not update reservedAt, so reserveIn keeps treating the chain as pending.
     */
    private fun startCoroutine(scope : CoroutineScope) {
        val context = Dispatchers.IO
        job = scope.launch(context) {
            // Set when a follow-up round has been launched, so the finally block keeps that
            // round's job and reservedAt.
            var nextReserved = false
            try {
                try {
                    Stats.sRunningTaskSet.add("$implClassName.waiting")
                    delay(COLLECTION_TIME_MS)
                    Stats.sRunningTaskSet.remove("$implClassName.waiting")
                    Stats.sRunningTaskSet.add("$implClassName.loading")

                    val targetIds = lock.synchronized {
                        // get target items
                        val keysCount = ids.size
                        logger.dd { "ids count: $keysCount" }
                        if (keysCount <= oneTimeFetchElementCount) {
                            ids.toList().also {
                                ids.clear()
                            }
                        } else {
                            // For example, with 120 pending keys and a limit of 50, the chunks are
                            // 50, 50 and 20. This round takes the first 50, and the other 70 go
                            // back into the set for the next round.
                            val twoParts = ids.chunked(oneTimeFetchElementCount)
                            val result = twoParts[0].toList()
                            // reset
                            ids.clear()
                            for (i in 1 until twoParts.size) {
                                ids.addAll(twoParts[i])
                            }
                            logger.dd { "${oneTimeFetchElementCount}件を超えているので分離してリクエスト発行: $keysCount => ${result.size} + ${ids.size}" }
                            result
                        }
                    }

                    // mark as loading
                    loadingIdsCount = targetIds.size

                    // do fetch
                    oneFetcher(targetIds)

                    // coroutine再発行の予約
                    if (ids.isNotEmpty()) {
                        nextReserved = true
                        scope.launch {
                            logger.dd { "===== reserve next time[${ids.size}]" }
                            startCoroutine(scope)
                        }
                    }
                } catch (e : Exception) {
                    logger.ee(e)
                    logger.ii("例外発生のため一時停止開始")
                    // Pauses for 10 minutes before the finally block clears state. Meanwhile
                    // reservedAt is still recent, so reserveIn only collects keys.
                    delay(10 * 60 * 1000L)
                    logger.ii("例外発生による一時停止解除")
                }
            } finally {
                Stats.sRunningTaskSet.remove("$implClassName.waiting")
                Stats.sRunningTaskSet.remove("$implClassName.loading")
                // mark as not loading
                loadingIdsCount = 0
                // Unless a next round is reserved, resetting to 0 makes the next reserveIn see an
                // elapsed time far above the timeout, so it starts a fresh fetch.
                lock.synchronized {
                    // Clearing job and reservedAt is done under the same lock that reserveIn uses.
                    // This keeps a reserveIn call from seeing only half of the reset.
                    if (!nextReserved) {
                        reservedAt = 0L
                        job = null
                    }
                }
            }
        }
    }

    /**
     * Receives one batch of at most oneTimeFetchElementCount keys. Any exception it throws
     * triggers the 10-minute pause.
     */
    abstract suspend fun oneFetcher(ids : List<T>)
}
