/*
 * Loads a JSON payload from a cache file or from an API call that subclasses supply, and turns it
 * into T with createObject. Every read goes through loadJsonAsync: when isDiskFirst is true it
 * calls the API and writes the result to store; when false it reads the file and calls the API
 * only if that read returns null. The OrNull variants log any Exception and return null instead of
 * throwing. An optional listener runs before each API call. A staleness check can launch an API
 * reload in the background.
 */
package com.fennoria.core.repository

import jp.quasatro.util.MyLogger
import jp.quasatro.util.toCommaSeparatedString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class AbstractCacheFileRepository2<T>(
    val logger: MyLogger
) {
    /**
     * Read on every API load, so a listener set later affects only later loads; null means no step
     * runs before the call.
     */
    private var onBeforeAPICall: (suspend () -> Unit)? = null

    abstract val store: AccountCacheFileDataStore2

    abstract suspend fun loadJsonFromAPI(): String
    abstract fun createObject(jsonText: String): T

    open suspend fun loadAsync(isDiskFirst: Boolean): T {
        return createObject(loadJsonAsync(isDiskFirst))
    }

    suspend fun loadAsyncOrNull(isDiskFirst: Boolean): T? {
        return try {
            loadAsync(isDiskFirst)
        } catch (e: Exception) {
            logger.ee(e)
            null
        }
    }

    suspend fun loadFromFile(): T? {
        return loadJsonFromFile()?.let { createObject(it) }
    }

    suspend fun loadFromFileOrNull(): T? {
        return try {
            loadFromFile()
        } catch (e: Exception) {
            logger.ee(e)
            null
        }
    }

    /**
     * JSONを読み込む
     *
     * @param isDiskFirst    true の場合はAPIから読み込んで保存する。false の場合はまずファイルから読み込み、無ければAPIから読み込む。
     */
    suspend fun loadJsonAsync(isDiskFirst: Boolean): String {
        return if (isDiskFirst) {
            loadJsonFromAPIAndStore()
        } else {
            // The fallback happens only when the file read returns null; an exception from store
            // propagates and the API is not called.
            loadJsonFromFile() ?: loadJsonFromAPIAndStore()
        }
    }

    suspend fun loadJsonAsyncOrNull(isDiskFirst: Boolean): String? {
        return try {
            loadJsonAsync(isDiskFirst)
        } catch (e: Exception) {
            logger.ee(e)
            null
        }
    }

    suspend fun loadJsonFromFile(): String? {
        val jsonString = withContext(Dispatchers.IO) {
            store.loadAsString() // ファイルから読み込み
        }
        logger.dd { loadedFromFileMessage(jsonString) }
        return jsonString
    }

    private suspend fun loadJsonFromAPIAndStore(): String {
        // 何かしら事前処理必要な場合はここに
        onBeforeAPICall?.invoke()

        return withContext(Dispatchers.IO) {
            val jsonString = loadJsonFromAPI() // APIから読み込み
            logger.dd { loadedFromAPIMessage(jsonString) }
            // The file is written only after loadJsonFromAPI returns, so if the API call throws,
            // the existing cache file is left as it was.
            store.saveAsString(jsonString)     // ファイルに保存
            logger.dd { "saved: ${store.cacheFilename}" }

            jsonString
        }
    }

    fun deleteCacheFile(): Boolean {
        return store.delete()
    }

    /**
     * Recomputed by store on each access.
     */
    val expired: Boolean get() {
        return store.isExpired()
    }

    /**
     * 必要なら期限切れかどうかをチェックして期限切れなら更新
     *
     * @param limitSec 期限[sec]。経過時間がこの値より大きければ期限切れ。
     * @return 期限切れの場合は true を返す
     */
    fun refreshOnAnotherCoroutineIfExpired(
        limitSec: Int,
        scope: CoroutineScope
    ): Boolean {
        // 経過時間[sec]を取得
        val elapsedSec = store.getElapsedSec()

        // 期限切れチェック
        if (elapsedSec > limitSec) {
            // 期限切れの場合
            logger.dd { expiredMessage(limitSec, elapsedSec) }

            // 更新開始
            scope.launch {
                // APIから更新
                try {
                    // true なのでAPIから読み込んで保存する
                    val isDiskFirst = true
                    // launch returns at once, so the caller gets true before this reload finishes.
                    // Errors are logged here, not thrown. The check is strict: with limit 60, an
                    // elapsed 60 is still within the limit and 61 reloads.
                    loadJsonAsync(isDiskFirst)
                } catch (e: Exception) {
                    logger.ee(e)
                }
            }

            //期限切れ
            return true
        } else {
            // まだ期限内
            logger.dd { notExpiredMessage(limitSec, elapsedSec) }
            //期限内
            return false
        }
    }

    companion object {
        private fun loadedFromFileMessage(jsonString: String?): String {
            // When the file gave nothing this is null, so the message shows "[null]".
            val lengthText = jsonString?.length?.toCommaSeparatedString
            return "loaded from cache file[${lengthText}]"
        }

        private fun loadedFromAPIMessage(jsonString: String): String {
            return "loaded from API[${jsonString.length.toCommaSeparatedString}]"
        }

        private fun notExpiredMessage(limitSec: Int, elapsedSec: Long): String {
            return "not expired: $elapsedSec sec (limit: $limitSec)"
        }

        private fun expiredMessage(limitSec: Int, elapsedSec: Long): String {
            return "expired: $elapsedSec sec (limit: $limitSec), launch loader"
        }
    }

    fun setBeforeAPICallListener(onBeforeAPICall: (suspend () -> Unit)?) {
        // Replaces any earlier listener; passing null removes it.
        this.onBeforeAPICall = onBeforeAPICall
    }
}
