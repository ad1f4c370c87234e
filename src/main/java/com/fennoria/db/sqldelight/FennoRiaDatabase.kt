/*
 * Defines the database API the rest of the app uses: one query object per table group, plus
 * transaction control from Transacter. The companion object passes both the schema and
 * construction to dbimpl helpers, so callers use FennoRiaDatabase.Schema or
 * FennoRiaDatabase(driver) and never name the implementation class.
 */
package com.fennoria.db.sqldelight

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.TransactionWithReturn
import app.cash.sqldelight.TransactionWithoutReturn
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.fennoria.db.AccountTabInfoQueries
import com.fennoria.db.ApiCallHistoryQueries
import com.fennoria.db.EventLogQueries
import com.fennoria.db.FediverseRelationQueries
import com.fennoria.db.FediverseUserInfoQueries
import com.fennoria.db.RawDataQueries
import com.fennoria.db.TabRecordQueries
import com.fennoria.db.UserInfoQueries
import com.fennoria.db.UserPinnedTweetQueries
import com.fennoria.db.sqldelight.dbimpl.getSchema
import com.fennoria.db.sqldelight.dbimpl.newInstance

/** FennoRia のデータベース抽象定義 */
interface FennoRiaDatabase: Transacter {
    /**
     * Every query property is backed by the same driver as the transacter, so statements issued
     * through these objects join a transaction opened with transaction() on this database.
     */
    val accountTabInfoQueries: AccountTabInfoQueries
    val apiCallHistoryQueries: ApiCallHistoryQueries

    val eventLogQueries: EventLogQueries
    val fediverseRelationQueries: FediverseRelationQueries
    val fediverseUserInfoQueries: FediverseUserInfoQueries
    val rawDataQueries: RawDataQueries
    val tabRecordQueries: TabRecordQueries
    val userInfoQueries: UserInfoQueries
    val userPinnedTweetQueries: UserPinnedTweetQueries

    /**
     * When noEnclosing is true, a call made inside an already open transaction is rejected instead
     * of joining it.
     */
    override fun transaction(noEnclosing: Boolean, body: TransactionWithoutReturn.() -> Unit)
    /**
     * Works like transaction, but hands the body's value of type R back to the caller.
     */
    override fun <R> transactionWithResult(noEnclosing: Boolean, bodyWithReturn: TransactionWithReturn<R>.() -> R): R

    companion object {
        /**
         * Re-read on every access through getSchema, which returns the single Schema object of the
         * implementation.
         */
        val Schema: SqlSchema<QueryResult.Value<Unit>>
            get() = getSchema(FennoRiaDatabase::class)
        /**
         * Lets callers write FennoRiaDatabase(driver) while the implementation class stays
         * internal to dbimpl.
         */
        operator fun invoke(driver: SqlDriver): FennoRiaDatabase = newInstance(FennoRiaDatabase::class, driver)
    }
}
