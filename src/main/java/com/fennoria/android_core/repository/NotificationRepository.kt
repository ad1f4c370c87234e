/*
 * Reads and writes notification settings and per-account notification data in a private
 * SharedPreferences file named "notification", which is opened lazily on first use. Each account's
 * list of fetch results is stored as one JSON array string, and TabAutoUpdaterUtil converts it in
 * both directions. Read-only properties expose the LED colour, the ringtone URI and the LED and
 * vibration switches, each with a default when unset. Writes go through commit, so the data is
 * written before the method returns.
 */
package com.fennoria.android_core.repository

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.core.content.edit
import com.fennoria.android_core.util.TabAutoUpdaterUtil
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.AutoUpdaterFetchResult
import com.fennoria.domain.TPColor
import jp.quasatro.util.MyLogger

class NotificationRepository(
    private val logger: MyLogger,
    private val contextForNotification: Context
) {
    private val preferenceForNotification: SharedPreferences by lazy {
        contextForNotification.getSharedPreferences("notification", Context.MODE_PRIVATE)
    }

    fun loadFetchResultsOnNotification(accountId: AccountIdWIN): List<AutoUpdaterFetchResult> {
        val jsonData = preferenceForNotification.getString(
            "UnreadNewTweetNotificationListJson_$accountId",
            ""
        )
        // A missing key yields the "" default, so an absent entry and a stored empty string both
        // give an empty list.
        if (jsonData == null || jsonData.isEmpty()) {
            logger.dd { "empty, accountId[$accountId]" }
            return listOf()
        }
        val list = TabAutoUpdaterUtil.jsonArrayTextToFetchResults(jsonData)
        logger.dd { "loaded ${list.size} entries, accountId[$accountId]" }
        return list
    }

    fun saveFetchResultsOnNotification(
        accountId: AccountIdWIN,
        results: List<AutoUpdaterFetchResult>
    ) {
        // The key built below must match the one read in loadFetchResultsOnNotification, or later
        // loads return an empty list.
        val jsonArray = TabAutoUpdaterUtil.fetchResultsToJsonArray(results)

        // commit is intended.
        preferenceForNotification.edit(commit = true) {
            putString(
                "UnreadNewTweetNotificationListJson_$accountId",
                jsonArray.toString()
            )
        }

        logger.dd { "saved ${results.size} entries, accountId[$accountId]" }
    }

    /**
     * When "NotificationLED" has never been set, the colour is built from COLOR_TRANSPARENT's
     * value.
     */
    val notificationLEDColor: TPColor
        get() = TPColor(
            preferenceForNotification.getInt(
                "NotificationLEDColor",
                TPColor.COLOR_TRANSPARENT.value
            )
        )

    val notificationRingtoneUrl: Uri?
        get() {
            val uriString = preferenceForNotification.getString("NotificationRingtone", null)
            // An empty stored string is treated the same as a missing key, so both give null.
            return if (uriString != null && uriString.isNotEmpty()) {
                Uri.parse(uriString)
            } else {
                null
            }
        }


    /**
     * Both switches read false until the user stores a value.
     */
    val isUseNotificationLED: Boolean
        get() = preferenceForNotification.getBoolean("NotificationLED", false)

    val isUseNotificationVibration: Boolean
        get() = preferenceForNotification.getBoolean("NotificationVibration", false)

    /**
     * 通知に基づく既読処理に使用する更新IDの保存
     */
    @SuppressLint("ApplySharedPref")
    fun saveLastNotificationId(statusUrl: String, accountId: AccountId, lastStatusId: Long) {
        preferenceForNotification.edit(commit = true) {
            // The key is statusUrl joined directly to accountId's string form with no separator,
            // and a later save for the same pair overwrites the earlier id.
            putLong(statusUrl + accountId, lastStatusId)
        }
    }

}
