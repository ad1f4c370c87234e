/*
 * Persists the set of event types hidden from the event log as comma-separated raw integer values
 * under one preference key. load parses that string back into a set, and falls back to NoNewReply
 * and NoNewMessage when nothing is saved.
 */
package com.fennoria.android_main.event_log

import com.fennoria.common.config.PrefUtil2
import com.fennoria.domain.EventLog

data class HiddenEventLogTypes(
    val set: Set<EventLog.EventType>,
) {

    fun save() {
        PrefUtil2.current.edit { editor ->
            editor.putString("HiddenEventLogTypes", set.joinToString(",") { it.rawValue.toString() })
        }
    }

    companion object {
        private val defaultValue: String by lazy {
            arrayOf(
                EventLog.EventType.NoNewReply,
                EventLog.EventType.NoNewMessage
            ).joinToString(",") { it.rawValue.toString() }
        }

        fun load(): HiddenEventLogTypes {
            val savedString = PrefUtil2.current.getString("HiddenEventLogTypes", defaultValue) ?: defaultValue
            val set = HashSet<EventLog.EventType>()
            // Pieces that are not integers are skipped, so an empty saved string yields an empty
            // set, and "3,x" yields only fromInt(3). Repeated numbers collapse into the set.
            savedString.split(',').forEach { t ->
                val number = t.toIntOrNull()
                if (number != null) {
                    set += EventLog.EventType.fromInt(number)
                }
            }
            return HiddenEventLogTypes(set)
        }
    }
}
