/*
 * Pairs a user id string with its screen name value.
 */
package com.fennoria.domain

data class UserLookupResult(
    val userId: String,
    val screenNameWIN: ScreenNameWIN,
)
