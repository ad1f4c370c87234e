/*
 * Reads, upserts and deletes rows of the user_info table as TwUserInfo records. getUserInfoList
 * opens a readable database and fills one list through up to four LIKE searches. Each later search
 * runs only while the list is still short, and it skips user IDs already collected.
 * addUserInfoForUpdate needs an open database from its caller: it reads the stored mention and
 * creation times, recreating the table if it is missing, and hands them to addUserInfo so that a
 * rewrite keeps them. deleteUserInfo gets its own writable database and reports whether the delete
 * statement ran.
 */
package com.fennoria.db_impl

import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException

import com.fennoria.db_api.model.TwUserInfo
import com.fennoria.domain.ScreenName
import com.fennoria.domain.Stats

import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger

class UserInfoDelegate(
    private val logger: MyLogger,
) {
    /**
     * Within each search, rows are ordered newest first by last_mentioned_at and then by
     * updated_at. A null or empty queryScreenName runs only the first query, where LIKE '' || '%'
     * matches every non-null screen_name, so it returns the queryCount most recently mentioned
     * users.
     */
    internal fun getUserInfoList(context: Context, queryScreenName: String?, queryCount: Int): ArrayList<TwUserInfo> {
        MyLog.d("MyDatabaseUtil.getUserInfoList")
        var t = System.currentTimeMillis()
        val results = ArrayList<TwUserInfo>()
        MyDatabaseUtil.executeWithReadableDatabase(context, logger) { db ->
            val sn = queryScreenName ?: ""

            // Binds sn to the query's single placeholder and appends each row to results unless
            // its user_id is in excludeUserIdSet; a null set keeps every row.
            fun myGetUserInfoListByQuery(strQuery: String, excludeUserIdSet: HashSet<String>?) {
                val t1 = System.currentTimeMillis()
                val cursor: Cursor = db.rawQuery(strQuery, arrayOf(sn))
                cursor.moveToFirst()
                val count = cursor.count
                MyLog.dWithElapsedTime("MyDatabaseUtil.getUserInfoList: [{elapsed}ms] [$sn] limit=$queryCount, count=$count", t1)

                results.ensureCapacity(count)
                (0 until count).forEach { i ->
                    val userId = cursor.getString(0)

                    // check exist
                    if (excludeUserIdSet?.contains(userId) == true) {
                        // A skipped row must still advance the cursor, or the next iteration would
                        // read the same row again.
                        cursor.moveToNext()
                        return@forEach
                    }

                    // add
                    val screenName = cursor.getString(1)
                    // These indexes follow the SELECT column order shared by all four query
                    // strings below, which is why profile_url arrives as bgUrl; changing that
                    // order in any query means changing these indexes.
                    val name = cursor.getString(2)
                    val bgUrl = cursor.getString(3)
                    val lastMentionedAt = cursor.getLong(4)
                    val createdAt = cursor.getLong(5)
                    val updatedAt = cursor.getLong(6)
                    results.add(
                        TwUserInfo(
                            userId,
                            ScreenName(screenName),
                            name,
                            bgUrl,
                            lastMentionedAt,
                            createdAt,
                            updatedAt
                        )
                    )
                    cursor.moveToNext()
                }
                cursor.close()
            }

            val qStr1 =
                """
                        SELECT user_id, screen_name, name, profile_url, last_mentioned_at, created_at, updated_at FROM user_info
                          WHERE screen_name LIKE ? || '%' ORDER BY last_mentioned_at DESC, updated_at DESC LIMIT $queryCount
                        """.trimIndent()
            myGetUserInfoListByQuery(qStr1, null)

            // The fallback searches widen step by step: screen_name containing the text, then name
            // starting with it, then name containing it. Each search first rebuilds the set of
            // collected IDs so that a user found earlier is not added twice. Example: with
            // queryCount 5 and two prefix hits, results holds 2, so the contains search runs with
            // those two IDs excluded.
            if (sn.isNotEmpty()) {
                if (results.size < queryCount) {
                    val s = makeUserIdSet(results)
                    val qStr2 =
                        """
                                 SELECT user_id, screen_name, name, profile_url, last_mentioned_at, created_at, updated_at FROM user_info
                                   WHERE screen_name LIKE '%' || ? || '%' ORDER BY last_mentioned_at DESC, updated_at DESC LIMIT $queryCount
                                 """.trimIndent()
                    myGetUserInfoListByQuery(qStr2, s)
                }
                if (results.size < queryCount) {
                    val s = makeUserIdSet(results)
                    val qStr2 =
                        """
                                 SELECT user_id, screen_name, name, profile_url, last_mentioned_at, created_at, updated_at FROM user_info
                                   WHERE name LIKE ? || '%' ORDER BY last_mentioned_at DESC, updated_at DESC LIMIT $queryCount
                                 """.trimIndent()
                    myGetUserInfoListByQuery(qStr2, s)
                }
                if (results.size < queryCount) {
                    val s = makeUserIdSet(results)
                    val qStr2 =
                        """
                                 SELECT user_id, screen_name, name, profile_url, last_mentioned_at, created_at, updated_at FROM user_info
                                   WHERE name LIKE '%' || ? || '%' ORDER BY last_mentioned_at DESC, updated_at DESC LIMIT $queryCount
                                 """.trimIndent()
                    myGetUserInfoListByQuery(qStr2, s)
                }
            }
        }
        MyLog.dWithElapsedTime("MyDatabaseUtil.getUserInfoList: done [{elapsed}ms]", t)
        return results
    }

    /**
     * Duplicate user IDs collapse into one set entry.
     */
    private fun makeUserIdSet(srclist: ArrayList<TwUserInfo>): HashSet<String> {
        val results = HashSet<String>()
        srclist.forEach { info ->
            results.add(info.userId)
        }
        return results
    }

    // ユーザの存在を確認し、存在しないなら新規登録を、存在するのなら情報の更新を行う
    internal fun addUserInfoForUpdate(db: SQLiteDatabase, user: TwUserInfo, mentionedTime: Long) {
        // These are the values for a user with no stored row: a last mention time of 0 and a
        // creation time of mentionedTime.
        var tweetted = 0L
        var created = mentionedTime

        try {
            // check old
            var cursor: Cursor =
                db.rawQuery("SELECT last_mentioned_at, created_at FROM user_info WHERE user_id=?", arrayOf(user.userId))
            // If a row exists but its last_mentioned_at is NULL, both defaults stay, including the
            // creation time.
            if (cursor.count > 0) {
                cursor.moveToFirst()
                if (!cursor.isNull(0)) {
                    tweetted = cursor.getLong(0)
                    created = cursor.getLong(1)
                }
            }
            cursor.close()
        } catch (e: SQLiteException) {
            // Only a missing user_info table is recovered, by recreating it; the defaults then
            // stand, and the insert below fills the new table. Any other SQLite error goes up to
            // the caller.
            if (e.message?.contains("no such table: user_info") == true) {
                // user_infoテーブルが無い
                logger.i("force re-create 'user_info' table")
                TableCreator(logger).createUserInfo(db)
            } else {
                throw e
            }
        }

        // The new marker is set whenever the creation time equals mentionedTime, which also holds
        // for a stored row created at exactly that time.
        val s = if (created == mentionedTime) "[new]" else ""
        MyLog.d(" saveUserInfo: [${user.name}][${user.screenName}][$tweetted]$s")

        // 存在しないなら登録、存在するなら更新
        addUserInfo(db, user, tweetted, created, mentionedTime)
    }

    /**
     * The caller passes the stored last mention time as mentionedTime and its own mentionedTime as
     * updatedTime. Example: stored values 100 and 50 with a call at 200 write last_mentioned_at
     * 100, created_at 50 and updated_at 200; a new user gets 0, 200 and 200.
     */
    private fun addUserInfo(db: SQLiteDatabase?, user: TwUserInfo, mentionedTime: Long, createdTime: Long, updatedTime: Long) {
        if (db == null) {
            return
        }

        try {
            // INSERT OR REPLACE removes any row that conflicts on a unique or primary key before
            // inserting, so the whole row is rewritten from these seven values.
            val sql =
                "INSERT OR REPLACE INTO user_info" + "(user_id, screen_name, name, profile_url, last_mentioned_at, created_at, updated_at)" +
                    " VALUES(?, ?, ?, ?, ?, ?, ?)"
            val args = arrayOf<Any?>(
                user.userId,
                user.screenName,
                user.name,
                user.profileUrl,
                mentionedTime,
                createdTime,
                updatedTime
            )
            db.execSQL(sql, args)
        } catch (e: SQLException) {
            // Write errors are logged and swallowed, so callers get no sign of failure.
            MyLog.e(e)
        }
    }

    internal fun deleteUserInfo(context: Context, userId: String): Boolean {
        MyLog.dd("userId[$userId]")
        var result = false

        // Returns false without touching the table when no writable database can be obtained.
        val db = MyDatabaseUtil.getWritableDatabaseWithRetry(context, logger) ?: return result

        Stats.useDBAccessNoSuspend {
            try {
                MyLog.d("DELETE [$userId]")
                db.execSQL("DELETE FROM user_info WHERE user_id=?", arrayOf(userId))
                // True only means the statement ran without error; it is also set when no row had
                // that user_id, because execSQL reports no row count.
                result = true
            } catch (e: SQLException) {
                MyLog.e(e)
            }
        }

        return result
    }
}
