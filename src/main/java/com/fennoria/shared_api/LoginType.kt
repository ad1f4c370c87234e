/*
 * Login modes with string values; fromValue maps strings back, defaulting to NewAccount when
 * unmatched.
 */
package com.fennoria.shared_api

enum class LoginType(val value: String) {
    NewAccount("new_account"),
    AddAccount("add_account"),
    Reauth("reauth");

    companion object {
        fun fromValue(value: String) = entries.firstOrNull { it.value == value } ?: NewAccount
    }
}
