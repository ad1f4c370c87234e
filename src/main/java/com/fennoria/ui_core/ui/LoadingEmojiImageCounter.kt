package com.fennoria.ui_core.ui

import kotlinx.coroutines.delay
import kotlin.time.Clock
import kotlin.random.Random

/**
 * Per-url count of loads in progress, shared between callers; every read or write holds the map's
 * own lock.
 */
object LoadingEmojiImageCounter {
    private val loadingImageUrlCount: HashMap<String, Int> = hashMapOf()
    private fun isLoading(url: String): Boolean {
        synchronized(loadingImageUrlCount) {
            return loadingImageUrlCount.containsKey(url)
        }
    }

    // Returns true if the url was already being loaded (the counter is incremented)
    fun addLoadingImage(url: String): Boolean {
        synchronized(loadingImageUrlCount) {
            // The check and the increment sit in one lock, so two callers cannot both see the url
            // as absent and both get false.
            return if (loadingImageUrlCount.containsKey(url)) {
                val count = loadingImageUrlCount[url]!!
                loadingImageUrlCount[url] = count + 1
                true
            } else {
                loadingImageUrlCount[url] = 1
                false
            }
        }
    }

    /**
     * Removes the url whatever its count, so any caller waiting on it sees the load as finished at
     * its next poll.
     */
    fun delete(url: String) {
        synchronized(loadingImageUrlCount) {
            loadingImageUrlCount.remove(url)
        }
    }

    val loadingImageUrlCountSize: Int get() = synchronized(loadingImageUrlCount) { loadingImageUrlCount.size }

    /**
     * Returns 0 for a url that is not in progress or has been deleted.
     */
    fun queueCount(url: String): Int {
        synchronized(loadingImageUrlCount) {
            return loadingImageUrlCount[url] ?: 0
        }
    }

    /**
     * Returns true as soon as the url leaves the map, and false once the elapsed value passes 3 *
     * 1000.
     */
    suspend fun waitUntilLoadedOrTimeout(url: String): Boolean {
        val t0 = Clock.System.now().toEpochMilliseconds()
        // 読み込み完了まで待機
        while (true) {
            if (!isLoading(url)) return true // 待機完了
            // The random 200–300 ms gap keeps callers waiting on the same url from polling in
            // lockstep.
            delay(Random.nextLong(200L, 300L))
            val t1 = Clock.System.now().toEpochMilliseconds()
            val durationMills = t1 - t0
            if (durationMills > 3 * 1000) break // タイムアウトのためbreak
        }
        // On timeout the entry is dropped, so the next addLoadingImage for this url returns false
        // and starts a new load.
        delete(url)
        return false // タイムアウト
    }
}
