/*
 * Exposes notification settings read from the current PrefUtil2 preferences. Each property reads
 * its key again on every access, so changed settings show up without a new instance. It also
 * stores when the next background worker should run.
 */
package com.fennoria.ui_core

import com.fennoria.common.config.PrefUtil2
import jp.quasatro.util.MyLog

class NotificationConfig {

    private val pref by lazy {
        PrefUtil2.getCurrent()
    }

    val usePeriodicUpdater: Boolean
        get() = pref.getBoolean("UseIntervalNotification", false)

    val notificationIntervalMillis: Long
        get() {
            // Minutes are stored as text, so "10" gives 600000 ms; a null string gives "0", that
            // is 0 ms.
            val minutes = pref.getString("NotificationIntervalMinutes", "10") ?: "0"
            return try {
                minutes.toLong() * 60L * 1000L
            } catch (e: Exception) {
                MyLog.e(e)
                1000L * 60 * 15
            }
        }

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

    fun saveNextWorkerRunAt(timeInMillis: Long) {
        pref.edit {
            putLong("NextWorkerRunAt", timeInMillis)
        }
    }
}
