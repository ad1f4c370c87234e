/*
 * Keeps an in-memory map from emoji image URL to pixel size and persists it as a JSON array in a
 * cache file. get and put use the map under its own monitor, refreshing or setting each entry's
 * last-access time. loadAsync fills the map from the file once. reserveToSave merges repeated
 * requests into one delayed background write, which stores entries newest-access first up to a
 * cap, so the least recently used entries drop out of the file.
 */
package com.fennoria.emoji_impl_fediverse

import androidx.lifecycle.LifecycleCoroutineScope
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.domain.AccountId
import com.fennoria.domain.SynchronizedLock
import com.fennoria.domain.synchronizedBlocking
import com.fennoria.emoji_api.EmojiPixelSize
import com.fennoria.emoji_api_fediverse.MisskeyEmojiImageSizeRepository
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import java.util.concurrent.TimeUnit
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

@OptIn(ExperimentalTime::class)
class MisskeyEmojiImageSizeRepositoryImpl : MisskeyEmojiImageSizeRepository {
    companion object {
        /**
         * Milliseconds to wait before writing, so every put made within three seconds of the first
         * request ends up in one write.
         */
        private val RESERVE_DELAY_TIME = 3_000L
        /**
         * Ten years in milliseconds, passed to the data store as its expiry.
         */
        private val CACHE_FILE_EXPIRED_TIME = TimeUnit.DAYS.toMillis(365 * 10L) // 10 years
        /**
         * Cap on entries written to the file and the map's initial capacity; only saveAsync
         * enforces it, so the map in memory can grow past it.
         */
        private val CACHED_ENTRY_COUNT_MAX = 500
    }

    private val logger = MyLogger("EmojiSizeRepo")

    // <URL, 画像サイズ>
    private val internalCacheUrlToEntry = HashMap<String, Entry>(CACHED_ENTRY_COUNT_MAX)

    /**
     * The store is created with a fixed account id "0", so one file serves regardless of account.
     */
    private val dataStore =
        AccountCacheFileDataStore2(AccountId("0"), "misskey_emoji_image_sizes.json", CACHE_FILE_EXPIRED_TIME)

    /**
     * A hit refreshes lastAccessTime, which moves the entry toward the front of the next save; a
     * miss returns null.
     */
    override fun get(url: String): EmojiPixelSize? {
        synchronized(internalCacheUrlToEntry) {
            internalCacheUrlToEntry[url]?.let {
                // アクセス時刻を更新
                it.lastAccessTime = Clock.System.now().toEpochMilliseconds()
                return it.size
            }
        }
        return null
    }

    /**
     * Returns true after loading or in dry run, and false if already loaded or on failure; loaded
     * stays false after a failure, so a later call retries.
     */
    override suspend fun loadAsync(): Boolean {
        // ドライランを指定されている場合
        if (dryRun) {
            return true
        }

        // 読み込み済みの場合はスキップ
        if (loaded) {
            return false
        }

        // Entry保持用のマップを読み込み
        try {
            logger.dd { "start" }

            // クリアしてから再読み込みする
            internalCacheUrlToEntry.clear()

            val jsonArray = dataStore.loadAsString()?.let {
                logger.dd { "loaded: ${it.length} bytes" }
                Json.parseToJsonElement(it).jsonArray
            }

            // An element missing url, width, height or lastAccessTime is skipped alone, but a
            // non-object element or a non-numeric value throws and fails the whole load.
            jsonArray?.let { nn ->
                nn.forEach {
                    val jsonObject = it.jsonObject
                    val url = jsonObject["url"]?.let { elem -> elem.jsonPrimitive.contentOrNull }
                        ?: return@forEach
                    val width = jsonObject["width"]?.let { elem -> elem.jsonPrimitive }?.int ?: return@forEach
                    val height = jsonObject["height"]?.let { elem -> elem.jsonPrimitive }?.int
                        ?: return@forEach
                    val lastAccessTime = jsonObject["lastAccessTime"]?.let { elem -> elem.jsonPrimitive }?.long
                        ?: return@forEach

                    val size = EmojiPixelSize(width, height)
                    val entry = Entry(url, size, lastAccessTime)

                    // リストに登録
                    internalCacheUrlToEntry[url] = entry
                }
                logger.dd { "loaded[${internalCacheUrlToEntry.size}]" }
            } ?: run {
                // ファイルがない場合は終了
                logger.dd { "no data" }
            }
        } catch (e: Exception) {
            logger.ee(e)
            return false
        }

        loaded = true

        return true
    }

    /**
     * Sorting inside the lock takes a snapshot, so building JSON and writing the file run without
     * holding the map.
     */
    private fun saveAsync() {
        try {
            logger.dd { "start" }

            // Array構築
            val jsonArrayBuilder = sequence {
                val sorted = synchronized(internalCacheUrlToEntry) {
                    internalCacheUrlToEntry.values.sortedByDescending {
                        // アクセス時刻が新しい順にする
                        it.lastAccessTime
                    }
                }
                sorted.forEachIndexed { i, entry ->
                    val jsonObject = buildMap {
                        put("url", JsonPrimitive(entry.url))
                        put("width", JsonPrimitive(entry.size.width))
                        put("height", JsonPrimitive(entry.size.height))
                        put("lastAccessTime", JsonPrimitive(entry.lastAccessTime))
                    }.let {
                        JsonObject(it)
                    }
                    yield(jsonObject)

                    // 最大件数に達したらそれ以上は無視する
                    if (i + 1 >= CACHED_ENTRY_COUNT_MAX) {
                        logger.dd { "count over" }
                        return@sequence
                    }
                }
            }.toList().let {
                JsonArray(it)
            }

            logger.dd { "save start" }
            dataStore.saveAsString(jsonArrayBuilder.toString())
            logger.dd { "${jsonArrayBuilder.size}/${internalCacheUrlToEntry.size} entries saved" }
        } catch (e: Exception) {
            logger.ee(e)
        }
    }

    // 保存処理中か（連打対策）
    private var reservedToSave = false
    val lock = SynchronizedLock()

    /**
     * The flag, checked and set under lock, allows one pending job; calls during the three-second
     * wait return at once, and the finally block clears it even if the job fails or is cancelled,
     * so later requests schedule again.
     */
    override fun reserveToSave(scope: LifecycleCoroutineScope) {
        // ドライランを指定されている場合
        if (dryRun) {
            return
        }

        lock.synchronizedBlocking {
            // 既に保存処理がリクエストされている場合はスキップ
            if (reservedToSave) {
                return@synchronizedBlocking
            }

            // 保存リクエストに設定
            reservedToSave = true

            // バックグラウンドで呼び出し元から独立して実行
            scope.launch(Dispatchers.Default) {
                try {
                    // 不要なコマンドをまとめるためだけのディレイ
                    logger.dd { "reserved, wait start" }
                    delay(RESERVE_DELAY_TIME)
                    logger.dd { "reserved, awaken" }

                    // 保存
                    saveAsync()
                } finally {
                    // 待機中フラグを解除
                    reservedToSave = false
                }
            }
        }
    }

    /**
     * Replaces any existing entry for the URL and stamps the current time; nothing reaches the
     * file until reserveToSave runs.
     */
    override fun put(url: String, size: EmojiPixelSize) {
        // ドライランを指定されている場合
        if (dryRun) {
            return
        }

        // メモリ内のエントリーを更新
        synchronized(internalCacheUrlToEntry) {
            internalCacheUrlToEntry[url] = Entry(url, size, Clock.System.now().toEpochMilliseconds())
        }
    }

    private var dryRun = false
    private var loaded = false
    /**
     * lastAccessTime is mutable because get updates it in place, and it decides the save order.
     */
    class Entry(
        val url: String,
        val size: EmojiPixelSize,
        var lastAccessTime: Long,
    )
}
