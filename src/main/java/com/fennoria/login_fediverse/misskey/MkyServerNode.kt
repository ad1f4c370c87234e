/*
 * Holds one server's record as decoded by kotlinx.serialization, mapping the source's lowercase
 * and underscored keys to camelCase properties. It also derives an icon address from the record's
 * image or domain.
 */
package com.fennoria.login_fediverse.misskey

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A key missing from the input leaves the default in place. The nullable fields also accept an
 * explicit JSON null.
 */
@Serializable
data class MkyServerNode(
    var domain: String = "",
    var name: String = "",
    @SerialName("metatitle")
    var metaTitle: String? = "",
    @SerialName("detectedlanguage")
    var detectedLanguage: String? = "",
    @SerialName("metadescription")
    var metaDescription: String? = "",
    @SerialName("metaimage")
    var metaImage: String? = "",
    var onion: String? = "",
    var terms: String? = "",
    var pp: String? = "",
    @SerialName("softwarename")
    var softwareName: String = "",
    @SerialName("daysmonitored")
    var daysMonitored: Long = 0L,
    @SerialName("monthsmonitored")
    var monthsMonitored: Long = 0L,
    @SerialName("date_updated")
    var dateUpdated: String? = "",
    @SerialName("date_laststats")
    var dateLastStats: String = "",
    @SerialName("date_created")
    var dateCreated: String = "",
    @SerialName("countryname")
    var countryName: String? = "",
    var lat: String? = "",
    var long: String? = "",
    @SerialName("uptime_alltime")
    var uptimeAllTime: String? = "",
    var latency: Double = 0.0,
    @SerialName("sslexpire")
    var sslExpire: String? = "",
    @SerialName("total_users")
    var totalUsers: Long = 0L,
    @SerialName("active_users_monthly")
    var activeUsersMonthly: Long = 0L,
    @SerialName("active_users_halfyear")
    var activeUsersHalfYear: Long = 0L,
    var score: Long = 0L,
    var status: Long = 0L,
    var signup: Boolean = false,
) {
    /**
     * Computed on every read and has no backing field, so it is not serialized.
     */
    val iconUrl: String?
        get() {
            return if (!metaImage.isNullOrEmpty()) {
                metaImage
            } else if (domain.isNotEmpty()) {
                "https://$domain/favicon.ico"
            } else {
                // Reached only when both metaImage and domain are empty.
                null
            }
        }
}
