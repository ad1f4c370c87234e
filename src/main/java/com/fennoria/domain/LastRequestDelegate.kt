/*
 * Abstract contract for running suspend blocks under a host and name profile, optionally rate
 * limited, exposing last-request timings and rate limit, plus mutable merge and save timings that
 * start at zero.
 */
package com.fennoria.domain

abstract class LastRequestDelegate {
    abstract suspend fun <T> withProfileRateLimit(
        host: String?,
        name: String?,
        enabled: Boolean = true,
        block: suspend () -> T
    ): T
    abstract suspend fun <T> withProfile(
        host: String?,
        name: String?,
        enabled: Boolean = true,
        block: suspend () -> T
    ): T
    abstract val lastRateLimit: SharedRateLimit?
    abstract val elapsedTimeSinceLastRequest: Long
    abstract val elapsedTimeOfLastRequest: Long?
    abstract val autoUpdateMode: Boolean
    var elapsedTimeOfMerge: Long = 0
    var elapsedTimeOfSaveRawData: Long = 0
    var elapsedTimeOfSaveTabRecords: Long = 0
}
