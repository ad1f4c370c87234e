/*
 * Serializable holder for a list of Mastodon instance entries, empty by default.
 */
package com.fennoria.login_fediverse.mastodon

import kotlinx.serialization.Serializable

@Serializable
data class MstInstanceListResult(
    var instances: List<MstInstanceEntry> = listOf(),
)
