/*
 * Writes and reads rows of the api_call_history table through a SqlDriver. insertOrReplace writes
 * one row and then notifies listeners registered under that table name, so queries from
 * selectForStats and selectRecent that are being observed re-run. Each select has a default
 * overload that builds a fixed row type and a mapper overload that turns cursor columns into any
 * type. The inner query classes keep the bound parameter and run their SQL only when executed.
 */
package com.fennoria.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class ApiCallHistoryQueries(
  driver: SqlDriver
) : TransacterImpl(driver) {
  /**
   * With OR REPLACE, a row that clashes on a unique key is replaced rather than rejected; a null
   * id is bound as SQL NULL.
   */
  fun insertOrReplace(
    id: Long?,
    service_name: String,
    api_method_name: String,
    elapsed_time: Long,
    count: Long
  ): QueryResult<Long> = driver.execute(633266845, """
      |INSERT OR REPLACE INTO api_call_history (id, service_name, api_method_name, elapsed_time, count)
      |VALUES (?, ?, ?, ?, ?)
      """.trimMargin(), 5) {
        // Bind indexes are zero-based and follow the order of the five placeholders.
        bindLong(0, id)
        bindString(1, service_name)
        bindString(2, api_method_name)
        bindLong(3, elapsed_time)
        bindLong(4, count)
  }.also {
            // Emitting the table name is what reaches listeners added through addListener in both
            // query classes below.
            notifyQueries(633266845) { emit ->
      emit("api_call_history")
    }
  }

  fun selectForStats(id: Long): Query<SelectForStats> = selectForStats(id) { id_, api_method_name,
      count_ ->
    SelectForStats(
      id_,
      api_method_name,
      count_
    )
  }

  /**
   * Columns are read by position in SELECT order, and the !! calls throw if a column comes back
   * null.
   */
  fun <T : Any> selectForStats(id: Long, mapper: (
    id: Long,
    api_method_name: String,
    count: Long
  ) -> T): Query<T> = SelectForStatsQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!
    )
  }

  fun selectRecent(value_: Long): Query<Api_call_history> = selectRecent(value_) { id, service_name,
      api_method_name, elapsed_time, count ->
    Api_call_history(
      id,
      service_name,
      api_method_name,
      elapsed_time,
      count
    )
  }

  fun <T : Any> selectRecent(value_: Long, mapper: (
    id: Long,
    service_name: String,
    api_method_name: String,
    elapsed_time: Long,
    count: Long
  ) -> T): Query<T> = SelectRecentQuery(value_) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!
    )
  }

  inner class SelectForStatsQuery<out T : Any>(
    val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("api_call_history", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("api_call_history", listener = listener)
    }

    /**
     * Returns rows whose id is at least the bound value, highest id first; for id 100, rows 100
     * and up come back in descending order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R>
        = driver.executeQuery(-64534579, """
    |SELECT id, api_method_name, count
    |FROM api_call_history
    |WHERE id >= ?
    |ORDER BY id DESC
    """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "ApiCallHistory.sq:selectForStats"
  }

  inner class SelectRecentQuery<out T : Any>(
    val value_: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("api_call_history", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("api_call_history", listener = listener)
    }

    /**
     * The LIMIT is bound to value_, so a value of 10 yields the ten rows with the highest ids.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R>
        = driver.executeQuery(1938285202, """
    |SELECT id, service_name, api_method_name, elapsed_time, count
    |FROM api_call_history
    |ORDER BY id DESC
    |LIMIT ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, value_)
    }

    override fun toString(): String = "ApiCallHistory.sq:selectRecent"
  }
}
