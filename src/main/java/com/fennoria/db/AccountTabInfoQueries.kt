/*
 * Wraps the SQL statements on the account_tab_info table in typed methods over a SqlDriver. Read
 * methods return Query objects that run their SQL only when executed and turn each cursor row into
 * a value through a mapper lambda. Write methods run at once through driver.execute and then call
 * notifyQueries for account_tab_info. Every read query class listens on that same table, so any
 * insert, update or delete makes all live reads re-run. The integer identifiers passed to execute
 * and executeQuery let the driver reuse prepared statements.
 */
package com.fennoria.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class AccountTabInfoQueries(
  driver: SqlDriver
) : TransacterImpl(driver) {
  /**
   * This default mapper builds SelectAll, which has no instance_name, since selectAll does not
   * read that column.
   */
  fun selectAll(): Query<SelectAll> = selectAll { tabid, account_id, tab_key, unread_did, created_at, updated_at ->
      SelectAll(
        tabid,
        account_id,
        tab_key,
        unread_did,
        created_at,
        updated_at
      )
    }

  /**
   * Cursor indexes 0 to 5 follow the SELECT column order, and each column is read with !!, so a
   * NULL in any of them throws.
   */
  fun <T : Any> selectAll(mapper: (
    tabid: Long,
    account_id: String,
    tab_key: String,
    unread_did: String,
    created_at: Long,
    updated_at: Long
  ) -> T): Query<T> = Query(-1_255_163_408, arrayOf("account_tab_info"), driver, "AccountTabInfo.sq",
      "selectAll", """
  |SELECT tabid, account_id, tab_key, unread_did, created_at, updated_at
  |FROM account_tab_info
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!
    )
  }

  /**
   * Unlike selectAll, this reads instance_name as well, and without !!, so a NULL instance name
   * reaches the mapper as null.
   */
  fun selectAllByAccountId(accountId: String): Query<Account_tab_info> = selectAllByAccountId(accountId)
      { tabid, account_id, tab_key, unread_did, created_at, updated_at, instance_name ->
    Account_tab_info(
      tabid,
      account_id,
      tab_key,
      unread_did,
      created_at,
      updated_at,
      instance_name
    )
  }

  fun <T : Any> selectAllByAccountId(accountId: String, mapper: (
    tabid: Long,
    account_id: String,
    tab_key: String,
    unread_did: String,
    created_at: Long,
    updated_at: Long,
    instance_name: String?
  ) -> T): Query<T> = SelectAllByAccountIdQuery(accountId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!,
      cursor.getString(6)
    )
  }

  /**
   * instanceName may be null. For example, null makes the query match rows whose instance_name IS
   * NULL, while a name matches with plain equality.
   */
  fun selectTabId(
    accountId: String,
    instanceName: String?,
    tabKey: String
  ): Query<Long> = SelectTabIdQuery(accountId, instanceName, tabKey) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Same lookup as selectTabId with the instance name fixed to NULL in the SQL text, so only the
   * two key values are bound.
   */
  fun selectTabIdForTwitter(accountId: String, tabKey: String): Query<Long> =
      SelectTabIdForTwitterQuery(accountId, tabKey) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Returns ids of tabs whose key starts with one of four prefixes and whose updated_at is
   * strictly below the argument. For example, a tab last updated at 1000 is not returned for an
   * argument of 1000.
   */
  fun selectOldUnusedTabIds(updatedAt: Long): Query<Long> = SelectOldUnusedTabIdsQuery(updatedAt) {
      cursor ->
    cursor.getLong(0)!!
  }

  fun selectUnreadDid(tabId: Long): Query<String> = SelectUnreadDidQuery(tabId) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * The six binds fill the placeholders in order by 0-based index, and the count 6 passed to
   * execute must match them. tabid is not part of the insert.
   */
  fun insertAccountTabInfo(
    accountId: String,
    tabKey: String,
    unreadDid: String,
    createdAt: Long,
    updatedAt: Long,
    instanceName: String?
  ): QueryResult<Long> = driver.execute(1_067_155_012,
      """
      |INSERT INTO account_tab_info (account_id, tab_key, unread_did, created_at, updated_at, instance_name) 
      |VALUES (?, ?, ?, ?, ?, ?)
      """.trimMargin(), 6) {
    bindString(0, accountId)
    bindString(1, tabKey)
    bindString(2, unreadDid)
    bindLong(3, createdAt)
    bindLong(4, updatedAt)
    bindString(5, instanceName)
    }.also {
      // Without this call, live queries on account_tab_info would keep showing rows from before
      // the write.
      notifyQueries(1_067_155_012) { emit ->
        emit("account_tab_info")
      }
    }

  /**
   * Also refreshes updated_at, the column selectOldUnusedTabIds compares against, so updating a
   * tab's unread id keeps it out of that old-tab result.
   */
  fun updateUnreadDid(
    unreadDid: String,
    updatedAt: Long,
    tabId: Long
  ): QueryResult<Long> = driver.execute(-1_959_149_006,
      """
      |UPDATE account_tab_info 
      |SET unread_did = ?, updated_at = ? 
      |WHERE tabid = ?
      """.trimMargin(), 3) {
    bindString(0, unreadDid)
    bindLong(1, updatedAt)
    bindLong(2, tabId)
    }.also {
      notifyQueries(-1_959_149_006) { emit ->
        emit("account_tab_info")
      }
    }

  /**
   * Removes every tab row of the account, whatever its instance name, and then notifies listeners
   * like the other writes.
   */
  fun deleteByAccountId(accountId: String): QueryResult<Long> = driver.execute(-1_372_455_215,
      """
      |DELETE FROM account_tab_info WHERE account_id = ?
      """.trimMargin(), 1) {
    bindString(0, accountId)
    }.also {
      notifyQueries(-1_372_455_215) { emit ->
        emit("account_tab_info")
      }
    }

  /**
   * Removes the single row with this tabid. An unknown id deletes nothing but still notifies
   * listeners.
   */
  fun deleteByTabId(tabid: Long): QueryResult<Long> = driver.execute(-729_925_959,
      """
      |DELETE FROM account_tab_info WHERE tabid = ?
      """.trimMargin(), 1) {
    bindLong(0, tabid)
    }.also {
      notifyQueries(-729_925_959) { emit ->
        emit("account_tab_info")
      }
    }

  /**
   * Declared inner so it can use the outer driver. The account id is kept so the query can be
   * bound again each time a table change makes it re-run.
   */
  inner class SelectAllByAccountIdQuery<out T : Any>(
    val account_id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    /**
     * Registers on the whole table, not on matching rows, so a write to any account re-runs this
     * query.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener(*arrayOf("account_tab_info"), listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener(*arrayOf("account_tab_info"), listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
        45_488_513, """
    |SELECT tabid, account_id, tab_key, unread_did, created_at, updated_at, instance_name
    |FROM account_tab_info 
    |WHERE account_id = ?
    """.trimMargin(), mapper, 1) {
      // Binds account_id to the single placeholder on every execution, so a re-run after a change
      // uses the same account.
      bindString(0, account_id)
    }

    override fun toString(): String = "AccountTabInfo.sq:selectAllByAccountId"
  }

  inner class SelectTabIdQuery<out T : Any>(
    val account_id: String,
    val instance_name: String?,
    val tab_key: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener(*arrayOf("account_tab_info"), listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener(*arrayOf("account_tab_info"), listener = listener)
    }

    // NULL cannot be matched with "=", so "IS" is used for a null instance name
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
        null, """
    |SELECT tabid 
    |FROM account_tab_info 
    |WHERE account_id = ? AND instance_name ${ if (instance_name == null) "IS" else "=" } ? AND tab_key = ?
    """.trimMargin(), mapper, 3) {
      // The same three binds serve both SQL forms. The identifier passed above is null because the
      // SQL text changes with instance_name, so no single cached statement fits both forms.
      bindString(0, account_id)
      bindString(1, instance_name)
      bindString(2, tab_key)
    }

    override fun toString(): String = "AccountTabInfo.sq:selectTabId"
  }

  inner class SelectTabIdForTwitterQuery<out T : Any>(
    val account_id: String,
    val tab_key: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener(*arrayOf("account_tab_info"), listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener(*arrayOf("account_tab_info"), listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
        914_002_665, """
    |SELECT tabid 
    |FROM account_tab_info 
    |WHERE account_id = ? AND instance_name IS NULL AND tab_key = ?
    """.trimMargin(), mapper, 2) {
      // Only two placeholders exist here, since the NULL test on instance_name is written into the
      // SQL.
      bindString(0, account_id)
      bindString(1, tab_key)
    }

    override fun toString(): String = "AccountTabInfo.sq:selectTabIdForTwitter"
  }

  inner class SelectOldUnusedTabIdsQuery<out T : Any>(
    val updated_at: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener(*arrayOf("account_tab_info"), listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener(*arrayOf("account_tab_info"), listener = listener)
    }

    /**
     * Listens on the whole table like the other queries, so changes to updated_at re-run it.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
        709_932_527, """
    |SELECT tabid 
    |FROM account_tab_info 
    |WHERE (tab_key LIKE 'mytweet_%' OR tab_key LIKE 'favorite_%' OR tab_key LIKE 'search_%' OR tab_key LIKE 'quoted_tweets_%') 
    |AND updated_at < ?
    """.trimMargin(), mapper, 1) {
      // The cutoff is compared with a strict less-than against each row's updated_at.
      bindLong(0, updated_at)
    }

    override fun toString(): String = "AccountTabInfo.sq:selectOldUnusedTabIds"
  }

  inner class SelectUnreadDidQuery<out T : Any>(
    val tabid: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener(*arrayOf("account_tab_info"), listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener(*arrayOf("account_tab_info"), listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
        586_665_823, """
    |SELECT unread_did 
    |FROM account_tab_info 
    |WHERE tabid = ?
    """.trimMargin(), mapper, 1) {
      // Looks up by tabid alone. If no row has this id, the query returns no rows.
      bindLong(0, tabid)
    }

    override fun toString(): String = "AccountTabInfo.sq:selectUnreadDid"
  }
}
