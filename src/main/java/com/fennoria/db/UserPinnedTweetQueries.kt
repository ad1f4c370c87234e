/*
 * Reads and writes rows of the user_pinned_tweet table through a SqlDriver, keyed by screen_name.
 * The select methods return lazy Query objects that bind the screen name and run their SQL only
 * when executed. Insert-or-replace and delete run at once and then call notifyQueries for the
 * table, so listening queries re-run. The row mapper uses non-null assertions on every column, so
 * a null column throws.
 */
package com.fennoria.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class UserPinnedTweetQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * The mapper reads columns 0 to 5 in the SELECT's column order, so that list and these indices
   * must change together.
   */
  public fun <T : Any> selectUserPinnedTweetByScreenName(
    screen_name: String,
    mapper: (
      screen_name: String,
      user_id: Long,
      pinned_tweet_id: Long,
      closed: Long,
      created_at: Long,
      updated_at: Long,
    ) -> T,
  ): Query<T> = SelectUserPinnedTweetByScreenNameQuery(screen_name) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!
    )
  }

  /**
   * Maps each row into User_pinned_tweet; screen_name_ avoids shadowing the outer parameter.
   */
  public fun selectUserPinnedTweetByScreenName(screen_name: String): Query<User_pinned_tweet> =
      selectUserPinnedTweetByScreenName(screen_name) { screen_name_, user_id, pinned_tweet_id,
      closed, created_at, updated_at ->
    User_pinned_tweet(
      screen_name_,
      user_id,
      pinned_tweet_id,
      closed,
      created_at,
      updated_at
    )
  }

  /**
   * The table-name array ties this count to user_pinned_tweet listeners, so it re-runs after each
   * insert or delete.
   */
  public fun countUserPinnedTweet(): Query<Long> = Query(304786570,
      arrayOf("user_pinned_tweet"), driver, "UserPinnedTweet.sq", "countUserPinnedTweet", "SELECT COUNT(*) FROM user_pinned_tweet") { cursor ->
    cursor.getLong(0)!!
  }

  public fun selectCreatedAtByScreenName(screen_name: String): Query<Long> =
      SelectCreatedAtByScreenNameQuery(screen_name) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * A row that conflicts under the table's unique constraints is replaced, not rejected; the
   * result carries the driver's changed-row count.
   */
  public fun insertOrReplaceUserPinnedTweet(
    screen_name: String,
    user_id: Long,
    pinned_tweet_id: Long,
    closed: Long,
    created_at: Long,
    updated_at: Long,
  ): QueryResult<Long> = driver.execute(-1369658335, """
      |INSERT OR REPLACE INTO user_pinned_tweet(screen_name, user_id, pinned_tweet_id, closed, created_at, updated_at)
      |VALUES (?, ?, ?, ?, ?, ?)
      """.trimMargin(), 6) {
    // Indices start at 0 and must follow the order of the ? placeholders.
    var parameterIndex = 0
    bindString(parameterIndex++, screen_name)
    bindLong(parameterIndex++, user_id)
    bindLong(parameterIndex++, pinned_tweet_id)
    bindLong(parameterIndex++, closed)
    bindLong(parameterIndex++, created_at)
    bindLong(parameterIndex++, updated_at)
  }.also {
    // Runs after the write, so listening queries see the new row when they re-execute.
    notifyQueries(-1369658335, { emit ->
      emit("user_pinned_tweet")
    })
  }

  /**
   * Deleting an absent screen name changes no rows but still notifies listeners.
   */
  public fun deleteUserPinnedTweetByScreenName(screen_name: String): QueryResult<Long> =
      driver.execute(1682190566, """
      |DELETE FROM user_pinned_tweet
      |WHERE screen_name = ?
      """.trimMargin(), 1) {
    var parameterIndex = 0
    bindString(parameterIndex++, screen_name)
  }.also {
    notifyQueries(1682190566, { emit ->
      emit("user_pinned_tweet")
    })
  }

  /**
   * Listeners are keyed by table, not by screen_name, so any write to the table notifies every
   * instance.
   */
  public inner class SelectUserPinnedTweetByScreenNameQuery<out T : Any>(
    public val screen_name: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("user_pinned_tweet", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("user_pinned_tweet", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(567899893, """
    |SELECT screen_name, user_id, pinned_tweet_id, closed, created_at, updated_at
    |FROM user_pinned_tweet
    |WHERE screen_name = ?
    """.trimMargin(), mapper, 1) {
      var parameterIndex = 0
      bindString(parameterIndex++, screen_name)
    }

    override fun toString(): String = "UserPinnedTweet.sq:selectUserPinnedTweetByScreenName"
  }

  /**
   * Reads only created_at as column 0, under the same table-wide listener wiring.
   */
  public inner class SelectCreatedAtByScreenNameQuery<out T : Any>(
    public val screen_name: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("user_pinned_tweet", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("user_pinned_tweet", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-348354878, """
    |SELECT created_at
    |FROM user_pinned_tweet
    |WHERE screen_name = ?
    """.trimMargin(), mapper, 1) {
      var parameterIndex = 0
      bindString(parameterIndex++, screen_name)
    }

    override fun toString(): String = "UserPinnedTweet.sq:selectCreatedAtByScreenName"
  }
}
