/*
 * Maps a stored string to a filename style, and any unmatched value, including an empty one, falls
 * back to CLASSIC.
 */
package com.fennoria.shared_core

enum class DownloadFilenameType(val value: String) {
    CLASSIC("classic"),
    WITH_SCREEN_NAME("screen_name");

    companion object {
        fun fromString(value: String): DownloadFilenameType {
            return entries.find {
                it.value == value
            } ?: CLASSIC
        }
    }
}
