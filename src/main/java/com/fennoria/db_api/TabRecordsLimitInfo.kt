/*
 * Pairs a did boundary with the order type used to limit tab records.
 */
package com.fennoria.db_api

data class TabRecordsLimitInfo(
    val didLimit: String,
    val orderType: TabRecordOrderType,
)
