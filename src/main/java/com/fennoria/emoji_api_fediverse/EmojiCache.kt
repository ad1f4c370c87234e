/*
 * Keeps one process-wide LRU map, capped at 100 entries, from Mastodon emoji URLs to pixel sizes;
 * the put helper stores a size only when width and height are both at least 1.
 */
package com.fennoria.emoji_api_fediverse

import android.util.LruCache

import com.fennoria.emoji_api.EmojiPixelSize

object EmojiCache {
    private const val MASTODON_EMOJI_CACHE_MAP_SIZE = 100
    val mastodonEmojiUrlToSizeMap = LruCache<String, EmojiPixelSize>(MASTODON_EMOJI_CACHE_MAP_SIZE)

    fun putMastodonEmojiUrlToSizeMap(url: String, width: Int?, height: Int?) {
        if (width != null && width >= 1 && height != null && height >= 1) {
            mastodonEmojiUrlToSizeMap.put(url, EmojiPixelSize(width, height))
        }
    }
}
