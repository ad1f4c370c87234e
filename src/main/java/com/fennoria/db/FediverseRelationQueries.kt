/*
 * Wraps SQLite access to the fediverse_relation table as SQLDelight queries and statements,
 * filtered by account_id, account_instance_name and, for single rows, user_full_acct. Read methods
 * return Query objects whose execute runs parameterized SQL through the shared SqlDriver and maps
 * each cursor row by column position. The inner query classes carry the bound arguments and
 * register listeners on the fediverse_relation table. Write methods run an INSERT OR REPLACE or
 * DELETE on the same driver, then call notifyQueries with that table name, which is how observing
 * Query instances learn they must re-run. Flags such as isFollowing are stored as Long values, and
 * the count queries compare them with 1.
 */
package com.fennoria.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver

/**
 * Extending TransacterImpl lets callers group these statements in a transaction and gives the
 * write methods notifyQueries; every nested query class uses this same driver.
 */
public class FediverseRelationQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Counts rows across all accounts, and the table name array tells the Query which table's
   * notifications invalidate it. COUNT(*) yields exactly one non-null row even for an empty table,
   * so getLong(0)!! returns 0 there instead of failing.
   */
  public fun countFediverseRelation(): Query<Long> = Query(
    2_089_470_536, arrayOf("fediverse_relation"), driver, "FediverseRelation.sq",
      "countFediverseRelation", "SELECT COUNT(*) FROM fediverse_relation"
  ) { c ->
    c.getLong(0)!!
  }

  /**
   * Counts every relation row for one account on one instance, whatever its flag values; both
   * strings must match exactly for a row to count.
   */
  public fun countFediverseRelationByAccount(account_id: String, account_instance_name: String):
      Query<Long> = CountFediverseRelationByAccountQuery(account_id, account_instance_name) { c ->
      c.getLong(0)!!
  }

  /**
   * Counts only rows whose isFollowed equals 1, so a row stored with isFollowed 0, or any other
   * number such as 2, is not counted.
   */
  public fun countFollowersByAccount(account_id: String, account_instance_name: String):
      Query<Long> = CountFollowersByAccountQuery(account_id, account_instance_name) { c ->
      c.getLong(0)!!
  }

  /**
   * Same filter as the followers count but on isFollowing = 1, so the two totals can differ for
   * the same account.
   */
  public fun countFollowingByAccount(account_id: String, account_instance_name: String):
      Query<Long> = CountFollowingByAccountQuery(account_id, account_instance_name) { c ->
      c.getLong(0)!!
  }

  /**
   * Column indexes 0 to 3 follow the SELECT list order user_full_acct, isFollowing, isFollowed,
   * updated_at. Reordering that SELECT without changing these indexes would feed the wrong values
   * to mapper, and each !! throws if the cursor returns NULL for that column.
   */
  public fun <T : Any> selectAllFediverseRelationsByAccount(
    account_id: String,
    account_instance_name: String,
    mapper: (
      user_full_acct: String,
      isFollowing: Long,
      isFollowed: Long,
      updated_at: Long
    ) -> T,
  ): Query<T> = SelectAllFediverseRelationsByAccountQuery(account_id, account_instance_name) { c ->
    mapper(
      c.getString(0)!!,
      c.getLong(1)!!,
      c.getLong(2)!!,
      c.getLong(3)!!
    )
  }

  /**
   * Overload that passes a mapper building SelectAllFediverseRelationsByAccount from the four
   * columns in the same order.
   */
  public fun selectAllFediverseRelationsByAccount(account_id: String, account_instance_name: String):
      Query<SelectAllFediverseRelationsByAccount> = selectAllFediverseRelationsByAccount(
      account_id,
      account_instance_name
  ) { user_full_acct, isFollowing, isFollowed, updated_at ->
    SelectAllFediverseRelationsByAccount(
      user_full_acct,
      isFollowing,
      isFollowed,
      updated_at
    )
  }

  /**
   * Maps all ten columns by position, with indexes 0 to 9 matching the SELECT in
   * SelectFediverseRelationByAcctQuery; the first three echo the values bound in the WHERE clause.
   */
  public fun <T : Any> selectFediverseRelationByAcct(
    account_id: String,
    account_instance_name: String,
    user_full_acct: String,
    mapper: (
      account_id: String,
      account_instance_name: String,
      user_full_acct: String,
      isFollowing: Long,
      isFollowed: Long,
      isBlocking: Long,
      isBlocked: Long,
      isShowBoost: Long,
      created_at: Long,
      updated_at: Long
    ) -> T,
  ): Query<T> = SelectFediverseRelationByAcctQuery(account_id, account_instance_name, user_full_acct)
      { c ->
    mapper(
      c.getString(0)!!,
      c.getString(1)!!,
      c.getString(2)!!,
      c.getLong(3)!!,
      c.getLong(4)!!,
      c.getLong(5)!!,
      c.getLong(6)!!,
      c.getLong(7)!!,
      c.getLong(8)!!,
      c.getLong(9)!!
    )
  }

  /**
   * The lambda parameters shadow this method's arguments, so the values placed into
   * Fediverse_relation come from the cursor row, not from the caller.
   */
  public fun selectFediverseRelationByAcct(account_id: String, account_instance_name: String,
      user_full_acct: String): Query<Fediverse_relation> = selectFediverseRelationByAcct(
      account_id,
      account_instance_name, user_full_acct
  )
  { account_id, account_instance_name, user_full_acct, isFollowing, isFollowed, isBlocking,
    isBlocked, isShowBoost, created_at, updated_at ->
    Fediverse_relation(
      account_id,
      account_instance_name,
      user_full_acct,
      isFollowing,
      isFollowed,
      isBlocking,
      isBlocked,
      isShowBoost,
      created_at,
      updated_at
    )
  }

  /**
   * INSERT OR REPLACE makes a row that collides with an existing row on a uniqueness constraint
   * replace it wholesale. created_at therefore becomes whatever the caller passes, not the stored
   * value; a caller that wants to keep it must read the old row first.
   */
  public fun insertOrReplaceFediverseRelation(
    account_id: String,
    account_instance_name: String,
    user_full_acct: String,
    isFollowing: Long,
    isFollowed: Long,
    isBlocking: Long,
    isBlocked: Long,
    isShowBoost: Long,
    created_at: Long,
    updated_at: Long,
  ): QueryResult<Long> {
    val result = driver.execute(-1_714_920_097,
        """
    |INSERT OR REPLACE INTO fediverse_relation(
    |    account_id, account_instance_name, user_full_acct, isFollowing, isFollowed, isBlocking, isBlocked, isShowBoost, created_at, updated_at
    |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 10) {
      // Bind indexes are zero-based and must follow the INSERT column list, so index 3 is
      // isFollowing and index 9 is updated_at. The 10 passed above must equal the number of
      // placeholders.
      bindString(0, account_id)
      bindString(1, account_instance_name)
      bindString(2, user_full_acct)
      bindLong(3, isFollowing)
      bindLong(4, isFollowed)
      bindLong(5, isBlocking)
      bindLong(6, isBlocked)
      bindLong(7, isShowBoost)
      bindLong(8, created_at)
      bindLong(9, updated_at)
    }
    // Notifies only after the statement has run, so listeners on fediverse_relation re-query and
    // see the written row. It passes the same identifier as the execute call and fires whether or
    // not any row changed.
    notifyQueries(-1_714_920_097) { emit ->
      emit("fediverse_relation")
    }
    return result
  }

  /**
   * Removes every relation for one account on one instance. When no row matches, the statement
   * still succeeds and listeners are still notified.
   */
  public fun deleteAllFediverseRelationsByAccount(account_id: String, account_instance_name: String):
      QueryResult<Long> {
    val result = driver.execute(-227_179_868,
        """
    |DELETE FROM fediverse_relation
    |WHERE account_id = ? AND account_instance_name = ?
    """.trimMargin(), 2) {
      bindString(0, account_id)
      bindString(1, account_instance_name)
    }
    notifyQueries(-227_179_868) { emit ->
      emit("fediverse_relation")
    }
    return result
  }

  /**
   * Deletes only rows matching all three values, and user_full_acct must equal the stored text
   * exactly.
   */
  public fun deleteFediverseRelationByAcct(
    account_id: String,
    account_instance_name: String,
    user_full_acct: String,
  ): QueryResult<Long> {
    val result = driver.execute(-839_042_814,
        """
    |DELETE FROM fediverse_relation
    |WHERE account_id = ? AND account_instance_name = ? AND user_full_acct = ?
    """.trimMargin(), 3) {
      bindString(0, account_id)
      bindString(1, account_instance_name)
      bindString(2, user_full_acct)
    }
    notifyQueries(-839_042_814) { emit ->
      emit("fediverse_relation")
    }
    return result
  }

  /**
   * Declared inner so it can reach the outer driver. It keeps the two filter values so each
   * execute binds them again. Listeners are attached to the whole fediverse_relation table, so
   * writes for any account, not only this one, notify it.
   */
  public inner class CountFediverseRelationByAccountQuery<out T : Any>(
    public val account_id: String,
    public val account_instance_name: String,
    mapper: (c: app.cash.sqldelight.db.SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener): Unit {
      driver.addListener(*arrayOf("fediverse_relation"), listener = listener)
    }
    override fun removeListener(listener: Query.Listener): Unit {
      driver.removeListener(*arrayOf("fediverse_relation"), listener = listener)
    }
    /**
     * trimMargin strips the leading | markers from the SQL text. The 2 passed to executeQuery is
     * the placeholder count and must equal the number of bindString calls below.
     */
    override fun <R> execute(mapper: (c: app.cash.sqldelight.db.SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(381_631_598,
        """
    |SELECT COUNT(*) FROM fediverse_relation
    |WHERE account_id = ? AND account_instance_name = ?
    """.trimMargin(), mapper, 2) {
      bindString(0, account_id)
      bindString(1, account_instance_name)
    }
    /**
     * Label naming the .sq file and the query, returned when the query is printed.
     */
    override fun toString(): String =
        "FediverseRelation.sq:countFediverseRelationByAccount"
  }

  public inner class CountFollowersByAccountQuery<out T : Any>(
    public val account_id: String,
    public val account_instance_name: String,
    mapper: (c: app.cash.sqldelight.db.SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener): Unit {
      driver.addListener(*arrayOf("fediverse_relation"), listener = listener)
    }
    override fun removeListener(listener: Query.Listener): Unit {
      driver.removeListener(*arrayOf("fediverse_relation"), listener = listener)
    }
    override fun <R> execute(mapper: (c: app.cash.sqldelight.db.SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_240_723_878,
        """
    |SELECT COUNT(*) FROM fediverse_relation
    |WHERE account_id = ? AND account_instance_name = ? AND isFollowed = 1
    """.trimMargin(), mapper, 2) {
      bindString(0, account_id)
      bindString(1, account_instance_name)
    }
    override fun toString(): String = "FediverseRelation.sq:countFollowersByAccount"
  }

  public inner class CountFollowingByAccountQuery<out T : Any>(
    public val account_id: String,
    public val account_instance_name: String,
    mapper: (c: app.cash.sqldelight.db.SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener): Unit {
      driver.addListener(*arrayOf("fediverse_relation"), listener = listener)
    }
    override fun removeListener(listener: Query.Listener): Unit {
      driver.removeListener(*arrayOf("fediverse_relation"), listener = listener)
    }
    override fun <R> execute(mapper: (c: app.cash.sqldelight.db.SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1_581_879_638,
        """
    |SELECT COUNT(*) FROM fediverse_relation
    |WHERE account_id = ? AND account_instance_name = ? AND isFollowing = 1
    """.trimMargin(), mapper, 2) {
      bindString(0, account_id)
      bindString(1, account_instance_name)
    }
    override fun toString(): String = "FediverseRelation.sq:countFollowingByAccount"
  }

  /**
   * Returns one row per related user for the account. The SQL has no ORDER BY, so row order is
   * left to SQLite.
   */
  public inner class SelectAllFediverseRelationsByAccountQuery<out T : Any>(
    public val account_id: String,
    public val account_instance_name: String,
    mapper: (c: app.cash.sqldelight.db.SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener): Unit {
      driver.addListener(*arrayOf("fediverse_relation"), listener = listener)
    }
    override fun removeListener(listener: Query.Listener): Unit {
      driver.removeListener(*arrayOf("fediverse_relation"), listener = listener)
    }
    override fun <R> execute(mapper: (c: app.cash.sqldelight.db.SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-258_388_427,
        """
    |SELECT user_full_acct, isFollowing, isFollowed, updated_at
    |FROM fediverse_relation
    |WHERE account_id = ? AND account_instance_name = ?
    """.trimMargin(), mapper, 2) {
      bindString(0, account_id)
      bindString(1, account_instance_name)
    }
    override fun toString(): String =
        "FediverseRelation.sq:selectAllFediverseRelationsByAccount"
  }

  public inner class SelectFediverseRelationByAcctQuery<out T : Any>(
    public val account_id: String,
    public val account_instance_name: String,
    public val user_full_acct: String,
    mapper: (c: app.cash.sqldelight.db.SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener): Unit {
      driver.addListener(*arrayOf("fediverse_relation"), listener = listener)
    }
    override fun removeListener(listener: Query.Listener): Unit {
      driver.removeListener(*arrayOf("fediverse_relation"), listener = listener)
    }
    /**
     * The three placeholders are bound in WHERE order. If no row matches, the cursor yields
     * nothing and mapper is never called.
     */
    override fun <R> execute(mapper: (c: app.cash.sqldelight.db.SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(915_267_217,
        """
    |SELECT account_id, account_instance_name, user_full_acct, isFollowing, isFollowed, isBlocking, isBlocked, isShowBoost, created_at, updated_at
    |FROM fediverse_relation
    |WHERE account_id = ? AND account_instance_name = ? AND user_full_acct = ?
    """.trimMargin(), mapper, 3) {
      bindString(0, account_id)
      bindString(1, account_instance_name)
      bindString(2, user_full_acct)
    }
    override fun toString(): String =
        "FediverseRelation.sq:selectFediverseRelationByAcct"
  }
}
