/*
 * Storage contract for EventLog entries: add one, page through them filtered by event type, load
 * those near an id, delete one, count them, and prune old records.
 */
package com.fennoria.db_api

import com.fennoria.domain.EventLog

interface EventLogDataStore {
    fun add(eventLog: EventLog)
    /**
     * offset defaults to 0, so the first page needs only count and eventTypes.
     */
    fun load(
            count: Int,
            offset: Int = 0,
            eventTypes: Set<EventLog.EventType>)
            : Array<EventLog>
    fun loadNear(id: Long, eventTypes: List<EventLog.EventType>): Array<EventLog>
    fun delete(id: Long)
    fun getCount(): Int
    fun deleteOldRecords(): Int
}
