/*
 * Counts per TwitterAPIType for one period, identified by a Long date.
 */
package com.fennoria.db_api

import com.fennoria.db_api.model.TwitterAPIType

data class PeriodicApiStat(
    val date: Long,
    val apiTypeCounts: Map<TwitterAPIType, Int>,
)
