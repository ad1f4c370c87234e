/*
 * Holds an LRU map, capped at 100 entries, from emoji URL to pixel size.
 */
package com.fennoria.emoji_api

import android.util.LruCache

object EmojiCache {
    private const val MASTODON_EMOJI_CACHE_MAP_SIZE = 100

    val mastodonEmojiUrlToSizeMap = LruCache<String, EmojiPixelSize>(MASTODON_EMOJI_CACHE_MAP_SIZE)


    fun putMastodonEmojiUrlToSizeMap(url: String, width: Int?, height: Int?) {
        // Null, zero or negative sizes are skipped without storing.
        if (width != null && width >= 1 && height != null && height >= 1) {
            mastodonEmojiUrlToSizeMap.put(url, EmojiPixelSize(width, height))
        }
    }
}
