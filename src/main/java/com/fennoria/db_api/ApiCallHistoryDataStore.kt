/*
 * Storage contract for API call records: append one, read the most recent ones, and read
 * statistics per day.
 */
package com.fennoria.db_api

interface ApiCallHistoryDataStore {
    fun addRecord(apiCallInfo: ApiCallInfo)
    fun loadRecent(count: Int): List<ApiCallInfo>
    fun loadDailyStats(days: Int): List<PeriodicApiStat>
}
