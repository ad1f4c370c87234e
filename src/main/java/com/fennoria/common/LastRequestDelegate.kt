/*
 * Abstract holder for per-request bookkeeping: the last shared rate limit, request timings and two
 * suspend wrappers that run a block for a data type and account name and return its nullable
 * result. The three timing fields are plain mutable counters starting at zero.
 */
package com.fennoria.common

/**
 * API実行時の情報保持用デリゲート
 */
abstract class LastRequestDelegate {

    abstract fun getLastRateLimit(): SharedRateLimit

    /**
     * Nullable, unlike the since-last-request time below, so callers must handle a missing value.
     */
    abstract fun getElapsedTimeOfLastRequest(): Long?

    /**
     * 前回サーバーと通信完了してからの経過時間
     */
    abstract fun getElapsedTimeSinceLastRequest(): Long

    abstract suspend fun <T> withProfile(
        dataType: String,
        accountName: String,
        canShowCount: Boolean = true,
        body: suspend () -> T?
    ): T?

    abstract suspend fun <T> withProfileRateLimit(
        dataType: String,
        accountName: String,
        onInitialData: Boolean = true,
        block: suspend () -> T?
    ): T?

    var elapsedTimeOfSaveRawData: Long = 0
    var elapsedTimeOfSaveTabRecords: Long = 0
    var elapsedTimeOfMerge: Long = 0
    abstract val autoUpdateMode: Boolean
}
