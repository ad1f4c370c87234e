/*
 * Loads a JSON payload from a cache file when one exists, and otherwise from an API, then turns it
 * into an object through a factory that the subclass supplies. Subclasses provide the store, the
 * API fetch and createObject. loadAsync goes through loadJsonAsync, which reads the file or falls
 * back to loadJsonFromAPIAndStore, and that method writes the fetched JSON back to the store. An
 * optional hook runs before each API fetch. refreshOnAnotherCoroutineIfExpired launches a forced
 * reload in a given scope when the file is older than a limit.
 */
package com.fennoria.android_core.repository

import jp.quasatro.util.MyLogger
import jp.quasatro.util.toCommaSeparatedString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class AbstractCacheFileRepository<T>(val logger: MyLogger) {
    /**
     * Hook invoked before every API fetch; null means no hook is run.
     */
    private var onBeforeAPICall: (suspend () -> Unit)? = null

    abstract val store: AccountCacheFileDataStore

    abstract fun createObject(jsonStr: String): T

    abstract suspend fun loadJsonFromAPI(): String

    fun deleteCacheFile(): Boolean {
        return store.delete()
    }

    val expired: Boolean
        get() {
            return store.isExpired()
        }

    /**
     * ローカルファイルまたはAPIからロードする
     *
     * @return 生成したオブジェクト
     */
    open suspend fun loadAsync(forceReload: Boolean): T {
        val readString = loadJsonAsync(forceReload)
        return createObject(readString)
    }

    /**
     * Any Exception from loadAsync, including from subclass overrides, is logged and turned into
     * null.
     */
    suspend fun loadAsyncOrNull(forceReload: Boolean): T? {
        return try {
            loadAsync(forceReload)
        } catch (e: Exception) {
            logger.ee(e)
            null
        }
    }

    /**
     * Returns null without calling the API when the store yields nothing; errors from createObject
     * propagate.
     */
    suspend fun loadFromFile(): T? {
        val json = loadJsonFromFile() ?: return null
        return createObject(json)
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
     * ローカルファイルまたはAPIからJSONをロードする
     *
     * @return JSON文字列
     */
    suspend fun loadJsonAsync(forceReload: Boolean): String {
        // A forced reload skips the file entirely, so the API result replaces the cached content.
        if (forceReload) {
            return loadJsonFromAPIAndStore()
        }
        val s = loadJsonFromFile()
        return if (s != null) {
            s
        } else {
            loadJsonFromAPIAndStore()
        }
    }

    suspend fun loadJsonFromFile(): String? {
        val readString = withContext(Dispatchers.IO) { store.loadAsString() }
        logger.dd { "loaded from cache file[${readString?.length?.toCommaSeparatedString}]" }
        return readString
    }

    /**
     * APIからデータをロードする
     */
    private suspend fun loadJsonFromAPIAndStore(): String {
        // コールバックがある場合は呼ぶ
        onBeforeAPICall?.invoke()

        // The hook above runs on the caller's context before the switch to IO; if it throws, no
        // fetch or save happens.
        @Suppress("BlockingMethodInNonBlockingContext")
        return withContext(Dispatchers.IO) {
            val json = loadJsonFromAPI()

            logger.dd { "loaded from API[${json.length.toCommaSeparatedString}]" }

            // ファイルに保存
            store.saveAsString(json)

            // The save completes before the JSON is returned, so a failing save means the fetched
            // JSON is not returned.
            logger.dd { "saved: " + store.cacheFilename }

            json
        }
    }

    /**
     * ファイルが一定時間より古い場合にデータを更新する
     *
     * @return 更新した場合は true
     */
    fun refreshOnAnotherCoroutineIfExpired(expiresSec: Int, coroutineScope: CoroutineScope): Boolean {
        val elapsedSec = store.getElapsedSec()
        // The comparison is strict: with expiresSec 60, an elapsed 60 is not expired and 61
        // triggers a reload. A true result means only that a reload was launched; its failures are
        // just logged.
        return if (elapsedSec > expiresSec) {
            logger.dd { "expired: $elapsedSec sec (limit: $expiresSec), launch loader" }

            coroutineScope.launch {
                try {
                    loadJsonAsync(true)
                } catch (e: Exception) {
                    logger.ee(e)
                }
            }

            // 更新した
            true
        } else {
            logger.dd { "not expired: $elapsedSec sec (limit: $expiresSec)" }

            // 更新していない
            false
        }
    }

    fun setBeforeAPICallListener(onBeforeAPICall: (suspend () -> Unit)?) {
        this.onBeforeAPICall = onBeforeAPICall
    }
}
