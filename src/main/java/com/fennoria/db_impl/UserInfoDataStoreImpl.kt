/*
 * Stores, searches and prunes user records through SQLDelight's userInfoQueries on the main
 * database. Each public override hands off to a private SQLDelight helper, and every helper runs
 * its queries inside Stats.useDBAccessNoSuspend. Failures are caught and logged, and the helper
 * then returns a fallback value such as 0, false or the list built so far. Writes run in
 * transactions and read the existing row first, so insert-or-replace keeps the stored created_at.
 * Pruning and counting both use the updated_at found at position keepCount as their cutoff.
 */
package com.fennoria.db_impl

import com.fennoria.db.SelectForUpdate
import com.fennoria.db.User_info
import com.fennoria.db.sqldelight.FennoRiaDatabase
import com.fennoria.db_api.UserInfoDataStore
import com.fennoria.db_api.model.TwUserInfo
import com.fennoria.domain.ScreenName
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger

internal class UserInfoDataStoreImpl(private val logger: MyLogger) : UserInfoDataStore {

    /**
     * The database is fetched from DatabaseProvider on first use, not when the object is built.
     */
    private val database: FennoRiaDatabase by lazy { DatabaseProvider.mainDatabase }

    override fun deleteOldUserInfo(keepCount: Long) {
        deleteOldUserInfoSQLDelight(keepCount)
    }

    override fun getUserInfoCount(): Int {
        return getUserInfoCountSQLDelight()
    }

    override fun getNotDeletedUserInfoCount(keepCount: Long): Int {
        return getNotDeletedUserInfoCountSQLDelight(keepCount)
    }

    override fun getUserInfoList(
        queryString: String?,
        count: Int
    ): java.util.ArrayList<TwUserInfo> {
        return getUserInfoListSQLDelight(queryString, count)
    }

    override fun saveUsers(userInfoList: List<TwUserInfo>): Int {
        return saveUsersSQLDelight(userInfoList)
    }

    override fun deleteUserInfo(userId: String): Boolean {
        return deleteUserInfoSQLDelight(userId)
    }

    override fun saveMentionUserInfo(userInfoList: List<TwUserInfo>) {
        // Unlike saveUsers, this keeps last_mentioned_at and updated_at from the passed values and
        // takes only created_at from any existing row. If any row fails, the exception ends the
        // transaction, so the whole batch is rolled back; the error is logged and not rethrown.
        Stats.useDBAccessNoSuspend {
            try {
                database.transaction(false) {
                    userInfoList.forEach { twUserInfo ->
                        val record = database.userInfoQueries.selectForUpdate(twUserInfo.userId).executeAsOneOrNull()
                        database.userInfoQueries.insertOrReplaceUserInfo(
                            user_id = twUserInfo.userId,
                            screen_name = twUserInfo.screenName.rawValue,
                            name = twUserInfo.name,
                            profile_url = twUserInfo.profileUrl,
                            last_mentioned_at = twUserInfo.lastMentionedAt,
                            created_at = record?.created_at ?: twUserInfo.createdAt,
                            updated_at = twUserInfo.updatedAt
                        )
                    }
                }
            } catch (e: Exception) {
                logger.e(e)
            }
        }
    }

    // ------------------------------------------------------------------------------------------------------

    private fun deleteOldUserInfoSQLDelight(keepCount: Long) {
        logger.dd { "start" }
        val startTimeMills = kotlin.time.Clock.System.now().toEpochMilliseconds()
        Stats.useDBAccessNoSuspend {
            try {
                // 保持件数目の updated_at を取得し、それより古いレコードを削除する
                val startPos = database.userInfoQueries
                    .selectUpdatedAtLimit(keepCount).executeAsOneOrNull() ?: 0L
                // If there are too few rows to reach position keepCount, the cutoff falls back to
                // 0L. The count is taken before the transaction and again after it with the same
                // cutoff.
                val beforeCount = database.userInfoQueries.countNotDeletedUserInfo(startPos).executeAsOne().toInt()
                database.transaction(false) {
                    // 削除実行
                    database.userInfoQueries.deleteOldUserInfo(startPos)
                }

                // 削除後の件数確認
                val deletedCount = beforeCount - database.userInfoQueries.countNotDeletedUserInfo(startPos).executeAsOne().toInt()
                logger.ddWithElapsedTime({ " user_info deleted [$deletedCount] [{elapsed}ms]" }, startTimeMills)
                logger.ddWithElapsedTime({ "end [{elapsed}ms]" }, startTimeMills)
            } catch (e: Exception) {
                logger.e(e)
            }
        }
    }

    /**
     * Returns 0 on failure, so an error looks the same as an empty table.
     */
    private fun getUserInfoCountSQLDelight(): Int {
        return Stats.useDBAccessNoSuspend {
            try {
                database.userInfoQueries.countUserInfo().executeAsOne().toInt()
            } catch (e: Exception) {
                logger.e(e)
                0
            }
        }
    }

    /**
     * Uses the same cutoff rule as deleteOldUserInfoSQLDelight, so it reports the count that the
     * delete would compare against. Returns 0 on any failure.
     */
    private fun getNotDeletedUserInfoCountSQLDelight(keepCount: Long): Int {
        val startTimeMills = kotlin.time.Clock.System.now().toEpochMilliseconds()
        return Stats.useDBAccessNoSuspend {
            try {
                val startPos = database.userInfoQueries.selectUpdatedAtLimit(keepCount).executeAsOneOrNull() ?: 0L
                val count = database.userInfoQueries.countNotDeletedUserInfo(startPos).executeAsOne().toInt()
                logger.ddWithElapsedTime({ "checked not deleted user_info records[$count][$startPos] elapsed[{elapsed}ms]" }, startTimeMills)
                count
            } catch (e: Exception) {
                logger.e(e)
                0
            }
        }
    }

    private fun getUserInfoListSQLDelight(queryString: String?, count: Int): java.util.ArrayList<TwUserInfo> {
        logger.dd { "getUserInfoListSQLDelight" }
        val startTimeMills = kotlin.time.Clock.System.now().toEpochMilliseconds()

        // This list is returned even after an exception, so a failed search can return partial
        // results.
        val twUserInfoList = java.util.ArrayList<TwUserInfo>()
        Stats.useDBAccessNoSuspend {
            try {
                if (queryString.isNullOrEmpty()) {
                    // 空ならキャッシュリスト取得
                    database.userInfoQueries.selectUserInfoList(count.toLong()).executeAsList().forEach {
                        twUserInfoList.add(it.toUserInfo())
                    }
                } else {
                    // 前方一致→中間一致の優先順で検索

                    // ScreenName
                    database.userInfoQueries.selectUserInfoByScreenNamePrefix(queryString, count.toLong()).executeAsList().forEach {
                        // 前方一致
                        twUserInfoList.add(it.toUserInfo())
                    }
                    // The prefix query is already limited to count, so each later stage only fills
                    // the remaining slots. For example, with count=5 and 3 prefix hits, a
                    // partial-match result of A(already present), B, C, D skips A, adds B and C,
                    // then stops adding at D.
                    if (twUserInfoList.size < count) {
                        // 不足分を中間一致で補完
                        val userIdSet = makeUserIdSet(twUserInfoList)
                        // 中間一致
                        database.userInfoQueries.selectUserInfoByScreenNamePartial(queryString, count.toLong()).executeAsList().forEach {
                            // return@forEach skips only the current element. The loop still visits
                            // the remaining rows but adds nothing once the list is full.
                            if (twUserInfoList.size >= count) return@forEach
                            if (!userIdSet.contains(it.user_id)) {
                                twUserInfoList.add(it.toUserInfo())
                            }
                        }
                    }

                    // Name
                    if (twUserInfoList.size < count) {
                        // The ID set is rebuilt before each stage because the list has grown since
                        // the last stage.
                        val userIdSet = makeUserIdSet(twUserInfoList)
                        // 前方一致
                        database.userInfoQueries.selectUserInfoByNamePrefix(queryString, count.toLong()).executeAsList().forEach {
                            if (twUserInfoList.size >= count) return@forEach
                            if (!userIdSet.contains(it.user_id)) {
                                twUserInfoList.add(it.toUserInfo())
                            }
                        }
                    }
                    if (twUserInfoList.size < count) {
                        val userIdSet = makeUserIdSet(twUserInfoList)
                        // 中間一致
                        database.userInfoQueries.selectUserInfoByNamePartial(queryString, count.toLong()).executeAsList().forEach {
                            if (twUserInfoList.size >= count) return@forEach

                            if (!userIdSet.contains(it.user_id)) {
                                twUserInfoList.add(it.toUserInfo())
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                logger.e(e)
            }
        }
        logger.ddWithElapsedTime({ "done [${twUserInfoList.size}] [{elapsed}ms]" }, startTimeMills)
        return twUserInfoList
    }

    /**
     * Wraps the raw screen_name string in ScreenName and copies the other columns in order.
     */
    private fun User_info.toUserInfo(): TwUserInfo {
        return TwUserInfo(user_id, ScreenName(screen_name), name, profile_url, last_mentioned_at, created_at, updated_at)
    }

    /**
     * Collects the user IDs that are already listed, so later search stages can skip duplicates.
     */
    private fun makeUserIdSet(twUserInfoList: java.util.ArrayList<TwUserInfo>): HashSet<String> {
        val set = hashSetOf<String>()
        twUserInfoList.forEach { twUserInfo -> set.add(twUserInfo.userId) }
        return set
    }

    /**
     * One timestamp, taken before the transaction, is used as updated_at for every row and as
     * created_at for new rows. New users get last_mentioned_at 0 and existing users keep theirs.
     * The method returns the number of rows written, or 0 after a rollback even if some rows were
     * counted.
     */
    private fun saveUsersSQLDelight(userInfoList: List<TwUserInfo>): Int {
        return Stats.useDBAccessNoSuspend {
            try {
                var count = 0
                val startTimeMills = kotlin.time.Clock.System.now().toEpochMilliseconds()
                database.transaction(false) {
                    userInfoList.forEach { twUserInfo ->
                        val record: SelectForUpdate? = database.userInfoQueries
                            .selectForUpdate(twUserInfo.userId).executeAsOneOrNull()
                        val lastMentionedAt = record?.last_mentioned_at ?: 0L
                        val createdAt = record?.created_at ?: startTimeMills

                        logger.dd {
                            // A row is tagged as new only when its createdAt equals this call's
                            // timestamp, which happens only when no existing row was found.
                            val msg = if (createdAt == startTimeMills) "[new]" else ""
                            " saveUserInfo: [${twUserInfo.name}][${twUserInfo.screenName}][${lastMentionedAt}]$msg"
                        }

                        database.userInfoQueries.insertOrReplaceUserInfo(
                            user_id = twUserInfo.userId,
                            screen_name = twUserInfo.screenName.rawValue,
                            name = twUserInfo.name,
                            profile_url = twUserInfo.profileUrl,
                            last_mentioned_at = lastMentionedAt,
                            created_at = createdAt,
                            updated_at = startTimeMills
                        )
                        count++
                    }
                }
                count
            } catch (e: Exception) {
                logger.e(e)
                0
            }
        }
    }

    /**
     * Returns true whenever no exception occurs, including when no row has that userId.
     */
    private fun deleteUserInfoSQLDelight(userId: String): Boolean {
        logger.dd { "userId[$userId]" }
        return Stats.useDBAccessNoSuspend {
            try {
                database.transaction(false) {
                    database.userInfoQueries.deleteUserInfoById(userId)
                }
                true
            } catch (e: Exception) {
                logger.e(e)
                false
            }
        }
    }
}
