package com.fennoria.emoji_api_fediverse

import androidx.lifecycle.LifecycleCoroutineScope

import com.fennoria.emoji_api.EmojiPixelSize

interface MisskeyEmojiImageSizeRepository {
    /**
     * Returns a Boolean from the load.
     */
    suspend fun loadAsync(): Boolean
    fun get(emojiUrl: String): EmojiPixelSize?
    fun put(emojiUrl: String, size: EmojiPixelSize)
    /**
     * Takes the lifecycle scope to tie the save to.
     */
    fun reserveToSave(scope: LifecycleCoroutineScope)
}
