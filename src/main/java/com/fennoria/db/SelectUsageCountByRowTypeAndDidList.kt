/*
 * Has the same did and COUNT shape as SelectUsageCountByRowTypeAndDid, yet is a separate type that
 * cannot be used in its place.
 */
package com.fennoria.db

data class SelectUsageCountByRowTypeAndDidList(
    val did: String,
    val COUNT: Long
)
