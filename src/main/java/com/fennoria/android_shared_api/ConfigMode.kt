/*
 * Numbers configuration categories; fromInt maps an integer back to its mode, and unknown values
 * such as 0 or 8 fall back to ALL.
 */
package com.fennoria.android_shared_api

enum class ConfigMode(val value: Int) {
    ALL(1),
    PUBLISH(2),
    SEARCH(3),
    AD(4),
    TRANSLATION(5),
    NOTIFICATION(6),
    SUBSCRIPTION(7),

    ;
    companion object {
        fun fromInt(value: Int) = entries.firstOrNull { it.value == value } ?: ALL
    }
}
