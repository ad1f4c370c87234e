/*
 * Lists the supported services with their stored names and whether each one uses instance names.
 * Lookup from a string and a boolean check per service are given as both properties and functions.
 */
package com.fennoria.domain

enum class ServiceType(val rawValue: String, val hasInstanceName: Boolean) {
    Twitter("Twitter", false),
    Mastodon("Mastodon", true),
    Misskey("Misskey", true),
    Taittsuu("Taittsuu", false),
    Bluesky("Bluesky", true),
    ;

    val isTwitter: Boolean
        /**
         * JvmName renames this getter so it does not clash with the isTwitter() function below,
         * which would have the same JVM signature.
         */
        @JvmName("isTwitterProperty") get() = this == Twitter

    val isMastodon: Boolean
        @JvmName("isMastodonProperty") get() = this == Mastodon

    val isMisskey: Boolean
        @JvmName("isMisskeyProperty") get() = this == Misskey

    val isTaittsuu: Boolean
        @JvmName("isTaittsuuProperty") get() = this == Taittsuu

    val isBluesky: Boolean
        @JvmName("isBlueskyProperty") get() = this == Bluesky

    // The function forms that callers use beside the properties
    fun isTwitter() = isTwitter

    fun isMastodon() = isMastodon

    fun isMisskey() = isMisskey

    fun isTaittsuu() = isTaittsuu

    fun isBluesky() = isBluesky

    companion object {
        val all: List<ServiceType> = entries
        fun fromString(value: String?): ServiceType? {
            // Matches rawValue exactly and is case-sensitive, so null or "twitter" returns null.
            return entries.firstOrNull { it.rawValue == value }
        }
    }
}
