/*
 * Holds a full row of eight fields, where only record_data and target_user_id accept null.
 */
package com.fennoria.db

data class Tab_record(
    val rid: Long,
    val tabid: Long,
    val row_type: Long,
    val did: String,
    val record_data: String?,
    val created_at: Long,
    val updated_at: Long,
    val target_user_id: Long?
)
