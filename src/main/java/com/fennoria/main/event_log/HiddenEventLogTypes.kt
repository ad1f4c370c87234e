/*
 * Keeps the set of event-log types to hide as a comma-separated list of raw int values in shared
 * preferences under one key; load parses that list into a set and save writes it back.
 */
package com.fennoria.main.event_log

import com.fennoria.common.util.PrefUtil
import com.fennoria.domain.EventLog

data class HiddenEventLogTypes(val set: Set<EventLog.EventType>) {
    companion object {
        private val defaultValue by lazy {
            arrayOf(
                EventLog.EventType.NoNewReply,
                EventLog.EventType.NoNewMessage,
            ).joinToString(",") { it.rawValue.toString() }
        }

        fun load(): HiddenEventLogTypes {
            val prefs = PrefUtil.sharedPreferences
            // When the key is absent, NoNewReply and NoNewMessage are hidden. A stored empty
            // string splits into one blank entry, which is skipped, so the set ends up empty.
            val raw = prefs.getString("HiddenEventLogTypes", defaultValue) ?: defaultValue
            val rawList = raw.split(',')
            val set = HashSet<EventLog.EventType>()
            for (value in rawList) {
                // Non-numeric entries are dropped, and duplicates collapse in the set.
                value.toIntOrNull()?.let {
                    set.add(EventLog.EventType.fromInt(it))
                }
            }
            return HiddenEventLogTypes(set)
        }
    }

    fun save() {
        val prefs = PrefUtil.sharedPreferences
        prefs.edit().apply {
            putString(
                "HiddenEventLogTypes",
                set.joinToString(",") { it.rawValue.toString() }
            )
        }.apply()
    }
}
