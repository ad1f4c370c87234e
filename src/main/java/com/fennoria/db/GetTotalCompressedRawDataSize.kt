/*
 * Carries a single nullable SUM value, null when SQL sums no rows.
 */
package com.fennoria.db

data class GetTotalCompressedRawDataSize(
    val SUM: Long?
)
