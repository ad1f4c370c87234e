/*
 * Pairs a non-null did string with its Long count value.
 */
package com.fennoria.db

data class SelectUnusedRecordCount(
    val did: String,
    val count: Long
)
