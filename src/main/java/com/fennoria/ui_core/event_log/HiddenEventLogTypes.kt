/*
 * Keeps the set of event log types the user has hidden, stored in a preference as a
 * comma-separated list of raw integer values. load parses that list back into a set, and save
 * writes the current set under the same key in the same format.
 */
package com.fennoria.ui_core.event_log

import com.fennoria.common.config.PrefUtil2
import com.fennoria.domain.EventLog.EventType

data class HiddenEventLogTypes(
    val set: Set<EventType>
) {
    companion object {
        /**
         * The default hides NoNewReply and NoNewMessage, in the same comma-separated raw value
         * format that load parses.
         */
        private val defaultValue by lazy {
            arrayOf(
                EventType.NoNewReply,
                EventType.NoNewMessage,
            ).joinToString(",") { it.rawValue.toString() }
        }

        fun load(): HiddenEventLogTypes {
            // If the key is missing or holds null, the default list is used.
            val hidden = PrefUtil2.current.getString("HiddenEventLogTypes", defaultValue) ?: defaultValue
            val items = hidden.split(",")
            val set: MutableSet<EventType> = HashSet()
            for (item in items) {
                // Entries that are not integers are skipped, so "3,x" gives only the type for 3.
                val value = item.toIntOrNull()
                value ?.let {
                    set.add(EventType.fromInt(it))
                }
            }
            return HiddenEventLogTypes(set)
        }
    }

    fun save() {
        PrefUtil2.current.edit {
            putString("HiddenEventLogTypes", set.joinToString(",") { it.rawValue.toString() })
        }
    }
}
