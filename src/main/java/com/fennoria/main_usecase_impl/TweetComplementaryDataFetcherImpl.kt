/*
 * Collects tweet ids that need extra data and starts a background fetch through
 * FennoRiaController.fetchComplementaryData, which receives this object and so can reach the
 * shared id set and counters. reserve adds ids under lock and launches a new job only when none
 * started within the timeout or the last one was cancelled; otherwise the ids wait in the set. An
 * LRU map counts repeated requests per status key within short bursts.
 */
package com.fennoria.main_usecase_impl

import android.app.Activity
import android.util.LruCache
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.main_usecase_api.TweetComplementaryDataFetcher
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class TweetComplementaryDataFetcherImpl : TweetComplementaryDataFetcher, KoinComponent {

    companion object {
        /**
         * 900,000 ms, i.e. 15 minutes between fresh starts unless the last job was cancelled.
         */
        private const val TIMEOUT_MS = 60 * 1000 * 15  // allow 15 minutes
        private const val RETRY_INTERVAL_MS = 3000 // 3sec
        const val COLLECTION_TIME_MS = 800L // 0.8s
        const val DELAY_MS = 500L
    }

    internal val logger by lazy {
        MyLogger("[TweetComplementaryDataFetcher]: ")
    }

    override val getReservedAt: Long get() = reservedAt

    private val ids = HashSet<Long>()
    override val targetIdsCount: Int
        get() = ids.size

    override var loadingIdsCount = 0
    /**
     * Zero until the first start, so the first reserve sees a huge elapsed time and launches.
     */
    var reservedAt: Long = 0
    var job: Job? = null
    val lock = Any()

    class RequestCountHolder {
        private val firstRequestAt = System.currentTimeMillis()
        var lastRequestAt = firstRequestAt
        var requestCount = 0

        override fun toString(): String {
            // Reads like "3/12s": three requests over the twelve seconds since the holder was
            // made.
            val sec = (System.currentTimeMillis() - firstRequestAt) / 1000
            return "$requestCount/${sec}s"
        }
    }

    /**
     * Holds at most 50 status keys; evicting one drops its count, so its next lookup starts from a
     * new holder.
     */
    private val requestCounter = LruCache<Long, RequestCountHolder>(50)

    override fun reserve(activity: Activity, tweetIds: List<Long>) {
        if (activity !is FennoRiaInterface) return
        synchronized(lock) {
            ids.addAll(tweetIds)

            val now = System.currentTimeMillis()
            val elapsed = now - reservedAt
            val cur = job
            if (elapsed > TIMEOUT_MS || cur?.isCancelled == true) {

                logger.d("▼予約開始: 経過時間[${elapsed/1000}s], active[${job?.isActive}], cancel[${job?.isCancelled}]")

                // とりあえず全取得
                startCoroutine(activity)

                reservedAt = now
                logger.d(" reserved at[$now], target[${ids.size}], loading[$loadingIdsCount], active[${job?.isActive}], cancel[${job?.isCancelled}]")
            }
        }
    }

    fun startCoroutine(tpi: FennoRiaInterface) {
        // とりあえず全取得
        job = tpi.launch(tpi.coroutineContext) {
            FennoRiaController.fetchComplementaryData(this@TweetComplementaryDataFetcherImpl, tpi)
        }
    }

    fun getContinuousRequestCountOf(statusKey: Long): RequestCountHolder {
        val requestCountHolder1 = requestCounter[statusKey]
        return if (requestCountHolder1 == null) {
            val newHolder = RequestCountHolder()
            requestCounter.put(statusKey, newHolder)
            newHolder
        } else {
            val cur = System.currentTimeMillis()
            // Bursts are judged by lastRequestAt: a holder touched at t=0 is returned at t=4000
            // ms, but at t=6000 ms it is replaced by one with count zero.
            if (cur - requestCountHolder1.lastRequestAt < 5000L) {
                // within 5sec from last request
                requestCountHolder1
            } else {
                // reset
                val newHolder = RequestCountHolder()
                requestCounter.put(statusKey, newHolder)
                newHolder
            }
        }
    }
}
