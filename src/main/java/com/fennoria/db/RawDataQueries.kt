/*
 * Wraps SQL reads and writes on two tables, compressed_raw_data with blob payloads and raw_data
 * with text json, on one SqlDriver. Each read returns a Query whose execute binds its parameters
 * and runs the SQL through the driver, and whose listeners attach to one table so observers re-run
 * when that table is notified. Writes run INSERT OR REPLACE or DELETE on compressed_raw_data, then
 * call notifyQueries with that table name. Many reads come in pairs: a generic form taking a
 * mapper over the row's columns, and a form that builds a row type by delegating to it.
 */
package com.fennoria.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Extends TransacterImpl so writes can call notifyQueries and the list reads can call
 * createArguments; the same driver serves every statement and query here.
 */
public class RawDataQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Reads the blob for one did and row_type; getBytes(0)!! throws if the stored column is null.
   * Its filter matches selectByRowTypeAndDid, but here the parameters come did first.
   */
  public fun selectRawDataById(did: String, row_type: Long): Query<ByteArray> =
      SelectRawDataByIdQuery(did, row_type) { cursor ->
    cursor.getBytes(0)!!
  }

  /**
   * Yields one mapped value per matching row, reading columns in select order: did at index 0, the
   * blob at index 1.
   */
  public fun <T : Any> selectRawDataByIds(
    row_type: Long,
    did: Collection<String>,
    mapper: (did: String, compressed_json: ByteArray) -> T,
  ): Query<T> = SelectRawDataByIdsQuery(row_type, did) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getBytes(1)!!
    )
  }

  public fun selectRawDataByIds(row_type: Long, did: Collection<String>): Query<SelectRawDataByIds> = selectRawDataByIds(row_type,
      did) { did_, compressed_json ->
    SelectRawDataByIds(
      did_,
      compressed_json
    )
  }

  /**
   * Same shape as selectRawDataByIds, but reads text json from raw_data instead of blobs from
   * compressed_raw_data.
   */
  public fun <T : Any> selectFromRawDataByRowTypeAndIds(
    row_type: Long,
    did: Collection<String>,
    mapper: (did: String, json: String) -> T,
  ): Query<T> = SelectFromRawDataByRowTypeAndIdsQuery(row_type, did) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!
    )
  }

  public fun selectFromRawDataByRowTypeAndIds(row_type: Long, did: Collection<String>):
      Query<SelectFromRawDataByRowTypeAndIds> = selectFromRawDataByRowTypeAndIds(row_type, did) {
      did_, json ->
    SelectFromRawDataByRowTypeAndIds(
      did_,
      json
    )
  }

  public fun getTotalCompressedRawDataSize(): Query<GetTotalCompressedRawDataSize> =
      getTotalCompressedRawDataSize { total ->
    GetTotalCompressedRawDataSize(
      total
    )
  }

  /**
   * SUM over no rows yields SQL NULL, so an empty table passes null, not 0, to the mapper. LENGTH
   * of a blob counts bytes: rows of 10 and 30 bytes give 40.
   */
  public fun <T : Any> getTotalCompressedRawDataSize(mapper: (total: Long?) -> T): Query<T> = Query(
      -1_832_480_363,
      arrayOf("compressed_raw_data"), driver, "RawData.sq",
      "getTotalCompressedRawDataSize",
      "SELECT SUM(LENGTH(compressed_json)) FROM compressed_raw_data") { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  /**
   * COUNT(*) always returns one non-null row, so the !! holds; an empty table gives 0.
   */
  public fun countCompressedRawData(): Query<Long> = Query(634_618_705, arrayOf("compressed_raw_data"),
      driver, "RawData.sq", "countCompressedRawData", "SELECT COUNT(*) FROM compressed_raw_data") { cursor ->
    cursor.getLong(0)!!
  }

  public fun getTotalLegacyRawDataSize(): Query<GetTotalLegacyRawDataSize> = getTotalLegacyRawDataSize {
      total ->
    GetTotalLegacyRawDataSize(
      total
    )
  }

  /**
   * On text, SQLite LENGTH counts characters, not bytes, so json with multibyte characters totals
   * less here than its stored byte size.
   */
  public fun <T : Any> getTotalLegacyRawDataSize(mapper: (total: Long?) -> T): Query<T> = Query(
      -231_333_427,
      arrayOf("raw_data"), driver, "RawData.sq", "getTotalLegacyRawDataSize",
      "SELECT SUM(LENGTH(json)) FROM raw_data") { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  public fun countLegacyRawData(): Query<Long> = Query(82_208_265, arrayOf("raw_data"), driver,
      "RawData.sq", "countLegacyRawData", "SELECT COUNT(*) FROM raw_data") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * INSERT OR REPLACE removes any existing row that conflicts on a uniqueness constraint and
   * inserts this one, so repeating a write with the same keys replaces rather than fails.
   */
  public fun insertRawData(
    row_type: Long,
    did: String,
    compressed_json: ByteArray,
    created_at: Long,
    updated_at: Long,
  ): QueryResult<Long> {
    // runs the statement on the driver and returns its result
    val result = driver.execute(-1_188_224_342,
        """
    |INSERT OR REPLACE INTO compressed_raw_data (row_type, did, compressed_json, created_at, updated_at)
    |VALUES (?, ?, ?, ?, ?)
    """.trimMargin(), 5) {
          bindLong(0, row_type)
          bindString(1, did)
          // binds compressed_json, the third placeholder
          bindBytes(2, compressed_json)
          bindLong(3, created_at)
          bindLong(4, updated_at)
        }
    // Notifying after execute lets observers re-query once the row is stored; it reaches only
    // listeners on compressed_raw_data, as added by SelectRawDataByIdQuery,
    // SelectRawDataByIdsQuery and SelectByRowTypeAndDidQuery.
    notifyQueries(-1_188_224_342) { emit ->
      emit("compressed_raw_data")
    }
    return result
  }

  /**
   * Same SQL and bindings as insertRawData, under its own identifier, so the driver caches it as a
   * separate prepared statement.
   */
  public fun insertRawDataBatch(
    row_type: Long,
    did: String,
    compressed_json: ByteArray,
    created_at: Long,
    updated_at: Long,
  ): QueryResult<Long> {
    val result = driver.execute(631_234_224,
        """
    |INSERT OR REPLACE INTO compressed_raw_data (row_type, did, compressed_json, created_at, updated_at)
    |VALUES (?, ?, ?, ?, ?)
    """.trimMargin(), 5) {
          bindLong(0, row_type)
          bindString(1, did)
          // binds compressed_json, the third placeholder
          bindBytes(2, compressed_json)
          bindLong(3, created_at)
          bindLong(4, updated_at)
        }
    notifyQueries(631_234_224) { emit ->
      emit("compressed_raw_data")
    }
    return result
  }

  /**
   * Same SQL and bindings as insertRawData and insertRawDataBatch, under a third identifier.
   */
  public fun insertRawDataBatchByString(
    row_type: Long,
    did: String,
    compressed_json: ByteArray,
    created_at: Long,
    updated_at: Long,
  ): QueryResult<Long> {
    val result = driver.execute(-1_157_100_008,
        """
    |INSERT OR REPLACE INTO compressed_raw_data (row_type, did, compressed_json, created_at, updated_at)
    |VALUES (?, ?, ?, ?, ?)
    """.trimMargin(), 5) {
          bindLong(0, row_type)
          bindString(1, did)
          // binds compressed_json, the third placeholder
          bindBytes(2, compressed_json)
          bindLong(3, created_at)
          bindLong(4, updated_at)
        }
    notifyQueries(-1_157_100_008) { emit ->
      emit("compressed_raw_data")
    }
    return result
  }

  /**
   * Removes only rows matching both did and row_type; a pair with no rows runs without error, and
   * the notification is sent either way.
   */
  public fun deleteRawDataByIdAndRowType(did: String, row_type: Long): QueryResult<Long> {
    val result = driver.execute(-1_271_206_553, """DELETE FROM compressed_raw_data WHERE did = ? AND row_type = ?""", 2) {
          bindString(0, did)
          bindLong(1, row_type)
        }
    notifyQueries(-1_271_206_553) { emit ->
      emit("compressed_raw_data")
    }
    return result
  }

  /**
   * Same lookup as selectRawDataById, with row_type passed first.
   */
  public fun selectByRowTypeAndDid(row_type: Long, did: String): Query<ByteArray> {
    return SelectByRowTypeAndDidQuery(row_type, did) { cursor ->
      cursor.getBytes(0)!!
    }
  }

  /**
   * Keeps its parameters as public fields that execute reads on every run, so each re-execution
   * binds the same values.
   */
  public inner class SelectByRowTypeAndDidQuery<out T : Any>(
    public val row_type: Long,
    public val did: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("compressed_raw_data", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("compressed_raw_data", listener = listener)
    }

    /**
     * A fixed identifier lets the driver reuse the prepared statement across runs.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(409_505_658, """
    |SELECT compressed_json FROM compressed_raw_data
    |WHERE row_type = ? AND did = ?
    """.trimMargin(), mapper, 2) {
      bindLong(0, row_type)
      bindString(1, did)
    }

    override fun toString(): String = "RawData.sq:selectByRowTypeAndDid"
  }

  public fun selectFromRawDataByRowTypeAndDid(row_type: Long, did: String): Query<String> {
    return SelectFromRawDataByRowTypeAndDidQuery(row_type, did) { cursor ->
      cursor.getString(0)!!
    }
  }

  public inner class SelectFromRawDataByRowTypeAndDidQuery<out T : Any>(
    public val row_type: Long,
    public val did: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on raw_data, which no write in this class notifies, so insertRawData and
     * deleteRawDataByIdAndRowType do not re-run this query.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("raw_data", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("raw_data", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-412_224_984, """
    |SELECT json FROM raw_data
    |WHERE row_type = ? AND did = ?
    """.trimMargin(), mapper, 2) {
      bindLong(0, row_type)
      bindString(1, did)
    }

    override fun toString(): String = "RawData.sq:selectFromRawDataByRowTypeAndDid"
  }

  /**
   * Holds the id collection and binds it afresh on every execute, so the SQL text is rebuilt to
   * fit its size each time.
   */
  public inner class SelectFromRawDataByRowTypeAndIdsQuery<out T : Any>(
    public val row_type: Long,
    public val did: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("raw_data", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("raw_data", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments gives one placeholder per id, three ids giving (?, ?, ?); the SQL text
      // thus varies with the list size, which is why the identifier passed next is null and no
      // statement is cached.
      val didIndexes = createArguments(did.size)
      return driver.executeQuery(null,
          """
          |SELECT did, json FROM raw_data
          |WHERE row_type = ? AND did IN $didIndexes
          """.trimMargin(), mapper, 1 + did.size) {
            // row_type takes index 0, so ids shift by one: for [a, b], a binds at 1 and b at 2,
            // matching the 1 + did.size argument count.
            bindLong(0, row_type)
            did.forEachIndexed { index, did_ ->
              bindString(index + 1, did_)
            }
          }
    }

    override fun toString(): String = "RawData.sq:selectFromRawDataByRowTypeAndIds"
  }

  /**
   * Same filter as SelectByRowTypeAndDidQuery with the WHERE terms swapped; its constructor takes
   * did before row_type.
   */
  public inner class SelectRawDataByIdQuery<out T : Any>(
    public val did: String,
    public val row_type: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("compressed_raw_data", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("compressed_raw_data", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(219_947_897, """
    |SELECT compressed_json FROM compressed_raw_data 
    |WHERE did = ? AND row_type = ?
    """.trimMargin(), mapper, 2) {
      bindString(0, did)
      bindLong(1, row_type)
    }

    override fun toString(): String = "RawData.sq:selectRawDataById"
  }

  public inner class SelectRawDataByIdsQuery<out T : Any>(
    public val row_type: Long,
    public val did: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("compressed_raw_data", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("compressed_raw_data", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // Placeholders are built per run from the current collection size, as in
      // SelectFromRawDataByRowTypeAndIdsQuery.
      val didIndexes = createArguments(did.size)
      return driver.executeQuery(null,
          """
          |SELECT did, compressed_json FROM compressed_raw_data 
          |WHERE row_type = ? AND did IN $didIndexes
          """.trimMargin(), mapper, 1 + did.size) {
            // Index 0 is row_type; ids fill 1 through did.size in iteration order.
            bindLong(0, row_type)
            did.forEachIndexed { index, did_ ->
              bindString(index + 1, did_)
            }
          }
    }

    override fun toString(): String = "RawData.sq:selectRawDataByIds"
  }
}
