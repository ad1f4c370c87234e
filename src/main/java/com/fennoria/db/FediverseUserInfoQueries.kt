/*
 * Keeps per-account user profile rows in the fediverse_user_info SQLite table and looks them up
 * through SQLDelight's SqlDriver. Each write method (delete, insert-or-replace, update) runs one
 * statement and then calls notifyQueries for that table. Any live Query registered on the same
 * table key is then told to re-run. Each read method returns a Query that holds its bind
 * arguments, and the SQL runs only when that Query is executed. Every read has two overloads: one
 * takes a ten-argument mapper over the raw column values, and the other supplies a mapper that
 * builds Fediverse_user_info. Every statement except countFediverseUserInfo is limited to one
 * account_id and account_instance_name pair.
 */
package com.fennoria.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Uses TransacterImpl, which supplies notifyQueries and transaction support over the given driver;
 * the class keeps no state of its own beyond that driver.
 */
public class FediverseUserInfoQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Removes the rows for one user_id under one account; the QueryResult holds the number of rows
   * the driver reports as affected, which is 0 when nothing matched.
   */
  public fun deleteFediverseUserInfoByUserId(
    account_id: String,
    account_instance_name: String,
    user_id: String,
  ): QueryResult<Long> = driver.execute(687088981, """
      |DELETE FROM fediverse_user_info
      |WHERE account_id = ? AND account_instance_name = ? AND user_id = ?
      """.trimMargin(), 3) {
        // Bind indexes are zero-based and follow the order of the ? placeholders in the SQL, so
        // the WHERE clause reads account_id, then instance name, then user_id.
        bindString(0, account_id)
        bindString(1, account_instance_name)
        bindString(2, user_id)
      }.also {
        // Notification happens after the statement returns, and it goes to listeners on the whole
        // table, so queries scoped to other accounts are also asked to re-run.
        notifyQueries(687088981, { emit -> emit("fediverse_user_info") })
      }

  /**
   * Clears every cached user row for one account pair in a single statement, for example when that
   * account's cache must be emptied; other accounts' rows are left alone.
   */
  public fun deleteAllFediverseUserInfoByAccount(account_id: String,
      account_instance_name: String): QueryResult<Long> = driver.execute(584349019,
      """
      |DELETE FROM fediverse_user_info
      |WHERE account_id = ? AND account_instance_name = ?
      """.trimMargin(), 2) {
        bindString(0, account_id)
        bindString(1, account_instance_name)
      }.also {
        notifyQueries(584349019, { emit -> emit("fediverse_user_info") })
      }

  /**
   * SQLite's INSERT OR REPLACE deletes any row that conflicts on a unique constraint and inserts
   * this one, so on replacement created_at is overwritten by the caller's value rather than kept.
   */
  public fun insertOrReplaceFediverseUserInfo(
    account_id: String,
    account_instance_name: String,
    user_full_acct: String,
    user_id: String,
    name: String,
    emojis_json_array: String,
    profile_url: String,
    last_mentioned_at: Long,
    created_at: Long,
    updated_at: Long,
  ): QueryResult<Long> = driver.execute(-1830636263, """
      |INSERT OR REPLACE INTO fediverse_user_info(
      |    account_id, account_instance_name, user_full_acct, user_id, name, emojis_json_array, profile_url, last_mentioned_at, created_at, updated_at
      |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
      """.trimMargin(), 10) {
        bindString(0, account_id)
        bindString(1, account_instance_name)
        bindString(2, user_full_acct)
        bindString(3, user_id)
        bindString(4, name)
        bindString(5, emojis_json_array)
        bindString(6, profile_url)
        // last_mentioned_at, created_at and updated_at are bound as plain integers; the time unit
        // is whatever callers pass, but the list queries sort on the first two, so all callers
        // must use one unit.
        bindLong(7, last_mentioned_at)
        bindLong(8, created_at)
        bindLong(9, updated_at)
      }.also {
        notifyQueries(-1830636263, { emit -> emit("fediverse_user_info") })
      }

  /**
   * Convenience overload that maps each row into Fediverse_user_info by passing the column values
   * through in SELECT order.
   */
  public fun selectFediverseUserInfoListWithNamePrefix(
    account_id: String,
    account_instance_name: String,
    prefix: String,
    limit: Long,
  ): Query<Fediverse_user_info> = selectFediverseUserInfoListWithNamePrefix(
    account_id,
    account_instance_name,
    prefix,
    limit
    )
      { account_id_, account_instance_name_, user_full_acct, user_id, name, emojis_json_array,
          profile_url, last_mentioned_at, created_at, updated_at ->
    Fediverse_user_info(
      account_id_,
      account_instance_name_,
      user_full_acct,
      user_id,
      name,
      emojis_json_array,
      profile_url,
      last_mentioned_at,
      created_at,
      updated_at
    )
  }

  /**
   * The mapper reads columns by position 0 to 9, matching the SELECT list in
   * SelectFediverseUserInfoListWithNamePrefixQuery. Each value is forced with !!, so a NULL in any
   * column throws instead of reaching the mapper.
   */
  public fun <T : Any> selectFediverseUserInfoListWithNamePrefix(
    account_id: String,
    account_instance_name: String,
    prefix: String,
    limit: Long,
    mapper: Function10<
      String,
      String,
      String,
      String,
      String,
      String,
      String,
      Long,
      Long,
      Long,
      T,
    >,
  ): Query<T> = SelectFediverseUserInfoListWithNamePrefixQuery(account_id, account_instance_name,
      prefix, limit) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getLong(7)!!,
      cursor.getLong(8)!!,
      cursor.getLong(9)!!
    )
  }

  /**
   * Counts rows across all accounts. It uses the base Query constructor with the table name, so it
   * re-runs on the same notifications as the other reads.
   */
  public fun countFediverseUserInfo(): Query<Long> = Query(1149585986, arrayOf("fediverse_user_info"),
      driver, "FediverseUserInfo.sq", "countFediverseUserInfo", "SELECT COUNT(*) FROM fediverse_user_info")
      { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * COUNT(*) always yields exactly one row, so the single getLong(0) is never null, and an account
   * with no rows gives 0.
   */
  public fun countFediverseUserInfoByAccount(account_id: String, account_instance_name: String):
      Query<Long> = CountFediverseUserInfoByAccountQuery(account_id, account_instance_name) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Same row mapping as the name-prefix overload, but matching the text anywhere in name.
   */
  public fun selectFediverseUserInfoListWithPartialName(
    account_id: String,
    account_instance_name: String,
    prefix: String,
    limit: Long,
  ): Query<Fediverse_user_info> = selectFediverseUserInfoListWithPartialName(
    account_id,
    account_instance_name,
    prefix,
    limit
    )
      { account_id_, account_instance_name_, user_full_acct, user_id, name, emojis_json_array,
          profile_url, last_mentioned_at, created_at, updated_at ->
    Fediverse_user_info(
      account_id_,
      account_instance_name_,
      user_full_acct,
      user_id,
      name,
      emojis_json_array,
      profile_url,
      last_mentioned_at,
      created_at,
      updated_at
    )
  }

  /**
   * The parameter is named prefix but is used as a substring; the column order and the !! handling
   * are the same as in the other list reads.
   */
  public fun <T : Any> selectFediverseUserInfoListWithPartialName(
    account_id: String,
    account_instance_name: String,
    prefix: String,
    limit: Long,
    mapper: Function10<
      String,
      String,
      String,
      String,
      String,
      String,
      String,
      Long,
      Long,
      Long,
      T,
    >,
  ): Query<T> = SelectFediverseUserInfoListWithPartialNameQuery(account_id, account_instance_name,
      prefix, limit) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getLong(7)!!,
      cursor.getLong(8)!!,
      cursor.getLong(9)!!
    )
  }

  /**
   * Builds Fediverse_user_info rows from the substring search on user_full_acct instead of name.
   */
  public fun selectFediverseUserInfoListWithPartialAcct(
    account_id: String,
    account_instance_name: String,
    prefix: String,
    limit: Long,
  ): Query<Fediverse_user_info> = selectFediverseUserInfoListWithPartialAcct(
    account_id,
    account_instance_name,
    prefix,
    limit
    )
      { account_id_, account_instance_name_, user_full_acct, user_id, name, emojis_json_array,
          profile_url, last_mentioned_at, created_at, updated_at ->
    Fediverse_user_info(
      account_id_,
      account_instance_name_,
      user_full_acct,
      user_id,
      name,
      emojis_json_array,
      profile_url,
      last_mentioned_at,
      created_at,
      updated_at
    )
  }

  /**
   * The mapper receives columns 0 to 9 in the SELECT order of
   * SelectFediverseUserInfoListWithPartialAcctQuery; a NULL in any of them fails at the !!.
   */
  public fun <T : Any> selectFediverseUserInfoListWithPartialAcct(
    account_id: String,
    account_instance_name: String,
    prefix: String,
    limit: Long,
    mapper: Function10<
      String,
      String,
      String,
      String,
      String,
      String,
      String,
      Long,
      Long,
      Long,
      T,
    >,
  ): Query<T> = SelectFediverseUserInfoListWithPartialAcctQuery(account_id, account_instance_name,
      prefix, limit) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getLong(7)!!,
      cursor.getLong(8)!!,
      cursor.getLong(9)!!
    )
  }

  /**
   * Builds Fediverse_user_info rows from the prefix search on user_full_acct.
   */
  public fun selectFediverseUserInfoListWithPrefix(
    account_id: String,
    account_instance_name: String,
    prefix: String,
    limit: Long,
  ): Query<Fediverse_user_info> = selectFediverseUserInfoListWithPrefix(
    account_id,
    account_instance_name,
    prefix,
    limit
    )
      { account_id_, account_instance_name_, user_full_acct, user_id, name, emojis_json_array,
          profile_url, last_mentioned_at, created_at, updated_at ->
    Fediverse_user_info(
      account_id_,
      account_instance_name_,
      user_full_acct,
      user_id,
      name,
      emojis_json_array,
      profile_url,
      last_mentioned_at,
      created_at,
      updated_at
    )
  }

  /**
   * The generic form lets callers map rows to another type, and T is non-null by its bound.
   */
  public fun <T : Any> selectFediverseUserInfoListWithPrefix(
    account_id: String,
    account_instance_name: String,
    prefix: String,
    limit: Long,
    mapper: Function10<
      String,
      String,
      String,
      String,
      String,
      String,
      String,
      Long,
      Long,
      Long,
      T,
    >,
  ): Query<T> = SelectFediverseUserInfoListWithPrefixQuery(account_id, account_instance_name,
      prefix, limit) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getLong(7)!!,
      cursor.getLong(8)!!,
      cursor.getLong(9)!!
    )
  }

  /**
   * Looks up one row by its full acct within an account. The SQL has LIMIT 1, so the result has
   * zero or one row.
   */
  public fun selectFediverseUserInfoByAcct(
    account_id: String,
    account_instance_name: String,
    user_full_acct: String,
  ): Query<Fediverse_user_info> = selectFediverseUserInfoByAcct(
    account_id,
    account_instance_name,
    user_full_acct
    )
      { account_id_, account_instance_name_, user_full_acct_, user_id, name, emojis_json_array,
          profile_url, last_mentioned_at, created_at, updated_at ->
    Fediverse_user_info(
      account_id_,
      account_instance_name_,
      user_full_acct_,
      user_id,
      name,
      emojis_json_array,
      profile_url,
      last_mentioned_at,
      created_at,
      updated_at
    )
  }

  /**
   * The mapper is called only when a row exists; with no match, the Query simply yields no rows.
   */
  public fun <T : Any> selectFediverseUserInfoByAcct(
    account_id: String,
    account_instance_name: String,
    user_full_acct: String,
    mapper: Function10<
      String,
      String,
      String,
      String,
      String,
      String,
      String,
      Long,
      Long,
      Long,
      T,
    >,
  ): Query<T> = SelectFediverseUserInfoByAcctQuery(account_id, account_instance_name, user_full_acct)
      { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getLong(7)!!,
      cursor.getLong(8)!!,
      cursor.getLong(9)!!
    )
  }

  /**
   * The parameter order is the SET values followed by the WHERE keys, to match the bind order.
   * created_at and user_full_acct are not changed, and if no row matches, nothing is inserted and
   * the count is 0.
   */
  public fun updateFediverseUserInfo(
    user_id: String,
    name: String,
    emojis_json_array: String,
    profile_url: String,
    last_mentioned_at: Long,
    updated_at: Long,
    account_id: String,
    account_instance_name: String,
    user_full_acct: String,
  ): QueryResult<Long> = driver.execute(1143921754, """
      |UPDATE fediverse_user_info
      |SET user_id = ?, name = ?, emojis_json_array = ?, profile_url = ?, last_mentioned_at = ?, updated_at = ?
      |WHERE account_id = ? AND account_instance_name = ? AND user_full_acct = ?
      """.trimMargin(), 9) {
        // Indexes 0 to 5 fill the SET clause in the order written in the SQL.
        bindString(0, user_id)
        bindString(1, name)
        bindString(2, emojis_json_array)
        bindString(3, profile_url)
        bindLong(4, last_mentioned_at)
        bindLong(5, updated_at)
        // Indexes 6 to 8 fill the WHERE clause; swapping them with the SET values would write one
        // user's data under another user's key.
        bindString(6, account_id)
        bindString(7, account_instance_name)
        bindString(8, user_full_acct)
      }.also {
        // Listeners are notified even when the update matched no rows, because notification does
        // not depend on the returned count.
        notifyQueries(1143921754, { emit -> emit("fediverse_user_info") })
      }

  /**
   * Holds the account pair so that every re-execution after a table notification binds the same
   * arguments.
   */
  public inner class CountFediverseUserInfoByAccountQuery<out T : Any>(
    public val account_id: String,
    public val account_instance_name: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listeners are registered under the table name, which is the same key the write methods emit
     * in notifyQueries.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("fediverse_user_info", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("fediverse_user_info", listener = listener)
    }

    /**
     * Each execute call prepares and binds afresh, then passes the cursor to the mapper supplied
     * by the Query machinery.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1495525964, """
    |SELECT COUNT(*) FROM fediverse_user_info
    |WHERE account_id = ? AND account_instance_name = ?
    """.trimMargin(), mapper, 2) {
      bindString(0, account_id)
      bindString(1, account_instance_name)
    }

    override fun toString(): String = "FediverseUserInfo.sq:countFediverseUserInfoByAccount"
  }

  /**
   * Holds the lookup key so that re-runs after a notification repeat the same lookup.
   */
  public inner class SelectFediverseUserInfoByAcctQuery<out T : Any>(
    public val account_id: String,
    public val account_instance_name: String,
    public val user_full_acct: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("fediverse_user_info", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("fediverse_user_info", listener = listener)
    }

    /**
     * LIMIT 1 guards against duplicate matches, but with no ORDER BY, SQLite decides which
     * duplicate is returned.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-131617679, """
    |SELECT account_id, account_instance_name, user_full_acct, user_id, name, emojis_json_array, profile_url, last_mentioned_at, created_at, updated_at
    |FROM fediverse_user_info
    |WHERE account_id = ? AND account_instance_name = ? AND user_full_acct = ?
    |LIMIT 1
    """.trimMargin(), mapper, 3) {
      bindString(0, account_id)
      bindString(1, account_instance_name)
      bindString(2, user_full_acct)
    }

    override fun toString(): String = "FediverseUserInfo.sq:selectFediverseUserInfoByAcct"
  }

  /**
   * Query for the name-prefix search; its bind arguments are stored as public vals and reused on
   * each execution.
   */
  public inner class SelectFediverseUserInfoListWithNamePrefixQuery<out T : Any>(
    public val account_id: String,
    public val account_instance_name: String,
    public val prefix: String,
    public val limit: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("fediverse_user_info", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("fediverse_user_info", listener = listener)
    }

    /**
     * With SQLite's default LIKE, ASCII letters match without regard to case, and % and _ inside
     * prefix act as wildcards. For example, prefix "al" forms "al%" and matches "Alice", while an
     * empty prefix forms "%" and matches every row of the account.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1465800584, """
    |SELECT account_id, account_instance_name, user_full_acct, user_id, name, emojis_json_array, profile_url, last_mentioned_at, created_at, updated_at
    |FROM fediverse_user_info
    |WHERE account_id = ? AND account_instance_name = ? AND name LIKE ? || '%'
    |ORDER BY last_mentioned_at DESC, updated_at DESC
    |LIMIT ?
    """.trimMargin(), mapper, 4) {
      bindString(0, account_id)
      bindString(1, account_instance_name)
      // The limit is bound as an integer. SQLite treats a negative LIMIT as no limit, and 0
      // returns no rows.
      bindString(2, prefix)
      bindLong(3, limit)
    }

    override fun toString(): String = "FediverseUserInfo.sq:selectFediverseUserInfoListWithNamePrefix"
  }

  /**
   * Query for the substring search on name, with the same ordering and limit as the prefix search.
   */
  public inner class SelectFediverseUserInfoListWithPartialNameQuery<out T : Any>(
    public val account_id: String,
    public val account_instance_name: String,
    public val prefix: String,
    public val limit: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("fediverse_user_info", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("fediverse_user_info", listener = listener)
    }

    /**
     * Wrapping the argument as '%' || ? || '%' lets "ice" match "Alice". Rows are ranked by
     * last_mentioned_at, and ties are broken by updated_at, both newest first.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-946942335, """
    |SELECT account_id, account_instance_name, user_full_acct, user_id, name, emojis_json_array, profile_url, last_mentioned_at, created_at, updated_at
    |FROM fediverse_user_info
    |WHERE account_id = ? AND account_instance_name = ? AND name LIKE '%' || ? || '%'
    |ORDER BY last_mentioned_at DESC, updated_at DESC
    |LIMIT ?
    """.trimMargin(), mapper, 4) {
      bindString(0, account_id)
      bindString(1, account_instance_name)
      bindString(2, prefix)
      bindLong(3, limit)
    }

    override fun toString(): String = "FediverseUserInfo.sq:selectFediverseUserInfoListWithPartialName"
  }

  /**
   * Query for the substring search on user_full_acct, so the text can match a user part or a host
   * part.
   */
  public inner class SelectFediverseUserInfoListWithPartialAcctQuery<out T : Any>(
    public val account_id: String,
    public val account_instance_name: String,
    public val prefix: String,
    public val limit: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("fediverse_user_info", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("fediverse_user_info", listener = listener)
    }

    /**
     * For example, "example" forms "%example%" and matches any acct that contains it. A % or _ in
     * the argument is still read as a wildcard.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-947327991, """
    |SELECT account_id, account_instance_name, user_full_acct, user_id, name, emojis_json_array, profile_url, last_mentioned_at, created_at, updated_at
    |FROM fediverse_user_info
    |WHERE account_id = ? AND account_instance_name = ? AND user_full_acct LIKE '%' || ? || '%'
    |ORDER BY last_mentioned_at DESC, updated_at DESC
    |LIMIT ?
    """.trimMargin(), mapper, 4) {
      bindString(0, account_id)
      bindString(1, account_instance_name)
      bindString(2, prefix)
      bindLong(3, limit)
    }

    override fun toString(): String = "FediverseUserInfo.sq:selectFediverseUserInfoListWithPartialAcct"
  }

  /**
   * Query for the prefix search on user_full_acct; unlike the partial search, the argument must
   * match from the first character.
   */
  public inner class SelectFediverseUserInfoListWithPrefixQuery<out T : Any>(
    public val account_id: String,
    public val account_instance_name: String,
    public val prefix: String,
    public val limit: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("fediverse_user_info", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("fediverse_user_info", listener = listener)
    }

    /**
     * "bo" forms "bo%", which matches an acct beginning with "bob" but not one that only contains
     * "bo" later on.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-395033955, """
    |SELECT account_id, account_instance_name, user_full_acct, user_id, name, emojis_json_array, profile_url, last_mentioned_at, created_at, updated_at
    |FROM fediverse_user_info
    |WHERE account_id = ? AND account_instance_name = ? AND user_full_acct LIKE ? || '%'
    |ORDER BY last_mentioned_at DESC, updated_at DESC
    |LIMIT ?
    """.trimMargin(), mapper, 4) {
      bindString(0, account_id)
      bindString(1, account_instance_name)
      bindString(2, prefix)
      bindLong(3, limit)
    }

    /**
     * toString gives the source file and query name, which is useful when tracing which Query a
     * listener or log entry belongs to.
     */
    override fun toString(): String = "FediverseUserInfo.sq:selectFediverseUserInfoListWithPrefix"
  }
}
