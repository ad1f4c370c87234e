/*
 * Reads and writes notification settings and per-account notification state in a private
 * "notification" preferences file, which is opened lazily on first use. The getters return LED,
 * ringtone and vibration settings with fixed defaults. Fetch results are kept per account as a
 * JSON array string converted by TabAutoUpdaterUtil. The writers here use commit(), so the value
 * is on disk when they return.
 */
package com.fennoria.shared_core.repository

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.AutoUpdaterFetchResult
import com.fennoria.domain.TPColor
import com.fennoria.shared_core.util.TabAutoUpdaterUtil
import jp.quasatro.util.MyLogger

/**
 * 自動通知に関する各種設定などを扱う。
 */
class NotificationRepository(
    private val logger: MyLogger,
    private val contextForNotification: Context
) {
    // ---------------------------------------------------------------------------------------------
    // Notification Related Preferences
    private val preferenceForNotification: SharedPreferences by lazy {
        contextForNotification.getSharedPreferences("notification", Context.MODE_PRIVATE)
    }

    fun getNotificationLEDColor(): TPColor {
        // With no stored colour, TPColor.COLOR_TRANSPARENT is returned.
        return TPColor(preferenceForNotification.getInt(
                "NotificationLEDColor",
                TPColor.COLOR_TRANSPARENT.value
        ))
    }

    fun getNotificationRingtoneUrl(): Uri? {
        val ringtoneUri = preferenceForNotification.getString("NotificationRingtone", null)
        // Both a missing key and an empty string mean no ringtone was chosen.
        if (ringtoneUri.isNullOrEmpty()) { return null }
        return Uri.parse(ringtoneUri)
    }

    fun isUseNotificationLED(): Boolean {
        return preferenceForNotification.getBoolean("NotificationLED", false)
    }

    fun isUseNotificationVibration(): Boolean {
        return preferenceForNotification.getBoolean("NotificationVibration", false)
    }

    fun loadFetchResultsOnNotification(accountIdWIN: AccountIdWIN): List<AutoUpdaterFetchResult> {
        // The key ends with the string form of accountIdWIN, so each account has its own list, and
        // the save method below must build the same key.
        val jsonArrayText = preferenceForNotification.getString("UnreadNewTweetNotificationListJson_${accountIdWIN}", "")
        return if (!jsonArrayText.isNullOrEmpty()) {
            TabAutoUpdaterUtil.jsonArrayTextToFetchResults(jsonArrayText).also {
                logger.dd { "loaded ${it.size} entries, accountId[$accountIdWIN]" }
            }
        } else {
            logger.dd { "empty, accountId[$accountIdWIN]" }
            emptyList()
        }
    }

    fun saveFetchResultsOnNotification(
        accountIdWIN: AccountIdWIN,
        mergedFetchResults: List<AutoUpdaterFetchResult>
    ) {
        val jsonArray = TabAutoUpdaterUtil.fetchResultsToJsonArray(mergedFetchResults)
        val editor = preferenceForNotification.edit()
        editor.putString("UnreadNewTweetNotificationListJson_${accountIdWIN}", jsonArray.toString())
        // commit() blocks until the write finishes, unlike apply().
        editor.commit()
        logger.dd { "saved ${mergedFetchResults.size} entries, accountId[$accountIdWIN]" }
    }

    @SuppressLint("ApplySharedPref")
    fun saveLastNotificationId(prefBase: String, accountId: AccountId, lastId: Long) {
        val editor = preferenceForNotification.edit()
        // The key is prefBase followed by the account id, so one prefBase holds a separate last id
        // for each account.
        editor.putLong(prefBase + accountId, lastId)
        editor.commit() // apply() でなく commit()
    }

}
