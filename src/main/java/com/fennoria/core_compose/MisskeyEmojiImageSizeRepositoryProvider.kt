/*
 * Exposes the Koin-registered MisskeyEmojiImageSizeRepository through a singleton, resolved lazily
 * on first access.
 */
package com.fennoria.core_compose

import com.fennoria.emoji_api_fediverse.MisskeyEmojiImageSizeRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object MisskeyEmojiImageSizeRepositoryProvider: KoinComponent {
    val misskeyEmojiImageSizeRepository: MisskeyEmojiImageSizeRepository by inject()
}
