/*
 * Wraps three Compose string resources as suspend functions named like their keys. Because
 * i18n_str is inline, its block may call these suspend getters from the caller's coroutine, as in
 * i18n_str { common_failed_message() }.
 */
package com.fennoria.core_bsky

import org.jetbrains.compose.resources.getString
import resources.Res
import resources.bluesky_invalid_token_re_authorize_confirm_message
import resources.common_failed_message
import resources.could_not_authenticate_you_re_authorize_confirm_message

/**
 * The Compose strings that BlueskyExceptionToMessageConverter2 reads by name inside i18n_str { ... }.
 */
object I18nStr {
    suspend fun could_not_authenticate_you_re_authorize_confirm_message(): String =
        getString(Res.string.could_not_authenticate_you_re_authorize_confirm_message)

    suspend fun bluesky_invalid_token_re_authorize_confirm_message(): String =
        getString(Res.string.bluesky_invalid_token_re_authorize_confirm_message)

    suspend fun common_failed_message(): String = getString(Res.string.common_failed_message)
}

/**
 * The block runs with I18nStr as its receiver and returns the string it builds.
 */
suspend inline fun i18n_str(block: I18nStr.() -> String): String = I18nStr.block()
