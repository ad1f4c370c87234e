/*
 * Track selection setting for the movie player, stored by rawValue. fromRawValue turns null or any
 * unmatched string into Auto.
 */
package com.fennoria.core

enum class MoviePlayerTrackSelectionMode(val rawValue: String) {
    Auto("auto"),
    HIghQuality("high_quality"),
    DataSaver("data_saver"),
    ;

    companion object {
        fun fromRawValue(rawValue: String?): MoviePlayerTrackSelectionMode {
            return values().firstOrNull { it.rawValue == rawValue }
                ?: Auto
        }
    }
}
