/*
 * Reads notification settings from shared preferences on every property access, with a default for
 * each missing key, and stores the time of the next worker run.
 */
package com.fennoria.core

import androidx.core.content.edit
import com.fennoria.common.util.PrefUtil
import jp.quasatro.util.MyLog

class NotificationConfig {
    private val pref by lazy { PrefUtil.getSharedPreferences() }

    val usePeriodicUpdater: Boolean
        get() = pref.getBoolean("UseIntervalNotification", false)

    val showNewTweetNotification: Boolean
        get() = pref.getBoolean("ShowNewTweetNotification", true)

    val showReplyNotification: Boolean
        get() = pref.getBoolean("ShowReplyNotification", true)

    val showDmNotification: Boolean
        get() = pref.getBoolean("ShowDMNotification", true)

    /**
     * Returns -1 when no run time has been saved yet.
     */
    val nextWorkerRunAt: Long
        get() = pref.getLong("NextWorkerRunAt", -1)

    fun saveNextWorkerRunAt(nextWorkerRunAt: Long) {
        pref.edit {
            putLong("NextWorkerRunAt", nextWorkerRunAt)
        }
    }

    /**
     * The setting is stored as a string of minutes: the default "10" gives 600000 ms, a null value
     * counts as 0, and text that fails to parse is logged and gives 900000 ms.
     */
    val notificationIntervalMillis: Long
        get() {
            val forCheck = pref.getString("NotificationIntervalMinutes", "10")
            val minutes = try {
                (forCheck ?: "0").toLong()
            } catch (e: Exception) {
                MyLog.e(e)
                return 15 * 60 * 1000.toLong()
            }
            return minutes * 60 * 1000
        }
}
