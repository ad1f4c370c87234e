/*
 * Helpers over an open SQLiteDatabase: maintenance statements, a transaction wrapper, and readers
 * that return the first column of the first row of a query. transactionWithDBAccessCount runs a
 * block inside Stats.useDBAccessNoSuspend and a non-exclusive transaction, and commits only if the
 * block returns normally. The single-value readers fall back to a default from the caller when the
 * query yields no row or a NULL.
 */
package com.fennoria.db_util

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException

import com.fennoria.domain.Stats

import jp.quasatro.util.MyLog

object SQLiteUtil {

    fun doVacuum(db: SQLiteDatabase): Boolean {
        MyLog.d("MyDatabaseUtil.doVacuum")
        try {
            db.execSQL("VACUUM")
        } catch (e: SQLException) {
            MyLog.e(e)
        }
        // Returns true even when VACUUM fails; the error is only logged.
        return true
    }

    fun doRemoveRawData(db: SQLiteDatabase): Int {
        // A null where clause deletes every row, and the returned count is the number of rows
        // removed.
        return db.delete("raw_data", null, null)
    }

    fun beginTransactionNonExclusive(db: SQLiteDatabase) {
        db.beginTransactionNonExclusive()
    }

    /**
     * Returns the block's value; an exception from the block leaves the transaction unmarked, so
     * it is rolled back and the exception goes on to the caller.
     */
    fun <T> transactionWithDBAccessCount(db: SQLiteDatabase, block: () -> T): T? {
        return Stats.useDBAccessNoSuspend {
            this.transaction(db, block)
        }
    }

    private fun <T> transaction(db: SQLiteDatabase, fn: () -> T): T? {
        @Suppress("UNUSED_VARIABLE")
        var result: T? = null
        // Set only after setTransactionSuccessful, so the finally block can tell a failed commit
        // from a failed rollback.
        var committing = false

        try {
            beginTransactionNonExclusive(db)

            result = fn()

            if (db.inTransaction()) {
                db.setTransactionSuccessful()
                committing = true
            } else {
                MyLog.ww("no transaction")
            }
        } finally {
            // Disk I/O and other SQLite errors while rolling back are logged rather than thrown, so
            // the exception of fn still propagates; errors during a commit are rethrown.
            try {
                if (db.inTransaction()) {
                    db.endTransaction()
                } else {
                    MyLog.ww("no transaction")
                }
            } catch (e: SQLiteException) {
                MyLog.e(e)
                if (committing) throw e
            }
        }

        return result
    }

    fun getLongVal(
        db: SQLiteDatabase,
        sql: String,
        selectionArgs: Array<String>,
        defaultVal: Long
    ): Long {
        var result = defaultVal
        val cursor: Cursor = db.rawQuery(sql, selectionArgs)
        // Example: SELECT MAX(id) on an empty table returns one row holding NULL, so defaultVal is
        // returned, just as when no row matches.
        if (cursor.count > 0) {
            cursor.moveToFirst()
            if (!cursor.isNull(0)) {
                result = cursor.getLong(0)
            }
        }
        cursor.close()
        return result
    }

    fun getIntVal(db: SQLiteDatabase, sql: String, bind: Array<String>?, baseValue: Int): Int {
        var result = baseValue
        // bind may be null for a query with no placeholders.
        val cursor: Cursor = db.rawQuery(sql, bind)
        if (cursor.count > 0) {
            cursor.moveToFirst()
            if (!cursor.isNull(0)) {
                result = cursor.getInt(0)
            }
        }
        cursor.close()
        return result
    }

    fun getStringVal(
        db: SQLiteDatabase,
        sql: String,
        selectionArgs: Array<String>,
        defaultVal: String
    ): String {
        var result = defaultVal
        val cursor: Cursor = db.rawQuery(sql, selectionArgs)
        if (cursor.count > 0) {
            cursor.moveToFirst()
            if (!cursor.isNull(0)) {
                result = cursor.getString(0)
            }
        }
        cursor.close()
        return result
    }
}
