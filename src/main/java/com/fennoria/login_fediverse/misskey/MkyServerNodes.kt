/*
 * Serializable wrapper holding MkyServerNode entries under "query", which is null when that key is
 * missing.
 */
package com.fennoria.login_fediverse.misskey

import kotlinx.serialization.Serializable

@Serializable
data class MkyServerNodes(
    val query: List<MkyServerNode>? = null,
)
