/*
 * Holds one instance record from a JSON instance listing, mapped by Gson through the
 * SerializedName keys. Every constructor parameter has a default, so Kotlin generates a
 * no-argument constructor and fields missing from the JSON keep their defaults. Identity rests on
 * id alone.
 */
package com.fennoria.login_mastodon

import com.google.gson.annotations.SerializedName

data class MstInstanceEntry(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("uptime")
    var uptime: Long = 0,
    @SerializedName("version")
    var version: String? = "",
    @SerializedName("ipv6")
    var ipv6: Boolean = false,
    @SerializedName("https_score")
    var https_score: Long = 0,
    @SerializedName("users")
    var users: Long = 0,
    @SerializedName("statuses")
    var statuses: Long = 0,
    @SerializedName("connections")
    var connections: Long = 0,
    @SerializedName("open_registrations")
    var openRegistrations: Boolean = false,
    @SerializedName("info")
    var info: MstInstanceEntryInfo? = null,
    @SerializedName("thumbnail")
    var thumbnail: String? = "",
    @SerializedName("thumbnail_proxy")
    var thumbnailProxy: String = "",
    @SerializedName("active_users")
    var active_users: Long = 0,
) {

    /**
     * Spells out every field, so the printed text stays in the same form as the data class
     * default.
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
     * Only id is compared. Two entries with the same id but different counts, for example users 10
     * and users 500, are equal, so they collapse into one in sets or under distinct().
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as MstInstanceEntry

        if (id != other.id) return false

        return true
    }

    /**
     * Hashes id only, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
