/*
 * Singleton that hands the Koin-managed emoji image size repository to callers.
 */
package com.fennoria.core

import com.fennoria.emoji_api_fediverse.MisskeyEmojiImageSizeRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object EmojiImageGetterUtil2 : KoinComponent {
    /**
     * Resolved lazily from Koin on first access.
     */
    val misskeyEmojiImageSizeRepository: MisskeyEmojiImageSizeRepository by inject()
}
