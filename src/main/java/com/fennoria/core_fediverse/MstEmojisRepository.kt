/*
 * The base class drives each load through store, createObject and loadJsonFromAPI. loadAsync is
 * wrapped so that, on any load other than a non-disk-first read of an unexpired cache, the
 * previous file is read before the super call and compared with its result afterwards. Only
 * shortcodes added since the previous file are recorded; shortcodes that disappeared are not.
 */
package com.fennoria.core_fediverse

import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_fediverse.repository.NewEmojiHistoryDataStore
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.Stats
import com.fennoria.domain.TPEmoji
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Emoji

/**
 * The instance's custom emojis (/api/v1/custom_emojis), cached in one file per instance that
 * every account on it shares. A refresh from the API records the shortcodes that the previous
 * file lacked as new emojis, as MkyEmojisRepository does for Misskey.
 */
class MstEmojisRepository(
    logger: MyLogger,
    private val instanceName: InstanceName,
) : AbstractCacheFileRepository2<List<Emoji>>(logger) {

    override val store = AccountCacheFileDataStore2(AccountId("0"), "emojis_$instanceName.json")

    /**
     * A file that the factory cannot parse gives an empty list rather than an error.
     */
    override fun createObject(jsonText: String): List<Emoji> {
        return MastodonObjectFactory(logger).createCustomEmojis(jsonText) ?: emptyList()
    }

    override suspend fun loadAsync(isDiskFirst: Boolean): List<Emoji> {
        // Disk-first loads and expired caches both take the comparing path; only this case skips
        // it.
        if (!isDiskFirst && !store.isExpired()) {
            return super.loadAsync(false)
        }

        // the previous file, read through a store that never expires, before the API overwrites it
        val currentEmojis = AccountCacheFileDataStore2(store.accountId, store.cacheFilename, 3153600000L)
            .loadAsString()?.let { createObject(it) }
        logger.dd { "current emojis[${currentEmojis?.size}]" }

        val emojis = super.loadAsync(isDiskFirst)

        // With no previous file, as on the first load, nothing is recorded, so a first download
        // does not mark every emoji as new. Example: old {a, b} and fetched {a, b, c} give [c].
        if (currentEmojis != null) {
            val oldEmojis = currentEmojis.map { it.shortcode }.toSet()
            val newEmoji = ArrayList(emojis.map { it.shortcode }.filter { !oldEmojis.contains(it) })
            if (newEmoji.isNotEmpty()) {
                NewEmojiHistoryDataStore(logger, instanceName).addAndSave(newEmoji)
            } else {
                logger.dd { "no new emoji: old[${oldEmojis.size}]" }
            }
        } else {
            logger.dd { "no current emojis" }
        }
        return emojis
    }

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API[$instanceName]" }
        // Filled by the doOnJson callback while executeAndGetValue runs; the parsed value is
        // dropped, and only the raw JSON goes back to the base class.
        var jsonText = ""
        Stats.useNetworkConnection {
            TorvanixUtil2.getMastodonPublicClient(instanceName.rawValue)
                .getPublic()
                .getCustomEmojis()
                .doOnJson { json, _ ->
                    jsonText = json
                }
                .executeAndGetValue()
        }
        logger.dd { "jsonText[${jsonText.length}]" }
        return jsonText
    }

    suspend fun loadAsyncAsTPEmoji(forceRefresh: Boolean): List<TPEmoji> {
        val emojis = loadAsync(forceRefresh)
        logger.dd { "loaded emojis[${emojis.size}]" }
        return emojis.map { it.getToTPEmoji() }
    }
}
