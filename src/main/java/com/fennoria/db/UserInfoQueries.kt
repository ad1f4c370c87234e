/*
 * Wraps the user_info table in SQLDelight reads and writes over one SqlDriver. Each read other
 * than countUserInfo is a UserInfoQuery that listens on the "user_info" key. Each write goes
 * through write, which runs the statement and then notifies that same key, so observed queries run
 * again after any insert or delete. The four searches share one SQL shape built by search and
 * mapped by mapUserInfo, whose column indexes follow SELECT_USER_INFO. selectUpdatedAtLimit yields
 * a cutoff that countNotDeletedUserInfo and deleteOldUserInfo take as their updated_at bound.
 */
package com.fennoria.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * The statements on user_info, the users met on the timelines, kept for completing screen names. The searches
 * give the most recently mentioned users first.
 */
public class UserInfoQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {

  /**
   * Uses the library's Query constructor with the table list directly instead of UserInfoQuery.
   * COUNT(*) yields exactly one row, even on an empty table, so the non-null assertion holds.
   */
  public fun countUserInfo(): Query<Long> = Query(-1_284_110_963, arrayOf("user_info"), driver, "UserInfo.sq",
      "countUserInfo", "SELECT COUNT(*) FROM user_info") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * The updated_at of the keep_count-th most recently updated user; none when there are fewer users.
   */
  public fun selectUpdatedAtLimit(keep_count: Long): Query<Long> = UserInfoQuery(-713_904_518,
      "SELECT updated_at FROM user_info ORDER BY updated_at DESC LIMIT 1 OFFSET ?", 1,
      { bindLong(0, keep_count - 1) }) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Counts the rows at or after the cutoff, which are the rows deleteOldUserInfo keeps because it
   * deletes with a strict "<". For example, with cutoff 500, a row updated at 500 is counted and
   * survives.
   */
  public fun countNotDeletedUserInfo(updated_at: Long): Query<Long> = UserInfoQuery(1_460_311_087,
      "SELECT COUNT(*) FROM user_info WHERE updated_at >= ?", 1, { bindLong(0, updated_at) }) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Has no filter, so it returns the first limit users by recency of mention, with ties broken by
   * the newer updated_at.
   */
  public fun selectUserInfoList(limit: Long): Query<User_info> = UserInfoQuery(-2_063_471_420,
      "$SELECT_USER_INFO ORDER BY $ORDER LIMIT ?", 1, { bindLong(0, limit) }, ::mapUserInfo)

  /**
   * The query is bound as a parameter and joined to '%' inside SQL, so "ab" matches "abc".
   * SQLite's LIKE ignores ASCII case, and a '%' or '_' in the query still acts as a wildcard.
   */
  public fun selectUserInfoByScreenNamePrefix(query: String, limit: Long): Query<User_info> =
      search(1_874_232_905, "screen_name LIKE ? || '%'", query, limit)

  /**
   * Puts '%' on both sides, so "bc" matches "abcd" as well as "bcx".
   */
  public fun selectUserInfoByScreenNamePartial(query: String, limit: Long): Query<User_info> =
      search(-1_036_780_777, "screen_name LIKE '%' || ? || '%'", query, limit)

  public fun selectUserInfoByNamePrefix(query: String, limit: Long): Query<User_info> =
      search(409_852_344, "name LIKE ? || '%'", query, limit)

  public fun selectUserInfoByNamePartial(query: String, limit: Long): Query<User_info> =
      search(-588_317_921, "name LIKE '%' || ? || '%'", query, limit)

  /**
   * The condition is spliced into the SQL text, so only the fixed strings of the four searches
   * above pass through it. query and limit bind to indexes 0 and 1 in the order their '?' marks
   * appear.
   */
  private fun search(identifier: Int, condition: String, query: String, limit: Long): Query<User_info> =
      UserInfoQuery(identifier, "$SELECT_USER_INFO WHERE $condition ORDER BY $ORDER LIMIT ?", 2, {
    bindString(0, query)
    bindLong(1, limit)
  }, ::mapUserInfo)

  /**
   * Yields no row for an unknown user_id. The two timestamps it reads can be passed back into
   * insertOrReplaceUserInfo so they survive a rewrite of the row.
   */
  public fun selectForUpdate(user_id: String): Query<SelectForUpdate> = UserInfoQuery(745_117_330,
      "SELECT last_mentioned_at, created_at FROM user_info WHERE user_id = ?", 1, { bindString(0, user_id) }) { cursor ->
    SelectForUpdate(cursor.getLong(0)!!, cursor.getLong(1)!!)
  }

  /**
   * On a uniqueness conflict, INSERT OR REPLACE deletes the old row and inserts a new one, so
   * every column is written again from these arguments.
   */
  public fun insertOrReplaceUserInfo(
    user_id: String,
    screen_name: String,
    name: String,
    profile_url: String?,
    last_mentioned_at: Long,
    created_at: Long,
    updated_at: Long,
  ): QueryResult<Long> = write(-1_530_651_408, """
      |INSERT OR REPLACE INTO user_info (user_id, screen_name, name, profile_url, last_mentioned_at, created_at, updated_at)
      |VALUES (?, ?, ?, ?, ?, ?, ?)
      """.trimMargin(), 7) {
    bindString(0, user_id)
    bindString(1, screen_name)
    bindString(2, name)
    // A null profile_url binds SQL NULL, which mapUserInfo reads back as null.
    bindString(3, profile_url)
    bindLong(4, last_mentioned_at)
    bindLong(5, created_at)
    bindLong(6, updated_at)
  }

  public fun deleteOldUserInfo(updated_at: Long): QueryResult<Long> =
      write(-905_417_214, "DELETE FROM user_info WHERE updated_at < ?", 1) { bindLong(0, updated_at) }

  public fun deleteUserInfoById(user_id: String): QueryResult<Long> =
      write(1_199_463_271, "DELETE FROM user_info WHERE user_id = ?", 1) { bindString(0, user_id) }

  /**
   * Column indexes 0 to 6 follow SELECT_USER_INFO. profile_url at index 3 is the only column read
   * without a non-null assertion.
   */
  private fun mapUserInfo(cursor: SqlCursor): User_info = User_info(cursor.getString(0)!!, cursor.getString(1)!!,
      cursor.getString(2)!!, cursor.getString(3), cursor.getLong(4)!!, cursor.getLong(5)!!, cursor.getLong(6)!!)

  /**
   * Listeners are notified only after driver.execute returns, so a re-run query sees the new rows.
   * If the statement throws, no notification is sent.
   */
  private fun write(identifier: Int, sql: String, parameters: Int, binders: SqlPreparedStatement.() -> Unit):
      QueryResult<Long> = driver.execute(identifier, sql, parameters, binders).also {
    notifyQueries(identifier) { emit ->
      emit("user_info")
    }
  }

  /**
   * Keeps the SQL text and binders so that every execute re-runs the same statement with the same
   * arguments. Listeners attach per table, so any write to user_info wakes every query built here.
   */
  private inner class UserInfoQuery<out T : Any>(
    private val identifier: Int,
    private val sql: String,
    private val parameters: Int,
    private val binders: SqlPreparedStatement.() -> Unit,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("user_info", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("user_info", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(identifier, sql, mapper, parameters, binders)

    override fun toString(): String = "UserInfo.sq"
  }

  private companion object {
    const val SELECT_USER_INFO =
        "SELECT user_id, screen_name, name, profile_url, last_mentioned_at, created_at, updated_at FROM user_info"
    const val ORDER = "last_mentioned_at DESC, updated_at DESC"
  }
}
