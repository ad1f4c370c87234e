/*
 * Loads JSON from an API or from a per-account cache file and turns it into T through the
 * subclass's createObject. Subclasses supply createObject, loadJsonFromAPI and store. Each API
 * result is written to the store, so later file loads see it. loadJsonAsync takes the API when
 * asked; otherwise it reads the file and falls back to the API when the file gives null. The
 * OrNull variants log exceptions and return null.
 */
package com.fennoria.shared_core.repository

import jp.quasatro.util.MyLogger
import jp.quasatro.util.toCommaSeparatedString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class AbstractCacheFileRepository<T>(
    val logger: MyLogger
) {
    /**
     * Set by setBeforeAPICallListener; while null, API loads run with no hook.
     */
    private var onBeforeAPICall: (suspend () -> Unit)? = null

    abstract fun createObject(json: String): T

    abstract suspend fun loadJsonFromAPI(): String

    abstract val store: AccountCacheFileDataStore

    open suspend fun loadAsync(fromAPI: Boolean): T {
        return createObject(loadJsonAsync(fromAPI))
    }

    private suspend fun loadJsonFromAPIAndStore(): String {
        // Runs on the caller's context before the IO switch, so the hook sees every API load,
        // including fallbacks and background refreshes.
        onBeforeAPICall?.invoke()
        return withContext(Dispatchers.IO) {
            val text = loadJsonFromAPI()
            logger.dd { "loaded from API[${text.length.toCommaSeparatedString}]" }

            store.saveAsString(text)
            logger.dd { "saved: ${store.cacheFilename}" }
            text
        }
    }

    fun deleteCacheFile(): Boolean {
        return store.delete()
    }

    val expired: Boolean
        get() = store.isExpired

    suspend fun loadAsyncOrNull(fromAPI: Boolean): T? {
        return try {
            loadAsync(fromAPI)
        } catch (e: Exception) {
            logger.ee(e)
            null
        }
    }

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

    suspend fun loadJsonAsync(fromAPI: Boolean): String {
        if (fromAPI) {
            // API
            return loadJsonFromAPIAndStore()
        }

        // ファイル
        loadJsonFromFile()?.let {
            return it
        }

        // fallback to API
        return loadJsonFromAPIAndStore()
    }

    suspend fun loadJsonFromFile(): String? {
        val text = withContext(Dispatchers.IO) {
            store.loadAsString()
        }
        logger.dd { "loaded from cache file[${text?.length?.toCommaSeparatedString}]" }
        return text
    }

    fun refreshOnAnotherCoroutineIfExpired(limitSec: Int, coroutineScope: CoroutineScope): Boolean {
        val diffSec = store.elapsedSec
        // The comparison is strict: with limit 60, an elapsed time of 60 counts as fresh and 61
        // launches a refresh.
        if (diffSec > limitSec) {
            logger.dd { "expired: $diffSec sec (limit: $limitSec), launch loader" }
            coroutineScope.launch {
                try {
                    // The returned text is discarded; only the cache file written by
                    // loadJsonFromAPIAndStore is kept.
                    loadJsonAsync(true)
                } catch (e: Exception) {
                    logger.ee(e)
                }
            }
            // True means a refresh was launched, not that it finished or succeeded.
            return true
        }
        logger.dd { "not expired: $diffSec sec (limit: $limitSec)" }
        return false
    }

    fun setBeforeAPICallListener(onBeforeAPICall: (suspend () -> Unit)?) {
        this.onBeforeAPICall = onBeforeAPICall
    }
}
