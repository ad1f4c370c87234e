/*
 * Abstract base whose subclasses run a suspending action under a tag and message and return its
 * result, and report auto-update mode, last rate limit and request timings. The three timing vars
 * are plain mutable fields.
 */
package com.fennoria.shared_api

abstract class LastRequestDelegate {
    abstract suspend fun <T> withProfile(tag: String, msg: String, logging: Boolean = true, action: suspend () -> T): T
    abstract suspend fun <T> withProfileRateLimit(
        tag: String,
        msg: String,
        logging: Boolean = true,
        action: suspend () -> T
    ): T

    abstract fun getAutoUpdateMode(): Boolean
    abstract fun getLastRateLimit(): SharedRateLimit
    abstract fun getElapsedTimeSinceLastRequest(): Long
    abstract fun getElapsedTimeOfLastRequest(): Long?

    var elapsedTimeOfSaveRawData: Long = 0
    var elapsedTimeOfSaveTabRecords: Long = 0
    var elapsedTimeOfMerge: Long = 0
}
