/*
 * Serializable nodeinfo document model: schema version, the server's software name and version,
 * and its supported protocols.
 */
package com.fennoria.pf_fediverse.mst_timeline.repository

import kotlinx.serialization.Serializable

@Serializable
data class NodeInfo(
    val version: String,
    val software: Software,
    val protocols: List<String>
) {
    @Serializable
    data class Software(
        val name: String,
        val version: String
    )
}
