/*
 * Helpers over Android's SQLiteDatabase: a non-exclusive transaction wrapper, single-value query
 * readers that fall back to a default, clearing raw_data, and VACUUM. transactionWithDBAccessCount
 * is the public way to run a transaction; it wraps the private transaction in
 * Stats.useDBAccessNoSuspend.
 */
package com.fennoria.db_impl

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLog

internal object SQLiteUtil {

    /**
     * トランザクション実行
     */
    private fun <T> transaction(database: SQLiteDatabase, block: () -> T): T {
        // Becomes true only after setTransactionSuccessful, so the finally block can tell a commit
        // from a rollback when deciding whether to rethrow.
        var committing = false
        try {
            beginTransactionNonExclusive(database)
            val result = block()
            // If the block itself ended the transaction, nothing is marked successful and only a
            // warning is logged.
            if (database.inTransaction()) {
                database.setTransactionSuccessful()
                committing = true
            } else {
                MyLog.ww("no transaction")
            }
            return result
        } finally {
            // If block throws, setTransactionSuccessful is skipped, and endTransaction here rolls
            // back. SQLite errors during that rollback are logged and swallowed, so the block's own
            // exception still propagates; errors during a commit are rethrown.
            try {
                if (database.inTransaction()) {
                    database.endTransaction()
                } else {
                    MyLog.ww("no transaction")
                }
            } catch (e: SQLiteException) {
                MyLog.e(e)
                if (committing) throw e
            }
        }
    }

    fun beginTransactionNonExclusive(database: SQLiteDatabase) {
        database.beginTransactionNonExclusive()
    }

    fun doRemoveRawData(database: SQLiteDatabase): Int {
        // A null where clause deletes every row of raw_data; the return value is the count of rows
        // removed.
        return database.delete("raw_data", null, null)
    }


    /**
     * Always returns true, even when VACUUM throws and the error is only logged.
     */
    fun doVacuum(database: SQLiteDatabase): Boolean {
        MyLog.d("MyDatabaseUtil.doVacuum")
        try {
            database.execSQL("VACUUM")
        } catch (e: SQLException) {
            MyLog.e(e)
        }

        return true
    }

    /**
     * Reads column 0 of the first row and returns defaultVal when there are no rows or that value
     * is SQL NULL. Unlike the Long and String variants, selectionArgs may be null here.
     */
    fun getIntVal(db: SQLiteDatabase, sql: String, selectionArgs: Array<String>?, defaultVal: Int): Int {
        var retVal = defaultVal
        val cursor = db.rawQuery(sql, selectionArgs)
        if (cursor.count > 0) {
            cursor.moveToFirst()
            if (cursor.isNull(0)) {
                // default
            } else {
                retVal = cursor.getInt(0)
            }
        }
        cursor.close()
        return retVal
    }

    /**
     * Same first-row, column-0 rule as getIntVal, read as a Long.
     */
    fun getLongVal(db: SQLiteDatabase, sql: String, selectionArgs: Array<String>, defaultVal: Long): Long {
        var retVal = defaultVal
        val cursor = db.rawQuery(sql, selectionArgs)
        if (cursor.count > 0) {
            cursor.moveToFirst()
            if (cursor.isNull(0)) {
                // default
            } else {
                retVal = cursor.getLong(0)
            }
        }
        cursor.close()
        return retVal
    }

    /**
     * Same first-row, column-0 rule, read as a String, with defaultVal on no rows or NULL.
     */
    fun getStringVal(db: SQLiteDatabase, sql: String, selectionArgs: Array<String>, defaultVal: String): String {
        var retVal = defaultVal
        val cursor = db.rawQuery(sql, selectionArgs)
        if (cursor.count > 0) {
            cursor.moveToFirst()
            if (cursor.isNull(0)) {
                // default
            } else {
                retVal = cursor.getString(0)
            }
        }
        cursor.close()
        return retVal
    }

    /**
     * Returns the block's result, with the whole transaction, including commit or rollback,
     * counted as one Stats DB access.
     */
    fun <T> transactionWithDBAccessCount(database: SQLiteDatabase, block: () -> T): T {
        return Stats.useDBAccessNoSuspend {
            transaction(database, block)
        }
    }
}
