/*
 * Holds one row: a did, its nullable record data and a Long count.
 */
package com.fennoria.db

data class SelectDeleteTargetRecordsAll (
    val did: String,
    val record_data: String?,
    val cnt: Long,
)
