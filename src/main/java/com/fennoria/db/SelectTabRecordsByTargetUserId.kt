/*
 * Holds one row of five values, where only record_data may be null.
 */
package com.fennoria.db

data class SelectTabRecordsByTargetUserId(
    val rid: Long,
    val row_type: Long,
    val did: String,
    val record_data: String?,
    val updated_at: Long
)
