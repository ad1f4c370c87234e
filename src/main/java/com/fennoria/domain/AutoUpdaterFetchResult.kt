/*
 * Holds the counts and timings from one auto-updater fetch of a tab, and converts them to and from
 * org.json objects. toJson writes each field under a key of the same name, except that the account
 * is split into accountId and instanceName. fromJson reads those keys back and rebuilds the
 * account with AccountIdWIN.of. Some keys are required and others fall back to defaults, so older
 * or partial records can still be read.
 */
package com.fennoria.domain

import org.json.JSONException
import org.json.JSONObject

data class AutoUpdaterFetchResult(
    val accountIdWIN: AccountIdWIN,
    val title: String,
    val tabId: TabId,
    val insertedCount: Int,
    val notifiableTweetsCount: Int,
    val rateLimit: String,
    val preloadTime: Long,
    val fetchTime: Long,
    val mergeTime: Long,
    val waitTime: Long,
    val saveTabRecordsTime: Long,
    val saveRawDataTime: Long,
    val elapsedTime: Long,
    val fetchStartedAt: Long,
) {
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("accountId", accountIdWIN.accountId.rawValue)
            put("instanceName", accountIdWIN.instanceName.rawValue)
            put("title", title)
            put("tabId", tabId.value)
            put("insertedCount", insertedCount)
            put("notifiableTweetsCount", notifiableTweetsCount)
            put("rateLimit", rateLimit)
            put("preloadTime", preloadTime)
            put("fetchTime", fetchTime)
            put("mergeTime", mergeTime)
            put("waitTime", waitTime)
            put("saveTabRecordsTime", saveTabRecordsTime)
            put("saveRawDataTime", saveRawDataTime)
            put("elapsedTime", elapsedTime)
            put("fetchStartedAt", fetchStartedAt)
        }
    }

    companion object {
        /**
         * Throws when a required key (accountId, title, tabId, insertedCount, rateLimit, fetchTime
         * or elapsedTime) is missing or cannot be converted to the requested type.
         */
        @Throws(JSONException::class)
        fun fromJson(json: JSONObject): AutoUpdaterFetchResult {
            val accountId = json.getString("accountId")
            // A record without instanceName is read as the twitter instance, so records written
            // before that key existed keep parsing.
            val instanceName = json.optString("instanceName", InstanceName.twitter.rawValue)
            // A missing notifiableTweetsCount becomes -1, which can be told apart from a real
            // count of 0. Missing optional timings and fetchStartedAt become 0.
            return AutoUpdaterFetchResult(
                accountIdWIN = AccountIdWIN.of(accountId, instanceName),
                title = json.getString("title"),
                tabId = TabId(json.getLong("tabId")),
                insertedCount = json.getInt("insertedCount"),
                notifiableTweetsCount = json.optInt("notifiableTweetsCount", -1),
                rateLimit = json.getString("rateLimit"),
                preloadTime = json.optLong("preloadTime", 0),
                fetchTime = json.getLong("fetchTime"),
                mergeTime = json.optLong("mergeTime", 0),
                waitTime = json.optLong("waitTime", 0),
                saveTabRecordsTime = json.optLong("saveTabRecordsTime", 0),
                saveRawDataTime = json.optLong("saveRawDataTime", 0),
                elapsedTime = json.getLong("elapsedTime"),
                fetchStartedAt = json.optLong("fetchStartedAt", 0),
            )
        }
    }
}
