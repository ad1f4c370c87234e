/*
 * Pairs a did string with a Long COUNT; data class equality compares both.
 */
package com.fennoria.db

data class SelectUsageCountByRowTypeAndDid(
    val did: String,
    val COUNT: Long
)
