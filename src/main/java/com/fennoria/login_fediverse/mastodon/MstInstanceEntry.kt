/*
 * Holds one Mastodon instance record decoded with kotlinx.serialization; every property has a
 * default, so JSON missing a key still decodes.
 */
package com.fennoria.login_fediverse.mastodon

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only openRegistrations and thumbnailProxy rename their JSON keys; other properties use their own
 * snake_case names.
 */
@Serializable
data class MstInstanceEntry(
    var id: String = "",
    var name: String = "",
    var uptime: Long = 0,
    var version: String? = "",
    var ipv6: Boolean = false,
    var https_score: Long = 0,
    var users: Long = 0,
    var statuses: Long = 0,
    var connections: Long = 0,
    @SerialName("open_registrations")
    var openRegistrations: Boolean = false,
    var info: MstInstanceEntryInfo? = null,
    var thumbnail: String? = "",
    @SerialName("thumbnail_proxy")
    var thumbnailProxy: String = "",
    var active_users: Long = 0,
) {
    // Entries are identified by id only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MstInstanceEntry) return false
        if (id != other.id) return false
        return true
    }

    /**
     * Hashing only id matches equals, so hash sets and maps treat entries sharing an id as one.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
