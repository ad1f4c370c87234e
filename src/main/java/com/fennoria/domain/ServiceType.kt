package com.fennoria.domain

/**
 * hasInstanceName is true for services whose accounts need an instance name to be identified.
 */
enum class ServiceType(val rawValue: String, val hasInstanceName: Boolean) {
    Twitter("Twitter", false),
    Mastodon("Mastodon", true),
    Misskey("Misskey", true),
    Taittsuu("Taittsuu", false),
    Bluesky("Bluesky", true),
    ;

    val isTwitter: Boolean
        get() = this == Twitter

    val isMastodon: Boolean
        get() = this == Mastodon

    val isMisskey: Boolean
        get() = this == Misskey

    val isTaittsuu: Boolean
        get() = this == Taittsuu

    val isBluesky: Boolean
        get() = this == Bluesky

    companion object {
        val All: List<ServiceType> = entries
        /**
         * Matching is exact and case-sensitive; null or unknown strings return null.
         */
        fun fromString(value: String?): ServiceType? {
            return entries.firstOrNull { it.rawValue == value }
        }
    }
}
