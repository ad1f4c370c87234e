/*
 * Serializable result that pairs an option's index and text with its count.
 */
package com.fennoria.domain_bsky

import kotlinx.serialization.Serializable

@Serializable
data class TokimekiOptionResult(
    val index: Int,
    val text: String,
    val count: Int,
)
