/*
 * Stores, searches and deletes per-account records of fediverse users in a SQLDelight database,
 * keyed by account id and instance name. Each public override hands off to a private SQLDelight
 * method, which runs its queries inside Stats.useDBAccessNoSuspend; the writes and deletes also
 * run inside a database transaction. Search widens in up to four stages (acct prefix, partial
 * acct, name prefix, partial name) until the limit is reached, skipping user ids already found.
 * Saving updates the row that matches the full acct and otherwise inserts a new one. Exceptions
 * are logged and never rethrown.
 */
package com.fennoria.db_impl

import com.fennoria.db.Fediverse_user_info
import com.fennoria.db.sqldelight.FennoRiaDatabase
import com.fennoria.db_api.FediverseUserInfoDataStore
import com.fennoria.db_api.model.FediverseUserInfo
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import kotlin.math.max
import kotlin.time.TimeSource

class FediverseUserInfoDataStoreImpl(private val logger: MyLogger) : FediverseUserInfoDataStore {

    /**
     * Resolved lazily, so the main database is fetched on first use rather than when the store is
     * built.
     */
    private val database: FennoRiaDatabase by lazy { DatabaseProvider.getMainDatabase() }

    //--------------------------------------------------------------------------------------------
    // Table fediverse_user_info
    //--------------------------------------------------------------------------------------------
    override fun getUserInfoList(acctPrefix: String?, limit: Int, accountIdWIN: AccountIdWIN): List<FediverseUserInfo> {
        // A null prefix is treated as an empty string, which stops the search after the first
        // stage.
        return getUserInfoListSQLDelight(acctPrefix, limit, accountIdWIN)
    }

    override fun saveMentionUserInfo(list: List<FediverseUserInfo>) {
        saveMentionUserInfoSQLDelight(list)
    }

    override fun deleteUserInfo(userId: String, accountIdWIN: AccountIdWIN): Boolean {
        return deleteUserInfoSQLDelight(userId, accountIdWIN)
    }

    override fun deleteAllUserInfo(accountIdWIN: AccountIdWIN) {
        deleteAllUserInfoSQLDelight(accountIdWIN)
    }

    /**
     * Removes every row for the account and instance pair. A failure is only logged, so the caller
     * cannot tell whether anything was deleted.
     */
    private fun deleteAllUserInfoSQLDelight(accountIdWIN: AccountIdWIN) {
        logger.dd { "start" }
        Stats.useDBAccessNoSuspend {
            try {
                database.transaction {
                    database.fediverseUserInfoQueries.deleteAllFediverseUserInfoByAccount(
                        accountIdWIN.accountId.rawValue,
                        accountIdWIN.instanceName.rawValue,
                    )
                }
            } catch (e: Exception) {
                logger.ee(e)
            }
        }
    }

    /**
     * Returns false only when an exception was caught.
     */
    private fun deleteUserInfoSQLDelight(userId: String, accountIdWIN: AccountIdWIN): Boolean {
        logger.dd { "userId[$userId], accountIdWIN[$accountIdWIN]" }
        return Stats.useDBAccessNoSuspend {
            try {
                logger.dd {
                    "DELETE [$userId][${accountIdWIN.accountId.rawValue}][${accountIdWIN.instanceName.rawValue}]"
                }
                database.transaction {
                    database.fediverseUserInfoQueries.deleteFediverseUserInfoByUserId(
                        accountIdWIN.accountId.rawValue,
                        accountIdWIN.instanceName.rawValue,
                        userId,
                    )
                }
                // True means the delete ran without error, even if no row matched the user id.
                true
            } catch (e: Exception) {
                logger.ee(e)
                false
            }
        }
    }

    private fun getUserInfoListSQLDelight(
        acctAndNamePrefix: String?,
        limit: Int,
        accountIdWIN: AccountIdWIN
    ): List<FediverseUserInfo> {
        logger.dd { "start: prefix[$acctAndNamePrefix], limit[$limit]" }
        // This mark is read by the elapsed-time log after the search finishes.
        val elapsed = TimeSource.Monotonic.markNow()

        val userList = mutableListOf<FediverseUserInfo>()

        // queryString が空の場合はスキップ
        val queryString = acctAndNamePrefix ?: ""

        // A local mapper that rebuilds AccountIdWIN from the stored raw values and parses the
        // stored emoji JSON text back into emojis.
        fun toFediverseUserInfo(row: Fediverse_user_info): FediverseUserInfo {
            return FediverseUserInfo(
                AccountIdWIN.of(row.account_id, row.account_instance_name),
                row.user_full_acct,
                row.user_id,
                row.name,
                with(FediverseUserInfo) { row.emojis_json_array.createEmojisFromJsonArrayText() },
                row.profile_url,
                row.last_mentioned_at,
                row.created_at,
                row.updated_at,
            )
        }
        // The return@useDBAccessNoSuspend below leaves only this lambda, so the elapsed log and
        // the final take(limit) still run.
        Stats.useDBAccessNoSuspend {
            try {
                // まずは前方一致で検索する
                val rows = database.fediverseUserInfoQueries.selectFediverseUserInfoListWithPrefix(
                    accountIdWIN.accountId.rawValue,
                    accountIdWIN.instanceName.rawValue,
                    queryString,
                    limit.toLong(),
                ).executeAsList()
                // With an empty query string, these rows are the whole result.
                userList.addAll(rows.map { toFediverseUserInfo(it) })

                if (queryString.isEmpty()) {
                    return@useDBAccessNoSuspend
                }

                // 前方一致で件数が足りない場合は部分一致で検索を追加する
                if (userList.size < limit) {
                    // Each later stage asks for up to limit rows again, not for the shortfall, so
                    // the list can grow past limit. For example, with limit 10, if the prefix
                    // stage finds 7 and this stage returns 10 of which 5 are new, the list holds
                    // 12 and the name stages are skipped. take(limit) then keeps the first 10, so
                    // stage order decides priority.
                    val partialAcctRows = database.fediverseUserInfoQueries.selectFediverseUserInfoListWithPartialAcct(
                        accountIdWIN.accountId.rawValue,
                        accountIdWIN.instanceName.rawValue,
                        queryString,
                        limit.toLong(),
                    ).executeAsList()
                    // New rows are compared by user id only against users gathered in earlier
                    // stages.
                    userList.addAll(
                        partialAcctRows
                            .filter { row -> userList.find { it.userId == row.user_id } == null }
                            .map { toFediverseUserInfo(it) }
                    )
                }

                // 名前の前方一致で検索する
                if (userList.size < limit) {
                    // Runs only when the two acct stages together found fewer than limit users.
                    val namePrefixRows =
                        database.fediverseUserInfoQueries.selectFediverseUserInfoListWithNamePrefix(
                            accountIdWIN.accountId.rawValue,
                            accountIdWIN.instanceName.rawValue,
                            queryString,
                            limit.toLong(),
                        ).executeAsList()
                    userList.addAll(
                        namePrefixRows
                            .filter { row -> userList.find { it.userId == row.user_id } == null }
                            .map { toFediverseUserInfo(it) }
                    )
                }

                // 名前の部分一致で検索する
                if (userList.size < limit) {
                    // This is the last and widest stage. It is reached only while the list is
                    // still short of limit.
                    val partialNameRows =
                        database.fediverseUserInfoQueries.selectFediverseUserInfoListWithPartialName(
                            accountIdWIN.accountId.rawValue,
                            accountIdWIN.instanceName.rawValue,
                            queryString,
                            limit.toLong(),
                        ).executeAsList()
                    userList.addAll(
                        partialNameRows
                            .filter { row -> userList.find { it.userId == row.user_id } == null }
                            .map { toFediverseUserInfo(it) }
                    )
                }

            } catch (throwable: Exception) {
                // An exception in a later stage keeps the users that earlier stages had already
                // added.
                logger.ee(throwable)
            }
        }
        // The list returned below may be shorter than limit but never longer.
        logger.ddWithElapsedTime({ "done [{elapsed}ms]" }, elapsed)

        // 件数制限
        return userList.take(limit)
    }

    /**
     * Each user is looked up by account id, instance name and full acct. These three fields decide
     * whether the row is updated or inserted.
     */
    private fun saveMentionUserInfoSQLDelight(list: List<FediverseUserInfo>) {
        val elapsed = TimeSource.Monotonic.markNow()

        var updateCount = 0
        var insertCount = 0
        logger.dd { "start [${list.size}]" }

        Stats.useDBAccessNoSuspend {
            try {
                // All items share one transaction, so an exception on any item discards the writes
                // made for earlier items as well.
                database.transaction {
                    list.forEach { userInfo ->
                        val row = database.fediverseUserInfoQueries.selectFediverseUserInfoByAcct(
                            userInfo.accountIdWIN.accountId.rawValue,
                            userInfo.accountIdWIN.instanceName.rawValue,
                            userInfo.fullAcct,
                        ).executeAsOneOrNull()
                        // On update, the user id, name, emojis, profile URL and updatedAt are
                        // overwritten from the incoming value, while createdAt keeps its stored
                        // value.
                        if (row != null) {
                            // 更新

                            logger.dd { " update  [${userInfo.name}][${userInfo.fullAcct}]" }

                            // last_mentioned_at は新しい方を優先する
                            val mentionedAt = max(userInfo.lastMentionedAt, row.last_mentioned_at)

                            // mentionedAt is the later of the two times, so an older mention never
                            // moves it back. For example, if the stored value is 1000 and the
                            // incoming one is 800, 1000 is kept. A null profile URL is stored as
                            // an empty string here and in the insert.
                            database.fediverseUserInfoQueries.updateFediverseUserInfo(
                                userInfo.userId,
                                userInfo.name,
                                userInfo.emojisAsJsonArrayText,
                                userInfo.profileUrl ?: "",
                                mentionedAt,
                                userInfo.updatedAt,
                                userInfo.accountIdWIN.accountId.rawValue,
                                userInfo.accountIdWIN.instanceName.rawValue,
                                userInfo.fullAcct,
                            )
                            // The counters are raised inside the transaction, so after a failure
                            // they still count statements that were rolled back.
                            ++updateCount
                        } else {
                            // 新規追加
                            database.fediverseUserInfoQueries.insertOrReplaceFediverseUserInfo(
                                userInfo.accountIdWIN.accountId.rawValue,
                                userInfo.accountIdWIN.instanceName.rawValue,
                                userInfo.fullAcct,
                                userInfo.userId,
                                userInfo.name,
                                userInfo.emojisAsJsonArrayText,
                                userInfo.profileUrl ?: "",
                                userInfo.lastMentionedAt,
                                userInfo.createdAt,
                                userInfo.updatedAt,
                            )
                            // Only users with no existing match for the full acct reach this
                            // insert.
                            ++insertCount
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception, whether from a lookup or a write, ends the whole batch and is
                // only logged.
                logger.ee(e)
            }
        }

        // The log reports the update and insert counts together with the elapsed milliseconds.
        logger.ddWithElapsedTime(
            { "saved, updated=[${updateCount}users] inserted=[${insertCount}users] elapsed[{elapsed}ms]" },
            elapsed
        )
    }
}
