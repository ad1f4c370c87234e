/*
 * Reads and writes rows of the event_log table through a SqlDriver, returning Query objects for
 * reads and QueryResult values for writes. The two list queries are inner classes that build their
 * SQL on each execute, expanding a collection into an IN placeholder list and binding parameters
 * by position. Every write runs its statement and then notifies listeners on event_log, which all
 * three reads register with the driver, so observers of any read re-run after inserts and deletes.
 */
package com.fennoria.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class EventLogQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Maps each row to T by column position; the !! calls mean a NULL in any selected column throws
   * instead of reaching mapper.
   */
  fun <T : Any> selectEventLogs(
    hiddenTypesFilter: Long,
    hiddenTypes: Collection<Long>,
    count: Long,
    offset: Long,
    mapper: (
      id: Long,
      level: Long,
      account_id: String,
      type: Long,
      message: String,
      count: Long,
      url: String,
      created_at: Long,
      elapsed_time: Long,
    ) -> T,
  ): Query<T> = SelectEventLogsQuery(hiddenTypesFilter, hiddenTypes, count, offset) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!,
      cursor.getString(6)!!,
      cursor.getLong(7)!!,
      cursor.getLong(8)!!
    )
  }

  /**
   * Same query mapped into Event_log, whose constructor parameters match the nine columns in
   * order.
   */
  fun selectEventLogs(
    hiddenTypesFilter: Long,
    hiddenTypes: Collection<Long>,
    count: Long,
    offset: Long,
  ): Query<Event_log> = selectEventLogs(hiddenTypesFilter, hiddenTypes, count, offset,
      ::Event_log)

  inner class SelectEventLogsQuery<out T : Any>(
    val hiddenTypesFilter: Long,
    val hiddenTypes: Collection<Long>,
    val count: Long,
    val offset: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    // Registering on event_log ties this query to the notifyQueries calls in the write methods
    // below.
    override fun addListener(listener: Listener) {
      driver.addListener("event_log", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("event_log", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // One placeholder per hidden type, so the SQL text and parameter count change with the
      // collection's size.
      val hiddenTypesField = createArguments(count = hiddenTypes.size)
      // A hiddenTypesFilter of 0 disables the exclusion, and any other value drops rows whose type
      // is in hiddenTypes; newest ids come first and LIMIT/OFFSET page through them.
      return driver.executeQuery(identifier = null, sql =
          """
          |SELECT id, level, account_id, type, message, count, url, created_at, elapsed_time 
          |FROM event_log 
          |WHERE (? = 0 OR type NOT IN $hiddenTypesField)
          |ORDER BY id DESC 
          |LIMIT ? OFFSET ?
          """.trimMargin(), mapper = mapper,
          parameters = 3 + hiddenTypes.size) {
        // Example: filter 1, hiddenTypes {3, 5}, count 50, offset 100 binds 1, 3, 5, 50, 100 at
        // indexes 0 to 4, matching parameters = 5.
        bindLong(0, hiddenTypesFilter)
        // hidden types follow the filter flag, then LIMIT and OFFSET
        var index = 1
        hiddenTypes.forEach { _hiddenTypes ->
          bindLong(index, _hiddenTypes)
          index += 1
        }
        bindLong(index, count)
        bindLong(index + 1, offset)
      }
    }

    override fun toString(): String = "EventLog.sq:selectEventLogs"
  }

  fun <T : Any> selectEventLogsNear(
    types: Collection<Long>,
    startTime: Long,
    endTime: Long,
    mapper: (
      id: Long,
      level: Long,
      account_id: String,
      type: Long,
      message: String,
      count: Long,
      url: String,
      created_at: Long,
      elapsed_time: Long,
    ) -> T,
  ): Query<T> = SelectEventLogsNearQuery(types, startTime, endTime) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!,
      cursor.getString(6)!!,
      cursor.getLong(7)!!,
      cursor.getLong(8)!!
    )
  }

  fun selectEventLogsNear(
    types: Collection<Long>,
    startTime: Long,
    endTime: Long,
  ): Query<Event_log> = selectEventLogsNear(types, startTime, endTime, ::Event_log)

  inner class SelectEventLogsNearQuery<out T : Any>(
    val types: Collection<Long>,
    val startTime: Long,
    val endTime: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("event_log", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("event_log", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val typesField = createArguments(count = types.size)
      // BETWEEN includes both ends, so rows at exactly startTime or endTime match, and no LIMIT
      // applies.
      return driver.executeQuery(identifier = null, sql =
          """
          |SELECT id, level, account_id, type, message, count, url, created_at, elapsed_time 
          |FROM event_log 
          |WHERE type IN $typesField 
          |AND created_at BETWEEN ? AND ?
          |ORDER BY id DESC
          """.trimMargin(), mapper = mapper,
          parameters = 2 + types.size) {
        // Types take indexes 0 to size-1; types {2, 4} with times 1000 and 2000 bind 2, 4, 1000,
        // 2000.
        var index = 0
        types.forEach { _types ->
          bindLong(index, _types)
          index += 1
        }
        bindLong(index, startTime)
        bindLong(index + 1, endTime)
      }
    }

    override fun toString(): String = "EventLog.sq:selectEventLogsNear"
  }

  /**
   * COUNT(id) skips NULL ids, and listening on event_log refreshes the count after writes.
   */
  fun countEventLogs(): Query<Long> = Query(-1_263_844_829, arrayOf("event_log"), driver,
      "EventLog.sq", "countEventLogs", "SELECT COUNT(id) FROM event_log") { cursor ->
    cursor.getLong(0)!!
  }

  fun insertEventLog(
    id: Long?,
    level: Long,
    account_id: String,
    type: Long,
    message: String,
    count: Long,
    url: String,
    created_at: Long,
    elapsed_time: Long,
  ): QueryResult<Long> {
    // INSERT OR REPLACE replaces the conflicting row on a uniqueness clash instead of failing; a
    // null id is bound as SQL NULL.
    val result = driver.execute(-1_484_997_844, """
        |INSERT OR REPLACE INTO event_log(id, level, account_id, type, message, count, url, created_at, elapsed_time)
        |VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 9) {
          bindLong(0, id)
          bindLong(1, level)
          bindString(2, account_id)
          bindLong(3, type)
          bindString(4, message)
          bindLong(5, count)
          bindString(6, url)
          bindLong(7, created_at)
          bindLong(8, elapsed_time)
        }
    // Notifying after the statement lets listeners that re-query see the written row.
    notifyQueries(-1_484_997_844) { emit ->
      emit("event_log")
    }
    return result
  }

  fun deleteOldEventLogs(created_at: Long): QueryResult<Long> {
    // Strict less-than keeps rows whose created_at equals the cutoff.
    val result = driver.execute(-1_954_994_986, """DELETE FROM event_log WHERE created_at < ?""",
         1) {
      bindLong(0, created_at)
    }
    notifyQueries(-1_954_994_986) { emit ->
      emit("event_log")
    }
    return result
  }

  fun deleteEventLogById(id: Long): QueryResult<Long> {
    val result = driver.execute(-915_276_528, """DELETE FROM event_log WHERE id = ?""", 1) {
      bindLong(0, id)
    }
    notifyQueries(-915_276_528) { emit ->
      emit("event_log")
    }
    return result
  }
}
