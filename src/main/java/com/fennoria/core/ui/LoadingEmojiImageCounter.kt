/*
 * Counts, per image URL, how many emoji tag requests share one in-flight download, so that only
 * the first one loads and the rest poll until it finishes. Every access locks the map, so several
 * threads or coroutines can use it. delete removes a whole entry, which releases all of that URL's
 * waiters at once.
 */
package com.fennoria.core.ui

import kotlinx.coroutines.delay
import kotlin.random.Random

/**
 * emojiタグ処理のうち、画像URLのロード中の数を管理する
 */
internal object LoadingEmojiImageCounter {
    private val loadingImageUrlCount = HashMap<String, Int>()

    private fun isLoading(imageUrl: String): Boolean = synchronized(loadingImageUrlCount) {
        loadingImageUrlCount.containsKey(imageUrl)
    }

    /**
     * Returns false to the first caller, who should start the load, and true to later callers, who
     * should wait; three calls give false, true, true and a count of 3.
     */
    fun addLoadingImage(imageUrl: String): Boolean = synchronized(loadingImageUrlCount) {
        if (!loadingImageUrlCount.containsKey(imageUrl)) {
            loadingImageUrlCount[imageUrl] = 1
            return false // not loading (注意)
        } else {
            loadingImageUrlCount[imageUrl] = loadingImageUrlCount[imageUrl]!! + 1
            return true // loading
        }
    }

    fun delete(imageUrl: String) {
        synchronized(loadingImageUrlCount) {
            loadingImageUrlCount.remove(imageUrl)
        }
    }

    val loadingImageUrlCountSize: Int
        get() = synchronized(loadingImageUrlCount) { loadingImageUrlCount.size }

    fun queueCount(imageUrl: String): Int = synchronized(loadingImageUrlCount) {
        loadingImageUrlCount[imageUrl] ?: 0
    }

    /**
     * 指定の画像のロード完了を待つ。3秒でタイムアウトする。
     *
     * @return true.. 画像のロード完了
     * @return false.. ロードが終わらずに離脱
     */
    suspend fun waitUntilLoadedOrTimeout(imageUrl: String): Boolean {
        val startMs = System.currentTimeMillis()
        while (isLoading(imageUrl)) {

            // 200ms～300ms のランダム時間だけ待機
            delay(Random.nextLong(200L, 300L))

            // NG. 3秒以上の場合はキューから削除して終了
            if (System.currentTimeMillis() - startMs > 3000) {
                delete(imageUrl)
                return false
            }
        }

        // ロード完了
        return true
    }
}
