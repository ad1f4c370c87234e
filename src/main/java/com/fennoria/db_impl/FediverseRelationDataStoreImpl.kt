/*
 * Persists and reads the relations between a signed-in account and remote users through SQLDelight
 * queries on the main database. Each public method forwards to a private worker that runs its
 * query inside Stats.useDBAccessNoSuspend, so every database access goes through that wrapper.
 * Rows are keyed by account id, account instance name and the user's full acct, and booleans are
 * stored as 0 or 1 integers. Errors are caught and logged rather than thrown: writes report them
 * as false, and reads return null or a map that holds only the rows copied before the error. The
 * database handle is shared and opened lazily on first use.
 */
package com.fennoria.db_impl

import kotlin.time.Clock
import com.fennoria.db.sqldelight.FennoRiaDatabase
import com.fennoria.db_api.FediverseRelationDataStore
import com.fennoria.db_api.FollowRelation
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.FediverseRelation
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger

internal class FediverseRelationDataStoreImpl(
    private val logger: MyLogger
) : FediverseRelationDataStore {

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls still open the database
     * only once, and nothing is opened until a query runs.
     */
    private val database by lazy { loadMainDatabase() }

    override fun saveRelations(relations: List<FediverseRelation>) {
        saveRelationsSQLDelight(relations)
    }

    /**
     * All rows go through one transaction in saveRelationsSQLDelightLambda0. This path returns no
     * success flag, so callers cannot tell whether the batch was written.
     */
    private fun saveRelationsSQLDelight(relations: List<FediverseRelation>) {
        Stats.useDBAccessNoSuspend {
            saveRelationsSQLDelightLambda0(relations)
        }
    }

    override fun saveRelation(relation: FediverseRelation): Boolean {
        return saveRelationSQLDelight(relation)
    }

    /**
     * Returns true only when the insert-or-replace transaction finished without throwing.
     */
    private fun saveRelationSQLDelight(relation: FediverseRelation): Boolean {
        return Stats.useDBAccessNoSuspend {
            saveRelationSQLDelightLambda0(relation)
        }
    }

    override fun getRelation(
        accountIdWIN: AccountIdWIN,
        userFullAcct: String
    ): FediverseRelation? {
        return getRelationSQLDelight(accountIdWIN, userFullAcct)
    }

    override fun getAllRelations(
        accountIdWIN: AccountIdWIN,
        resultMap: HashMap<String, FollowRelation>
    ) {
        return getAllRelationsSQLDelight(accountIdWIN, resultMap)
    }

    override fun deleteRelation(accountIdWIN: AccountIdWIN, userFullAcctToDelete: String): Boolean {
        return deleteRelationSQLDelight(accountIdWIN, userFullAcctToDelete)
    }

    /**
     * The start message is logged before the wrapper runs. The delete result is passed back
     * through the wrapper and is true unless an exception was caught.
     */
    private fun deleteRelationSQLDelight(accountIdWIN: AccountIdWIN, userFullAcctToDelete: String): Boolean {
        logger.dd { deleteRelationSQLDelightLambda0(accountIdWIN, userFullAcctToDelete) }
        return Stats.useDBAccessNoSuspend {
            deleteRelationSQLDelightLambda1(accountIdWIN, userFullAcctToDelete)
        }
    }

    /**
     * The caller's map is cleared first, so afterwards it holds exactly this account's rows, or
     * fewer if the query failed part way. The timestamp is taken before the query, so the count
     * log and the done log both measure from the same point.
     */
    private fun getAllRelationsSQLDelight(accountIdWIN: AccountIdWIN, resultMap: HashMap<String, FollowRelation>) {
        logger.dd { getAllRelationsSQLDelightLambda0() }
        resultMap.clear()
        val elapsed = Clock.System.now().toEpochMilliseconds()
        Stats.useDBAccessNoSuspend {
            getAllRelationsSQLDelightLambda1(accountIdWIN, elapsed, resultMap)
        }

        logger.ddWithElapsedTime({ getAllRelationsSQLDelightLambda2(resultMap) }, elapsed)
    }

    private fun getRelationSQLDelight(accountIdWIN: AccountIdWIN, userFullAcct: String): FediverseRelation? {
        logger.dd { getRelationSQLDelightLambda0() }

        // Timing starts after the start log and covers only the wrapped lookup.
        val elapsed = Clock.System.now().toEpochMilliseconds()
        val relationOrNull = Stats.useDBAccessNoSuspend {
            getRelationSQLDelightLambda1(accountIdWIN, userFullAcct)
        }
        logger.ddWithElapsedTime({ getRelationSQLDelightLambda2(relationOrNull) }, elapsed)

        return relationOrNull
    }

    private fun loadMainDatabase(): FennoRiaDatabase {
        return DatabaseProvider.getMainDatabase()
    }

    private fun deleteRelationSQLDelightLambda0(accountIdWIN: AccountIdWIN, userFullAcctToDelete: String): String {
        return "start: accountIdWIN[$accountIdWIN], userFullAcct[$userFullAcctToDelete]"
    }

    private fun deleteRelationSQLDelightLambda1(accountIdWIN: AccountIdWIN, userFullAcctToDelete: String): Boolean {
        try {
            logger.dd {
                "DELETE [${accountIdWIN}][$userFullAcctToDelete]"
            }
            // A single delete is wrapped in a transaction. If it throws, the catch below returns
            // false instead of true.
            database.transaction {
                database.fediverseRelationQueries.deleteFediverseRelationByAcct(
                    account_id = accountIdWIN.accountId.rawValue,
                    account_instance_name = accountIdWIN.instanceName.rawValue,
                    user_full_acct = userFullAcctToDelete
                )
            }
            return true
        } catch (e: Exception) {
            logger.ee(e)
        }
        return false
    }

    private fun getAllRelationsSQLDelightLambda0(): String {
        return "start"
    }

    /**
     * Each row becomes a FollowRelation under its user_full_acct key, so a later row with the same
     * acct overwrites an earlier one. Exceptions here are logged with logger.e, while the delete
     * path uses logger.ee.
     */
    private fun getAllRelationsSQLDelightLambda1(accountIdWIN: AccountIdWIN, elapsed: Long, resultMap: HashMap<String, FollowRelation>) {
        try {
            val list =
                database.fediverseRelationQueries.selectAllFediverseRelationsByAccount(
                    account_id = accountIdWIN.accountId.rawValue,
                    account_instance_name = accountIdWIN.instanceName.rawValue
                ).executeAsList()
            logger.ddWithElapsedTime({ "count=${list.size} [{elapsed}ms]" }, elapsed)
            for (row in list) {
                resultMap[row.user_full_acct] = FollowRelation(
                    following = row.isFollowing != 0L,
                    followed = row.isFollowed != 0L,
                    updatedAt = row.updated_at
                )
            }
        } catch (e: Exception) {
            logger.e(e)
        }
    }

    private fun getAllRelationsSQLDelightLambda2(resultMap: HashMap<String, FollowRelation>): String {
        return "done: ${resultMap.size} [{elapsed}ms]"
    }

    private fun getRelationSQLDelightLambda0() = "start"

    private fun getRelationSQLDelightLambda1(
        accountIdWIN: AccountIdWIN,
        userFullAcct: String
    ): FediverseRelation? {
        try {
            // executeAsOneOrNull gives null when no row matches the account and acct. SQLDelight
            // throws if more than one row matches, which lands in the catch below and also yields
            // null.
            val row =
                database.fediverseRelationQueries.selectFediverseRelationByAcct(
                    account_id = accountIdWIN.accountId.rawValue,
                    account_instance_name = accountIdWIN.instanceName.rawValue,
                    user_full_acct = userFullAcct
                ).executeAsOneOrNull()
            return if (row != null) {
                FediverseRelation(
                    accountId = row.account_id,
                    accountInstanceName = row.account_instance_name,
                    userFullAcct = row.user_full_acct,
                    isFollowing = row.isFollowing != 0L,
                    isFollowed = row.isFollowed != 0L,
                    isBlocking = row.isBlocking != 0L,
                    isBlocked = row.isBlocked != 0L,
                    isShowBoost = row.isShowBoost != 0L,
                    createdAt = row.created_at,
                    updatedAt = row.updated_at
                )
            } else {
                null
            }
        } catch (e: Exception) {
            logger.e(e)
        }
        return null
    }

    private fun getRelationSQLDelightLambda2(relationOrNull: FediverseRelation?): String {
        return "done: ${if (relationOrNull != null) 1 else 0} [{elapsed}ms]"
    }

    /**
     * Returns true once the transaction completes and false after a logged exception.
     */
    private fun saveRelationSQLDelightLambda0(relation: FediverseRelation): Boolean {
        try {
            database.transaction {
                saveRelationSQLDelightLambda1(relation)
            }
            return true
        } catch (e: Exception) {
            logger.e(e)
        }
        return false
    }

    /**
     * Booleans are written as 1 or 0, the inverse of the != 0L reads in the lookup methods. A
     * relation saved with isBlocking = true therefore reads back with isBlocking = true.
     */
    private fun saveRelationSQLDelightLambda1(relation: FediverseRelation) {
        database.fediverseRelationQueries.insertOrReplaceFediverseRelation(
            account_id = relation.accountId,
            account_instance_name = relation.accountInstanceName,
            user_full_acct = relation.userFullAcct,
            isFollowing = if (relation.isFollowing) 1 else 0,
            isFollowed = if (relation.isFollowed) 1 else 0,
            isBlocking = if (relation.isBlocking) 1 else 0,
            isBlocked = if (relation.isBlocked) 1 else 0,
            isShowBoost = if (relation.isShowBoost) 1 else 0,
            created_at = relation.createdAt,
            updated_at = relation.updatedAt
        )
    }

    /**
     * The whole list is written in one transaction, so an exception on any row rolls back every
     * row and is only logged. An empty list opens and commits an empty transaction. Rows with the
     * same key replace earlier ones, so the last duplicate in the list wins.
     */
    private fun saveRelationsSQLDelightLambda0(relations: List<FediverseRelation>) {
        try {
            database.transaction {
                for (relation in relations) {
                    database.fediverseRelationQueries.insertOrReplaceFediverseRelation(
                        account_id = relation.accountId,
                        account_instance_name = relation.accountInstanceName,
                        user_full_acct = relation.userFullAcct,
                        isFollowing = if (relation.isFollowing) 1 else 0,
                        isFollowed = if (relation.isFollowed) 1 else 0,
                        isBlocking = if (relation.isBlocking) 1 else 0,
                        isBlocked = if (relation.isBlocked) 1 else 0,
                        isShowBoost = if (relation.isShowBoost) 1 else 0,
                        created_at = relation.createdAt,
                        updated_at = relation.updatedAt
                    )
                }
            }
        } catch (e: Exception) {
            logger.e(e)
        }
    }
}
