/*
 * Share formats stored as strings; the lookup defaults to the full format.
 */
package com.fennoria.domain

enum class SharePattern(val rawValue: String) {
    Full("full"),
    BodyOnly("body_only"),
    ;

    companion object {
        fun fromRawValue(rawValue: String?): SharePattern {
            // Null or unknown values, such as "BODY_ONLY", give Full.
            return entries.firstOrNull { it.rawValue == rawValue } ?: Full
        }
    }
}
