/*
 * Declares a Koin module that binds two emoji interfaces to their implementations; with single,
 * each one is built once, on first request, and then shared by every injection.
 */
package com.fennoria.pf_fediverse.di

import com.fennoria.emoji_api_fediverse.EmojiHelperFediverse
import com.fennoria.emoji_api_fediverse.MisskeyEmojiImageSizeRepository
import com.fennoria.emoji_impl_fediverse.EmojiHelperFediverseImpl
import com.fennoria.emoji_impl_fediverse.MisskeyEmojiImageSizeRepositoryImpl
import org.koin.dsl.module

object KoinFediverseModule {
    val module = module {
        single<EmojiHelperFediverse> { EmojiHelperFediverseImpl() }
        single<MisskeyEmojiImageSizeRepository> { MisskeyEmojiImageSizeRepositoryImpl() }
    }
}
