/*
 * Gathers the custom emojis a status needs and maps each shortcode to JSON for it.
 * collectCustomEmojis merges the status emojis, its emoji reactions and the account emojis used in
 * the display name, keeping the first entry per shortcode. collectCustomEmojiJsonMap looks each
 * shortcode up in the server's cached emoji list and falls back to the JSON loaded from statusJson
 * when an emoji, or the whole list, is missing.
 */
package com.fennoria.pf_fediverse.mst_timeline.util

import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core_fediverse.MstEmojisRepository
import com.fennoria.core_fediverse.getToTPEmoji
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.db_api.RawDataRepository
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPEmoji
import jp.quasatro.util.MyLogger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import torvanix.api.entity.EmojiReaction
import torvanix.api.entity.Status
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

internal object MstEmojiUtil: KoinComponent {

    fun collectCustomEmojis(status: Status): List<TPEmoji> {
        val list1 = mutableListOf<TPEmoji>()
        status.emojis?.let {
            // Status emojis are added unchecked, so duplicates among them stay; only later sources
            // are deduplicated.
            list1.addAll(it.map { emoji -> emoji.toTPEmoji })
        }

        status.emojiReactions?.let {
            for (emojiReaction: EmojiReaction in it) {
                val emoji = emojiReaction.getToTPEmoji()
                if (!list1.any { tpEmoji -> tpEmoji.shortcode == emoji.shortcode }) {
                    list1.add(emoji)
                }
            }
        }

        status.account?.let { account ->
            account.emojis?.let {
                for (emoji in it) {
                    // Account emojis count only when used in the display name, e.g. shortcode
                    // "cat" needs ":cat:" in it.
                    val emojiShortcode = ":${emoji.shortcode}:"
                    if (account.displayName.contains(emojiShortcode)) {
                        if (!list1.any { tpEmoji -> tpEmoji.shortcode == emoji.shortcode }) {
                            list1.add(emoji.toTPEmoji)
                        }
                    }
                }
            }
        }

        // Filtering runs after deduplication, so an empty-URL entry still blocks a later
        // same-shortcode entry with a URL.
        return list1.filter { it.url.isNotEmpty() }
    }

    /**
     * ステータスからカスタム絵文字のJSONを取得
     */
    suspend fun collectCustomEmojiJsonMap(
        list: List<TPEmoji>,
        logger: MyLogger,
        nn: InstanceName,
        statusJson: String?
    ): Map<String, String> {
        val map = mutableMapOf<String, String>() // shortcode to emoji json
        try {
            val mstEmojiRepository: AbstractCacheFileRepository2<*> =
                MstEmojisRepository(logger, nn)
            // A null result selects the fallback branch below.
            val mstEmojiResponseJson = mstEmojiRepository.loadJsonAsyncOrNull(false)
            // The delegated property resolves the repository only on first use, which happens only
            // in a fallback.
            val rawDataRepositoryLazy: RawDataRepository by inject { parametersOf(logger) }
            if (mstEmojiResponseJson != null) {
                val array = Json.parseToJsonElement(mstEmojiResponseJson).jsonArray
                emojiLoop@ for (emoji in list) {
                    for (jsonElement in array) {
                        val jsonObject = jsonElement.jsonObject
                        if ((
                                jsonObject["shortcode"] ?: continue
                            ).jsonPrimitive.content == emoji.shortcode
                        ) {
                            map[emoji.shortcode] = jsonElement.toString()
                            // The first match wins and skips this emoji's fallback.
                            continue@emojiLoop
                        }
                    }
                    logger.dd {
                        "絵文字がインスタンスの絵文字一覧に見つかりませんでした: [:${emoji.shortcode}:]"
                    }
                    // Unmatched emojis get the status JSON; with a null statusJson or result they
                    // are left out of the map.
                    val json = statusJson?.let { rawDataRepositoryLazy.loadMstStatusJson(it) }
                    if (json != null) {
                        map[emoji.shortcode] = json
                    }
                }
            } else {
                logger.ww {
                    "インスタンスの絵文字一覧が取得できませんでした"
                }
                val json = statusJson?.let { rawDataRepositoryLazy.loadMstStatusJson(it) }
                if (json != null) {
                    for (emoji in list) {
                        map[emoji.shortcode] = json
                    }
                }
            }
        } catch (e: Exception) {
            logger.ee("Failed to load emoji JSON", e)
        }
        return map
    }
}
