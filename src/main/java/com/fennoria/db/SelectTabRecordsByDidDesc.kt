/*
 * Holds one row: rid, row_type, did, nullable record data and updated_at.
 */
package com.fennoria.db

data class SelectTabRecordsByDidDesc (
    val rid: Long,
    val row_type: Long,
    val did: String,
    val record_data: String?,
    val updated_at: Long,
)
