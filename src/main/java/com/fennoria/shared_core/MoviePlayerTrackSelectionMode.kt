/*
 * Maps stored string values to track selection modes. fromRawValue returns Auto for null or any
 * unmatched value.
 */
package com.fennoria.shared_core

enum class MoviePlayerTrackSelectionMode(val rawValue: String) {
    Auto("auto"),
    HIghQuality("high_quality"),
    DataSaver("data_saver");

    companion object {
        fun fromRawValue(rawValue: String?): MoviePlayerTrackSelectionMode {
            return entries.firstOrNull { it.rawValue == rawValue } ?: Auto
        }
    }
}
