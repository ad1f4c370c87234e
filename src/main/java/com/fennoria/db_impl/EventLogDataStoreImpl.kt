/*
 * Adds, deletes, counts, loads and prunes event log rows through a SQLDelight database that is
 * opened lazily and shared by every call. Each public method hands off to a private helper that
 * runs inside Stats.useDBAccessNoSuspend and wraps its query in try/catch. Any exception is logged
 * through the logger and replaced by a fallback (nothing, 0 or an empty array), so no database
 * error reaches the caller. Writes run inside a transaction, and reads map each row back into an
 * EventLog by narrowing the stored Long columns to Int values and enums.
 */
package com.fennoria.db_impl

import com.fennoria.db.sqldelight.FennoRiaDatabase
import com.fennoria.db_api.EventLogDataStore
import com.fennoria.domain.AccountId
import com.fennoria.domain.EventLog
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import kotlin.time.Clock

class EventLogDataStoreImpl(private val logger: MyLogger) : EventLogDataStore {

    /**
     * This is resolved from DatabaseProvider on first access, so constructing the store opens
     * nothing, and every later call reuses the same instance.
     */
    private val database: FennoRiaDatabase by lazy { DatabaseProvider.getMainDatabase() }

    private fun addSQLDelight(log: EventLog) {
        logger.dd { "add event[$log]" }
        Stats.useDBAccessNoSuspend {
            try {
                // If the insert throws, the exception is only logged, and add returns normally, so
                // callers cannot tell that the row was not stored.
                database.transaction(false) {
                    database.eventLogQueries.insertEventLog(
                        log.id,
                        log.level.rawValue.toLong(),
                        log.accountId.rawValue,
                        log.type.rawValue.toLong(),
                        log.message,
                        log.count.toLong(),
                        log.url,
                        log.createdAt,
                        log.elapsedTime
                    )
                }
            } catch (e: Exception) {
                logger.e(e)
            }
        }
    }

    override fun add(log: EventLog) {
        addSQLDelight(log)
    }

    private fun deleteSQLDelight(id: Long) {
        logger.dd { "delete" }
        Stats.useDBAccessNoSuspend {
            try {
                database.transaction(false) {
                    database.eventLogQueries.deleteEventLogById(id)
                }
            } catch (e: Exception) {
                logger.e(e)
            }
        }
    }

    override fun delete(id: Long) {
        deleteSQLDelight(id)
    }

    /**
     * The result is the row count before the delete minus the count after it, both read inside one
     * transaction. For example, 120 rows before and 95 after returns 25, and any failure returns
     * 0.
     */
    private fun deleteOldRecordsSQLDelight(): Int {
        return Stats.useDBAccessNoSuspend {
            try {
                var recordsDeleted = 0
                database.transaction(false) {
                    // 古いレコード（３日より前）を削除する
                    val expiredMillis = Clock.System.now().toEpochMilliseconds() - 3 * 24 * 60 * 60 * 1000 // 3日前
                    val recordCount1 = database.eventLogQueries.countEventLogs().executeAsOne().toInt()
                    database.eventLogQueries.deleteOldEventLogs(expiredMillis)
                    val recordCount2 = database.eventLogQueries.countEventLogs().executeAsOne().toInt()
                    recordsDeleted = recordCount1 - recordCount2
                }
                // The value is read after the transaction returns, because the transaction lambda
                // can only report back by assigning the captured var.
                recordsDeleted
            } catch (e: Exception) {
                logger.e(e)
                0
            }
        }
    }

    override fun deleteOldRecords(): Int {
        return deleteOldRecordsSQLDelight()
    }

    private fun getCountSQLDelight(): Int {
        return Stats.useDBAccessNoSuspend {
            try {
                // An error also yields 0, which callers cannot tell apart from an empty table.
                database.eventLogQueries.countEventLogs().executeAsOne().toInt()
            } catch (e: Exception) {
                logger.e(e)
                0
            }
        }
    }

    override fun getCount(): Int {
        return getCountSQLDelight()
    }

    private fun loadSQLDelight(offset: Int, limit: Int, types: Set<EventLog.EventType>): Array<EventLog> {
        logger.dd { "start" }
        val startTime = Clock.System.now().toEpochMilliseconds()
        val logs = Stats.useDBAccessNoSuspend {
            try {
                // The first argument is 1 when types is non-empty and 0 when it is empty, and it
                // is passed together with the raw type codes. Limit and offset are widened to Long
                // for paging.
                database.eventLogQueries.selectEventLogs(if (types.isNotEmpty()) 1L else 0L, types.map { it.rawValue.toLong() }, limit.toLong(), offset.toLong()).executeAsList().map {
                    EventLog(
                        id = it.id,
                        level = EventLog.Level.fromInt(it.level.toInt()),
                        accountId = AccountId(it.account_id),
                        type = EventLog.EventType.fromInt(it.type.toInt()),
                        message = it.message,
                        count = it.count.toInt(),
                        url = it.url,
                        createdAt = it.created_at,
                        elapsedTime = it.elapsed_time
                    )
                }.toTypedArray()
            } catch (e: Exception) {
                logger.e(e)
                emptyArray<EventLog>()
            }
        }
        // This is logged even when the query failed, and in that case it reports a size of 0.
        logger.ddWithElapsedTime({ "done [${logs.size}], [{elapsed}ms]" }, startTime)
        return logs
    }

    override fun load(limit: Int, offset: Int, types: Set<EventLog.EventType>): Array<EventLog> {
        // The public signature takes limit before offset, while the helper takes offset first, so
        // the arguments are reordered here.
        return loadSQLDelight(offset, limit, types)
    }

    private fun loadNearSQLDelight(time: Long, types: List<EventLog.EventType>): Array<EventLog> {
        logger.dd { "start" }
        val startTime = Clock.System.now().toEpochMilliseconds()
        @Suppress("UnnecessaryVariable")
        val logs = Stats.useDBAccessNoSuspend {
            try {
                // 指定時刻の前後5秒以内のイベントを取得する
                database.eventLogQueries.selectEventLogsNear(types.map { it.rawValue.toLong() }, time - 5000, time + 5000).executeAsList()
                    .map {
                        EventLog(
                            id = it.id,
                            level = EventLog.Level.fromInt(it.level.toInt()),
                            accountId = AccountId(it.account_id),
                            type = EventLog.EventType.fromInt(it.type.toInt()),
                            message = it.message,
                            count = it.count.toInt(),
                            url = it.url,
                            createdAt = it.created_at,
                            elapsedTime = it.elapsed_time
                        )
                    }.toTypedArray()
            } catch (e: Exception) {
                logger.e(e)
                emptyArray<EventLog>()
            }
        }
        logger.ddWithElapsedTime({ "done [${logs.size}, [{elapsed}ms]" }, startTime)
        return logs
    }

    override fun loadNear(time: Long, types: List<EventLog.EventType>): Array<EventLog> {
        return loadNearSQLDelight(time, types)
    }
}
