/*
 * Collects every did in tab_record into a HashSet and logs start and end splits, with the row
 * count, to the given SplitTimeLogger.
 */
package com.fennoria.db_util

import android.database.CursorIndexOutOfBoundsException
import android.database.sqlite.SQLiteDatabase

import jp.quasatro.util.MyLog
import jp.quasatro.util.SplitTimeLogger

object RawDataUtil {
    // TABLE_TAB_RECORD全dids取得
    fun getAllTabRecordDid(stl: SplitTimeLogger, db: SQLiteDatabase): HashSet<Long> {
        stl.add("start gather dids (SQLite)")

        val c = db.rawQuery("SELECT did FROM tab_record", null)
        val count = c.count

        // Duplicate dids collapse, so the set can hold fewer entries than count.
        val dids = HashSet<Long>(count)

        if (count > 0) {
            try {
                c.moveToFirst()
                (0 until count).forEach { _ ->
                    dids.add(c.getLong(0))
                    c.moveToNext()
                }
            } catch (e: IllegalStateException) {
                // After a cursor error, the ids gathered so far are still returned.
                MyLog.ee(e)
            } catch (e: CursorIndexOutOfBoundsException) {
                MyLog.ee(e)
            }
        }
        c.close()

        // count here is rows read, not set size.
        stl.add("end [$count]")

        return dids
    }
}
