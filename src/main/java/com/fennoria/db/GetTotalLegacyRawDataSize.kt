/*
 * Same single nullable SUM shape, but declared as its own type.
 */
package com.fennoria.db

data class GetTotalLegacyRawDataSize(
    val SUM: Long?
)
