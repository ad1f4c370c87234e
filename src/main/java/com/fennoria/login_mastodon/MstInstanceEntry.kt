package com.fennoria.login_mastodon

import com.google.gson.annotations.SerializedName as c_2

data class MstInstanceEntry(
    @c_2("id")
    var id: String = "",
    @c_2("name")
    var name: String = "",
    @c_2("uptime")
    var uptime: Long = 0,
    @c_2("version")
    var version: String? = "",
    @c_2("ipv6")
    var ipv6: Boolean = false,
    @c_2("https_score")
    var https_score: Long = 0,
    @c_2("users")
    var users: Long = 0,
    @c_2("statuses")
    var statuses: Long = 0,
    @c_2("connections")
    var connections: Long = 0,
    @c_2("open_registrations")
    var openRegistrations: Boolean = false,
    @c_2("info")
    var info: MstInstanceEntryInfo? = null,
    @c_2("thumbnail")
    var thumbnail: String? = "",
    @c_2("thumbnail_proxy")
    var thumbnailProxy: String = "",
    @c_2("active_users")
    var active_users: Long = 0,
) {

    /**
     * Written out by hand because the custom equals does not change what data class toString
     * prints; this keeps every field visible.
     */
    override fun toString(): String {
        return "MstInstanceEntry(" +
                "id=$id, " +
                "name=$name, " +
                "uptime=$uptime, " +
                "version=$version, " +
                "ipv6=$ipv6, " +
                "https_score=$https_score, " +
                "users=$users, " +
                "statuses=$statuses, " +
                "connections=$connections, " +
                "openRegistrations=$openRegistrations, " +
                "info=$info, " +
                "thumbnail=$thumbnail, " +
                "thumbnailProxy=$thumbnailProxy, " +
                "active_users=$active_users" +
                ")"
    }

    /**
     * Equality and hashCode use only id, so two entries with the same id match even if their
     * counts or info differ, and duplicates collapse in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as MstInstanceEntry

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
