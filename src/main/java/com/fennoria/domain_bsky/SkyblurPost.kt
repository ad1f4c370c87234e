/*
 * Serializable post record with URI, text and creation time, plus optional additional text and
 * visibility.
 */
package com.fennoria.domain_bsky

import kotlinx.serialization.Serializable

@Serializable
data class SkyblurPost(
    val uri: String,
    val text: String,
    val createdAt: String,
    val additional: String? = null,
    val visibility: String? = null,
)
