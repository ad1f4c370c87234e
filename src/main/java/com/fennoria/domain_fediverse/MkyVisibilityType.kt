/*
 * Maps Misskey visibility strings to entries, each marking whether that visibility allows renotes.
 * Only Specified forbids them.
 */
package com.fennoria.domain_fediverse

enum class MkyVisibilityType(
    val rawValue: String,
    val renotable: Boolean
) {
    Public("public", true),
    Home("home", true),
    Followers("followers", true),
    Specified("specified", false),
    Unknown("unknown", true);
    companion object {
        /**
         * An unrecognised string becomes Public, not Unknown.
         */
        fun fromValue(value: String): MkyVisibilityType {
            return fromValueOrNull(value) ?: Public
        }
        fun fromValueOrNull(value: String): MkyVisibilityType? {
            return entries.find { it.rawValue == value }
        }
    }

}
