/*
 * Serializable poll record holding its URI, option labels, creation time and optional end time.
 */
package com.fennoria.domain_bsky

import kotlinx.serialization.Serializable

@Serializable
data class TokimekiPoll(
    val uri: String,
    val options: List<String>,
    val createdAt: String,
    val endsAt: String? = null,
)
