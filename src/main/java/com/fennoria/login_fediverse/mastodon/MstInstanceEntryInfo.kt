/*
 * Holds an instance's nested info object, whose description may be null or absent.
 */
package com.fennoria.login_fediverse.mastodon

import kotlinx.serialization.Serializable

@Serializable
data class MstInstanceEntryInfo(
    var short_description: String? = "",
)
