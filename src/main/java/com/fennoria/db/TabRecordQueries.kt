/*
 * Every read is a TabRecordQuery that listens on the tab_record table. Every write goes through
 * write, which runs the statement and then notifies that table, so any observed query here re-runs
 * after any insert or delete. The delete-target selects and the deletes come in matching pairs
 * (all records, records below a numeric did, records inserted after a did's record). A caller can
 * therefore read the records with their usage counts first and then remove the same set. Dids are
 * text; only the did-limit statements compare them as integers.
 */
package com.fennoria.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * The statements on tab_record. A tab's records are kept per (tabid, row_type, did); target_user_id holds the
 * order in which the records were inserted, and a did is counted as used once per tab that holds it.
 */
public class TabRecordQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {

  public fun countAllTabRecords(): Query<Long> = Query(-1_455_371_006, arrayOf("tab_record"), driver,
      "TabRecord.sq", "countAllTabRecords", "SELECT COUNT(*) FROM tab_record") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * did is a text column, so DESC sorts by string: '9' comes before '10'. record_data may be null;
   * the other columns may not.
   */
  public fun selectTabRecordsByDidDesc(tab_id: Long, limit: Long): Query<SelectTabRecordsByDidDesc> =
      TabRecordQuery(1_201_552_815, """
      |SELECT rid, row_type, did, record_data, updated_at FROM tab_record
      |WHERE tabid = ? ORDER BY did DESC LIMIT ?
      """.trimMargin(), 2, {
    bindLong(0, tab_id)
    bindLong(1, limit)
  }) { cursor ->
    SelectTabRecordsByDidDesc(cursor.getLong(0)!!, cursor.getLong(1)!!, cursor.getString(2)!!, cursor.getString(3),
        cursor.getLong(4)!!)
  }

  /**
   * Each row type of the tab appears once, in the same form as the row_type argument of the
   * delete-target queries.
   */
  public fun selectRowTypesByTabId(tab_id: Long): Query<Long> = TabRecordQuery(-88_214_675,
      "SELECT DISTINCT row_type FROM tab_record WHERE tabid = ?", 1, { bindLong(0, tab_id) }) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * The records of the tab with the number of tabs that use each of them (cnt).
   */
  public fun selectDeleteTargetRecordsAll(tab_id: Long, row_type: Int): Query<SelectDeleteTargetRecordsAll> =
      TabRecordQuery(-640_288_102, """
      |$SELECT_WITH_USAGE_COUNT
      |WHERE t.tabid = ? AND t.row_type = ?
      """.trimMargin(), 2, {
    bindLong(0, tab_id)
    bindLong(1, row_type.toLong())
  }) { cursor ->
    SelectDeleteTargetRecordsAll(cursor.getString(0)!!, cursor.getString(1), cursor.getLong(2)!!)
  }

  /**
   * As selectDeleteTargetRecordsAll, only the records older than the did limit.
   */
  public fun selectDeleteTargetRecordsDidDesc(
    tab_id: Long,
    row_type: Int,
    did_limit: Long,
  ): Query<SelectDeleteTargetRecordsDidDesc> = TabRecordQuery(1_732_600_117, """
      |$SELECT_WITH_USAGE_COUNT
      |WHERE t.tabid = ? AND t.row_type = ? AND CAST(t.did AS INTEGER) < ?
      """.trimMargin(), 3, {
    // CAST turns the text did into an integer for the comparison. In SQLite a did with no leading
    // digits casts to 0 and so falls under any positive limit.
    bindLong(0, tab_id)
    bindLong(1, row_type.toLong())
    bindLong(2, did_limit)
  }) { cursor ->
    SelectDeleteTargetRecordsDidDesc(cursor.getString(0)!!, cursor.getString(1), cursor.getLong(2)!!)
  }

  /**
   * As selectDeleteTargetRecordsAll, only the records inserted after the record of the did limit.
   */
  public fun selectDeleteTargetRecordsTargetUserId(
    tab_id: Long,
    row_type: Int,
    tab_id2: Long,
    did_limit: String,
  ): Query<SelectDeleteTargetRecordsTargetUserId> = TabRecordQuery(-1_100_904_771, """
      |$SELECT_WITH_USAGE_COUNT
      |WHERE t.tabid = ? AND t.row_type = ?
      |AND t.target_user_id > (SELECT target_user_id FROM tab_record WHERE tabid = ? AND did = ?)
      """.trimMargin(), 4, {
    // The subquery looks up the limit record's target_user_id among tab_id2's records. If no
    // record has that did, it yields NULL, the comparison is never true and nothing is returned.
    // Records with a NULL target_user_id are never returned either.
    bindLong(0, tab_id)
    bindLong(1, row_type.toLong())
    bindLong(2, tab_id2)
    bindString(3, did_limit)
  }) { cursor ->
    SelectDeleteTargetRecordsTargetUserId(cursor.getString(0)!!, cursor.getString(1), cursor.getLong(2)!!)
  }

  /**
   * How many records of all tabs hold each of the dids.
   */
  public fun selectUsageCountByRowTypeAndDidList(row_type: Int, did_list: Collection<String>):
      Query<SelectUsageCountByRowTypeAndDidList> = TabRecordQuery(null, """
      |SELECT did, COUNT(*) FROM tab_record
      |WHERE row_type = ? AND did IN ${createArguments(did_list.size)} GROUP BY did
      """.trimMargin(), 1 + did_list.size, {
    // The placeholder count follows the list, so the SQL text changes from call to call and the
    // statement gets no fixed identifier. row_type takes index 0 and the dids follow it: for ["a",
    // "b"] the bindings are row_type, "a", "b" over 3 parameters. The count covers every tab.
    bindLong(0, row_type.toLong())
    did_list.forEachIndexed { index, did -> bindString(index + 1, did) }
  }) { cursor ->
    SelectUsageCountByRowTypeAndDidList(cursor.getString(0)!!, cursor.getLong(1)!!)
  }

  public fun insertTabRecord(
    tabid: Long,
    row_type: Int,
    did: String,
    record_data: String?,
    created_at: Long,
    updated_at: Long,
    target_user_id: Long?,
  ): QueryResult<Long> = write(-1_960_034_210, """
      |INSERT INTO tab_record (tabid, row_type, did, record_data, created_at, updated_at, target_user_id)
      |VALUES (?, ?, ?, ?, ?, ?, ?)
      """.trimMargin(), 7) {
    bindLong(0, tabid)
    bindLong(1, row_type.toLong())
    bindString(2, did)
    bindString(3, record_data)
    bindLong(4, created_at)
    bindLong(5, updated_at)
    // A null target_user_id keeps the record out of both target_user_id comparisons in this class.
    bindLong(6, target_user_id)
  }

  public fun deleteByTabId(tabid: Long): QueryResult<Long> =
      write(1_505_431_998, "DELETE FROM tab_record WHERE tabid = ?", 1) { bindLong(0, tabid) }

  /**
   * Deletes the records of the tab that are older than the did limit.
   */
  public fun deleteByTabIdAndDidLimit(tabid: Long, did_limit: Long): QueryResult<Long> = write(-315_842_571,
      "DELETE FROM tab_record WHERE tabid = ? AND CAST(did AS INTEGER) < ?", 2) {
    // Uses the same cast and limit as selectDeleteTargetRecordsDidDesc, but across all row types.
    // It removes what that query returns for each row type.
    bindLong(0, tabid)
    bindLong(1, did_limit)
  }

  /**
   * Deletes the records of the tab that were inserted after the record of the did limit.
   */
  public fun deleteByTabIdAndTargetUserIdLimit(tabid: Long, tabid2: Long, did_limit: String): QueryResult<Long> =
      write(2_031_664_263, """
      |DELETE FROM tab_record WHERE tabid = ?
      |AND target_user_id > (SELECT target_user_id FROM tab_record WHERE tabid = ? AND did = ?)
      """.trimMargin(), 3) {
    // Uses the same subquery as selectDeleteTargetRecordsTargetUserId, so an unknown did_limit
    // deletes nothing.
    bindLong(0, tabid)
    bindLong(1, tabid2)
    bindString(2, did_limit)
  }

  /**
   * Runs the statement before notifying and always names tab_record, so every listener on the
   * table is told, even when no row changed.
   */
  private fun write(identifier: Int, sql: String, parameters: Int, binders: SqlPreparedStatement.() -> Unit):
      QueryResult<Long> = driver.execute(identifier, sql, parameters, binders).also {
    notifyQueries(identifier) { emit ->
      emit("tab_record")
    }
  }

  private inner class TabRecordQuery<out T : Any>(
    private val identifier: Int?,
    private val sql: String,
    private val parameters: Int,
    private val binders: SqlPreparedStatement.() -> Unit,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listeners attach by table name rather than by query, matching the name that write emits.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("tab_record", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("tab_record", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(identifier, sql, mapper, parameters, binders)

    override fun toString(): String = "TabRecord.sq"
  }

  private companion object {
    /**
     * cnt counts the rows with the same row_type and did across every tab, the record itself
     * included. A did held once each by tabs 1 and 3 gives 2, and 1 means no other record holds
     * it.
     */
    const val SELECT_WITH_USAGE_COUNT = "SELECT t.did, t.record_data, " +
        "(SELECT COUNT(*) FROM tab_record u WHERE u.row_type = t.row_type AND u.did = t.did) AS cnt FROM tab_record t"
  }
}
