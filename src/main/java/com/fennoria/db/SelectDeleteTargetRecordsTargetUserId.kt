/*
 * Holds one row of did, nullable record data and count, shaped like the other delete-target rows.
 */
package com.fennoria.db

data class SelectDeleteTargetRecordsTargetUserId (
    val did: String,
    val record_data: String?,
    val cnt: Long,
)
