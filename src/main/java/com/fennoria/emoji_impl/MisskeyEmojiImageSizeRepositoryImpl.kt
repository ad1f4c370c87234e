/*
 * Caches emoji pixel sizes by URL in a shared in-memory map and persists them as a JSON array
 * through a file data store. loadAsync fills the map from the file once, and get and put use the
 * map under its monitor while stamping access times. reserveToSave schedules one delayed
 * background save, which writes the most recently accessed entries up to a fixed cap.
 */
package com.fennoria.emoji_impl

import androidx.lifecycle.LifecycleCoroutineScope

import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.domain.AccountId
import com.fennoria.domain.SynchronizedLock
import com.fennoria.domain.synchronizedBlocking
import com.fennoria.emoji_api.EmojiPixelSize
import com.fennoria.emoji_api.MisskeyEmojiImageSizeRepository

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlinx.datetime.Clock

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

class MisskeyEmojiImageSizeRepositoryImpl : MisskeyEmojiImageSizeRepository {
    companion object {
        private const val CACHED_ENTRY_COUNT_MAX = 500
        private const val RESERVE_DELAY_TIME = 3000L
        /**
         * Ten years in milliseconds (24·60·60·1000·365·10 = 315,360,000,000), passed to the data
         * store with the file name.
         */
        private const val CACHE_FILE_EXPIRED_TIME = 24L * 60 * 60 * 1000 * 365 * 10
    }
    internal val logger = MyLogger("EmojiSizeRepo")
    private val dryRun = false

    /**
     * lastAccessTime is mutable so get can refresh it, and saves order entries by it.
     */
    class Entry(val url: String, val size: EmojiPixelSize, var lastAccessTime: Long)
    /**
     * The capacity is only an initial size: the map grows freely, and only the saved file is
     * capped.
     */
    private val internalCacheUrlToEntry = HashMap<String, Entry>(CACHED_ENTRY_COUNT_MAX)
    private var loaded = false
    private val dataStore = AccountCacheFileDataStore2(AccountId("0"), "misskey_emoji_image_sizes.json", CACHE_FILE_EXPIRED_TIME)

    /**
     * Refreshing the access time here keeps recently read sizes among those kept when a save trims
     * the list.
     */
    override fun get(url: String): EmojiPixelSize? {
        synchronized(internalCacheUrlToEntry) {
            val entry = internalCacheUrlToEntry[url] ?: return null
            entry.lastAccessTime = Clock.System.now().toEpochMilliseconds()
            return entry.size
        }
    }

    override suspend fun loadAsync(): Boolean {
        if (dryRun) {
            return true
        }

        // After a successful load this returns false, so true means this call read the file or
        // took the dry-run path.
        if (loaded) {
            return false
        }
        try {
            logger.dd { "start" }
            synchronized(internalCacheUrlToEntry) { internalCacheUrlToEntry.clear() }
            val str = dataStore.loadAsString()
            if (str == null) {
                logger.dd { "no data" }
            } else {
                logger.dd { "loaded: ${str.length} bytes" }
                val json = Json.parseToJsonElement(str).jsonArray
                json.forEach {
                    val jObj = it.jsonObject

                    // An element lacking any field is skipped. A non-numeric value or a non-object
                    // element throws, which ends the load in the catch with loaded still false, so
                    // a later call retries.
                    val urlStr = jObj["url"]?.jsonPrimitive?.content ?: return@forEach
                    val width = jObj["width"]?.jsonPrimitive?.int ?: return@forEach
                    val height = jObj["height"]?.jsonPrimitive?.int ?: return@forEach
                    val lastAccessTime = jObj["lastAccessTime"]?.jsonPrimitive?.long ?: return@forEach
                    synchronized(internalCacheUrlToEntry) {
                        internalCacheUrlToEntry[urlStr] = Entry(urlStr, EmojiPixelSize(width, height), lastAccessTime)
                    }
                }
                logger.dd { "loaded[${internalCacheUrlToEntry.size}]" }
            }
            // Set even when no file exists, so a missing file is not retried.
            loaded = true
            return true
        } catch (e: Exception) {
            logger.ee(e)
        }
        return false
    }

    override fun put(url: String, size: EmojiPixelSize) {
        if (dryRun) {
            return
        }

        synchronized(internalCacheUrlToEntry) {
            internalCacheUrlToEntry[url] = Entry(url, size, Clock.System.now().toEpochMilliseconds())
        }
    }

    /**
     * Set under lock, and true while a delayed save is waiting or running.
     */
    private var reservedToSave = false
    val lock = SynchronizedLock()
    override fun reserveToSave(scope: LifecycleCoroutineScope) {
        if (dryRun) {
            return
        }
        synchronizedBlocking(lock) {
            // a save is already pending; it will pick up this change too
            if (reservedToSave) {
                return@synchronizedBlocking
            }
            reservedToSave = true
            // The 3000 ms delay coalesces bursts: calls within that window find reservedToSave
            // true and add no second save.
            scope.launch(Dispatchers.Default) {
                try {
                    logger.dd { "reserved, wait start" }
                    delay(RESERVE_DELAY_TIME)
                    logger.dd { "reserved, awaken" }
                    saveAsync()
                } finally {
                    // Cleared in finally so that a cancelled wait still lets the next call
                    // schedule a save.
                    reservedToSave = false
                }
            }
        }
    }

    /**
     * Not a suspend function: it runs on the calling thread, which reserveToSave puts on
     * Dispatchers.Default.
     */
    private fun saveAsync() {
        try {
            logger.dd { "start" }
            val json = buildJsonArray {
                var count = 0
                // most recently accessed first, so only the oldest entries are dropped
                for (it in synchronized(internalCacheUrlToEntry) { internalCacheUrlToEntry.values.sortedByDescending { it.lastAccessTime } }) {
                    val entryJson = buildJsonObject {
                        put("url", JsonPrimitive(it.url))
                        put("width", JsonPrimitive(it.size.width))
                        put("height", JsonPrimitive(it.size.height))
                        put("lastAccessTime", JsonPrimitive(it.lastAccessTime))
                    }
                    add(entryJson)
                    if (++count >= CACHED_ENTRY_COUNT_MAX) {
                        logger.dd { "count over" }
                        break
                    }
                }
            }
            logger.dd { "save start"}
            dataStore.saveAsString(json.toString())
            logger.dd { "${json.size}/${internalCacheUrlToEntry.size} entries saved" }
        } catch (e: Exception) {
            logger.ee(e)
        }
    }
}
