/*
 * Serializable pair of a registered client's info and its OAuth URL, kept between login steps.
 */
package com.fennoria.login_fediverse.mastodon

import com.fennoria.core_fediverse.MstInstanceClientRegistryInfo
import kotlinx.serialization.Serializable

@Serializable
data class MastodonOAuthContext(
    val clientInfo: MstInstanceClientRegistryInfo,
    val oAuthUrl: String,
)
