/*
 * Config screen sections keyed by Int. fromInt returns ALL for unknown values, for example 9.
 */
package com.fennoria.shared_api

enum class ConfigMode(val value: Int) {
    ALL(1),
    PUBLISH(2),
    SEARCH(3),
    AD(4),
    TRANSLATION(5),
    NOTIFICATION(6),
    SUBSCRIPTION(7);

    companion object {
        fun fromInt(value: Int) = ConfigMode.entries.find { it.value == value } ?: ALL
    }
}
