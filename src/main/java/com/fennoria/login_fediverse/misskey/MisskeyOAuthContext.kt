/*
 * Pending Misskey login state; defaulted fields let JSON lacking them still decode.
 */
package com.fennoria.login_fediverse.misskey

import kotlinx.serialization.Serializable

@Serializable
data class MisskeyOAuthContext(
    val serverName: String,
    val sessionId: String,
    val useOldAuth: Boolean = false,
    val clientSecret: String? = null,
)
