/*
 * Caches one Misskey instance's emoji list as a JSON file and parses it into an EmojisResponse.
 * When a load is forced or the cache has expired, it first reads the previous file, lets the base
 * class refresh it, and then compares shortcodes to record newly added emojis in
 * NewEmojiHistoryDataStore. The JSON comes from the server-info repository's cached file when its
 * meta lists emojis, and otherwise from the public instance API. Callers receive the list either
 * as TPEmoji objects or keyed by shortcode.
 */
package com.fennoria.core_fediverse.repository

import androidx.annotation.WorkerThread
import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_fediverse.MisskeyObjectFactory2
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.Stats
import com.fennoria.domain.TPEmoji
import misskey4j.api.response.meta.EmojisResponse
import misskey4j.entity.Emoji
import misskey4j.MisskeyException
import jp.quasatro.util.MyLogger

class MkyEmojisRepository(
    logger: MyLogger,
    private val instanceName: InstanceName,
) : AbstractCacheFileRepository2<EmojisResponse>(logger) {

    /**
     * The account id is fixed and the filename includes the instance name, so there is one cache
     * file per instance regardless of the logged-in account.
     */
    override val store = AccountCacheFileDataStore2(
        accountId = AccountId("0"),
        cacheFilename = "emojis_$instanceName.json",
    )

    override fun createObject(jsonText: String): EmojisResponse {
        return MisskeyObjectFactory2(logger).createEmojis(jsonText)
    }

    // override to do additional processing such as detecting new emojis
    @WorkerThread
    override suspend fun loadAsync(forceRefresh: Boolean): EmojisResponse {
        if (!forceRefresh && !store.isExpired()) {
            // ファイルの更新がない場合はチェックを行わない
            // なお、load 初回時（メモリ上にない場合）に新着絵文字チェックをすると、アプリ起動直後などで
            // アプリ停止中のすべての絵文字が新着扱いになるため、ここでチェック用のデータのロードは行わない
            return super.loadAsync(false)
        }

        // 保存を避けて以前のデータを取得する
        val store2 = AccountCacheFileDataStore2(
            accountId = store.accountId,
            cacheFilename = store.cacheFilename,
            3153600000L,
        )
        // store2 points at the same file but is given a much larger expiry argument, so the old
        // contents can be read even though the main store reports them expired. This read must
        // come before super.loadAsync, because that call replaces the file.
        val currentEmojis = store2.loadAsString()?.let { createObject(it) }
        logger.dd { "現在の絵文字数[${currentEmojis?.emojis?.size}]" }

        // call origin
        val emojis = super.loadAsync(forceRefresh)

        // 新着絵文字チェック（絵文字ファイルの更新があった場合のみ動く）
        if (currentEmojis != null) {
            // Only additions are detected: old {a,b} and new {a,b,c} give newEmoji [c], while an
            // emoji that was removed produces nothing.
            val oldEmojis = currentEmojis.emojis.map { it.shortcode }.toSet()
            val newEmoji = ArrayList<String>()
            emojis.emojis.forEach { emoji ->
                if (!oldEmojis.contains(emoji.shortcode)) {
                    logger.dd { "新着絵文字検出：${emoji.shortcode}" }
                    newEmoji.add(emoji.shortcode)
                }
            }
            // History is written only when at least one new shortcode was found.
            if (newEmoji.isNotEmpty()) {
                logger.dd { "新着絵文字があるので保存する: new[${newEmoji.size}], old[${oldEmojis.size}]" }

                // 新着絵文字の保存（アプリ内通知の表示用）
                val newEmojiHistoryDataStore = NewEmojiHistoryDataStore(logger, instanceName)
                newEmojiHistoryDataStore.addAndSave(newEmoji)
            } else {
                logger.dd { "新着絵文字なし: old[${oldEmojis.size}]" }
            }
        } else {
            logger.dd { "現在の絵文字がないので新着絵文字チェックをしない" }
        }

        return emojis
    }

    // override to get text of emojis API
    override suspend fun loadJsonFromAPI(): String {
        // ファイルから取得できないか
        logger.dd { "start" }
        // A non-forced server-info load is used; if its meta has a non-empty emoji list, that
        // repository's raw file JSON is returned unchanged.
        val serverInfoRepository = MkyServerInfoRepository(logger, instanceName)
        val meta = serverInfoRepository.loadAsyncOrNull(false)
        val emojis = meta?.emojis
        logger.dd { "emojis on server info: ${emojis?.size}" }
        if (emojis != null && emojis.isNotEmpty()) {
            val json = serverInfoRepository.loadJsonFromFile()
            // A null file read falls through to the network fetch.
            if (json != null) {
                return json
            }
        }

        // /emojis より、全絵文字情報を取得する
        // e.g.
        //      https://misskey.io/api/emojis
        var jsonText = ""
        logger.dd { "/meta に絵文字情報がないので /emojis から取得する" }
        Stats.useNetworkConnection {
            val misskeyPublicInstance = MisskeyUtil2.getMisskeyPublicInstance(instanceName.rawValue)
            // The raw response JSON is returned so the base class can cache it and parse it with
            // createObject.
            jsonText = misskeyPublicInstance.meta().emojis().json
        }
        return jsonText
    }

    // suspend version
    @WorkerThread
    suspend fun loadAsyncAsTPEmoji(forceRefresh: Boolean): List<TPEmoji> {
        val emojis = loadAsync(forceRefresh)
        logger.dd { "絵文字ロード完了 emojis[${emojis.emojis.size}]" }
        // A non-forced load returns the cached list while it is valid, so no new-emoji check runs.
        return emojis.emojis.map { it.toTPEmoji }
    }

    suspend fun loadEmojisAsMap(): Map<String, Emoji>? {
        return try {
            val emojis = loadAsync(false)

            try {
                logger.dd { "絵文字ロード完了 emojis[${emojis.emojis.size}]" }
                // If two emojis share a shortcode, the later one overwrites the earlier entry in
                // the map.
                val emojiMap = HashMap<String, Emoji>()
                emojis.emojis.forEach { emoji ->
                    emojiMap[emoji.shortcode] = emoji
                }
                emojiMap
            } catch (e: MisskeyException) {
                logger.ee(e)
                null
            }
        } catch (e: MisskeyException) {
            logger.ee(e)
            null
        }
    }
}
