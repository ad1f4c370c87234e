/*
 * Records a failed automatic update for one account: title, error message, stack trace and elapsed
 * time, with conversion to and from JSONObject. toJson writes the account id and instance name as
 * separate string fields, and fromJson joins them again through AccountIdWIN.of.
 */
package com.fennoria.domain

import org.json.JSONObject

data class AutoUpdaterErrorResult(
    val accountIdWIN: AccountIdWIN,
    val title: String,
    val errorMessage: String,
    val stackTrace: String,
    val elapsedMillis: Long
) {
    companion object {
        fun fromJson(json: JSONObject): AutoUpdaterErrorResult {
            // Every field except instanceName is required, and org.json's getString and getLong
            // throw JSONException when one is missing.
            val accountId = json.getString("accountId")
            // Entries saved without an instanceName field are read as the twitter instance.
            val instanceName = json.optString("instanceName", InstanceName.twitter.rawValue)
            val accountIdWIN = AccountIdWIN.of(accountId, instanceName)
            return AutoUpdaterErrorResult(
                accountIdWIN,
                json.getString("title"),
                json.getString("errorMessage"),
                json.getString("stackTrace"),
                json.getLong("elapsedTime")
            )
        }
    }

    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("accountId", accountIdWIN.accountId.rawValue)
        json.put("instanceName", accountIdWIN.instanceName.rawValue)
        json.put("title", title)
        json.put("errorMessage", errorMessage)
        json.put("stackTrace", stackTrace)
        // The key is elapsedTime while the property is elapsedMillis, so fromJson must read the
        // same key.
        json.put("elapsedTime", elapsedMillis)
        return json
    }
}
