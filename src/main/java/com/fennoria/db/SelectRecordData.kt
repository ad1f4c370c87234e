/*
 * Wraps the single nullable record_data column of one result row.
 */
package com.fennoria.db

data class SelectRecordData (
    val record_data: String?,
)
