/*
 * Declares loading, lookup, storing and deferred saving of emoji pixel sizes keyed by image URL.
 */
package com.fennoria.emoji_api

import androidx.lifecycle.LifecycleCoroutineScope

interface MisskeyEmojiImageSizeRepository {
    suspend fun loadAsync(): Boolean
    fun get(url: String): EmojiPixelSize?
    fun put(url: String, size: EmojiPixelSize)
    fun reserveToSave(scope: LifecycleCoroutineScope)
}
