/*
 * Builds the concrete database by making one query object per table group on the given driver, and
 * holds the schema that creates every table and index in one pass. TransacterImpl takes the same
 * driver, so queries and transactions share one connection source. Schema.create runs the table
 * statements first and the unique indexes last.
 */
package com.fennoria.db.sqldelight.dbimpl

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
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
import com.fennoria.db.sqldelight.FennoRiaDatabase

/** 内部実装 class */
internal class FennoRiaDatabaseImpl(
    driver: SqlDriver
) : TransacterImpl(driver), FennoRiaDatabase {
    /**
     * Created once per database instance and kept for its lifetime.
     */
    override val accountTabInfoQueries: AccountTabInfoQueries = AccountTabInfoQueries(driver)
    override val apiCallHistoryQueries: ApiCallHistoryQueries = ApiCallHistoryQueries(driver)

    override val eventLogQueries: EventLogQueries = EventLogQueries(driver)
    override val fediverseRelationQueries: FediverseRelationQueries = FediverseRelationQueries(driver)
    override val fediverseUserInfoQueries: FediverseUserInfoQueries = FediverseUserInfoQueries(driver)
    override val rawDataQueries: RawDataQueries = RawDataQueries(driver)
    override val tabRecordQueries: TabRecordQueries = TabRecordQueries(driver)
    override val userInfoQueries: UserInfoQueries = UserInfoQueries(driver)
    override val userPinnedTweetQueries: UserPinnedTweetQueries = UserPinnedTweetQueries(driver)

    /**
     * A single object shared by every database instance; the version below is what a driver
     * compares with the stored database version to decide between create and migrate.
     */
    object Schema : SqlSchema<QueryResult.Value<Unit>> {
        override val version: Long
            get() = 1

        // Runs the statements in order against an empty database; each CREATE INDEX needs its
        // table to exist, so the two index statements must stay after all CREATE TABLE statements.
        override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
            // A null identifier means the statement is not cached by the driver, and 0 is the
            // number of bind parameters; trimMargin strips everything up to and including each
            // leading "|", so "    |  tabid ..." becomes "  tabid ...".
            driver.execute(null, """
                |CREATE TABLE account_tab_info (
                |  tabid INTEGER PRIMARY KEY AUTOINCREMENT,
                |  account_id TEXT NOT NULL,
                |  tab_key TEXT NOT NULL,
                |  unread_did TEXT NOT NULL,
                |  created_at INTEGER NOT NULL,
                |  updated_at INTEGER NOT NULL,
                |  instance_name TEXT
                |)
                """.trimMargin(), 0)

            driver.execute(null, """
                |CREATE TABLE IF NOT EXISTS api_call_history (
                |  id INTEGER PRIMARY KEY,
                |  service_name TEXT NOT NULL,
                |  api_method_name TEXT NOT NULL,
                |  elapsed_time INTEGER NOT NULL,
                |  count INTEGER NOT NULL
                |)
                """.trimMargin(), 0)

            driver.execute(null, """
                |CREATE TABLE IF NOT EXISTS event_log (
                |    id INTEGER PRIMARY KEY,
                |    level INTEGER NOT NULL,
                |    account_id TEXT NOT NULL,
                |    type INTEGER NOT NULL,
                |    message TEXT NOT NULL,
                |    count INTEGER NOT NULL,
                |    url TEXT NOT NULL,
                |    created_at INTEGER NOT NULL,
                |    elapsed_time INTEGER NOT NULL
                |)
                """.trimMargin(), 0)

            // The three-column primary key allows one relation row per viewing account, its
            // instance and target user, so writing the same triple again conflicts.
            driver.execute(null, """
                |CREATE TABLE IF NOT EXISTS fediverse_relation (
                |    account_id TEXT NOT NULL,
                |    account_instance_name TEXT NOT NULL,
                |    user_full_acct TEXT NOT NULL,
                |    isFollowing INTEGER NOT NULL,  -- boolean値（0/1）
                |    isFollowed INTEGER NOT NULL,   -- boolean値（0/1）
                |    isBlocking INTEGER NOT NULL,   -- boolean値（0/1）
                |    isBlocked INTEGER NOT NULL,    -- boolean値（0/1）
                |    isShowBoost INTEGER NOT NULL,  -- boolean値（0/1）
                |    created_at INTEGER NOT NULL,
                |    updated_at INTEGER NOT NULL,
                |    PRIMARY KEY (account_id, account_instance_name, user_full_acct)
                |)
                """.trimMargin(), 0)

            // Uses the same three-column key as fediverse_relation, so a user's profile data and
            // relation flags can be matched row for row.
            driver.execute(null, """
                |CREATE TABLE IF NOT EXISTS fediverse_user_info (
                |    account_id TEXT NOT NULL,
                |    account_instance_name TEXT NOT NULL,
                |    user_full_acct TEXT NOT NULL,
                |    user_id TEXT NOT NULL,
                |    name TEXT NOT NULL,
                |    emojis_json_array TEXT NOT NULL,
                |    profile_url TEXT NOT NULL,
                |    last_mentioned_at INTEGER NOT NULL,
                |    created_at INTEGER NOT NULL,
                |    updated_at INTEGER NOT NULL,
                |    PRIMARY KEY (account_id, account_instance_name, user_full_acct)
                |)
                """.trimMargin(), 0)

            // Holds the same (row_type, did) key as raw_data, but stores the payload as a BLOB in
            // compressed_json instead of text.
            driver.execute(null, """
                |CREATE TABLE IF NOT EXISTS compressed_raw_data (
                |    row_type INTEGER NOT NULL,
                |    did TEXT NOT NULL,
                |    compressed_json BLOB NOT NULL,
                |    created_at INTEGER NOT NULL,
                |    updated_at INTEGER NOT NULL,
                |    PRIMARY KEY (row_type, did)
                |)
                """.trimMargin(), 0)

            // The composite key permits one JSON payload per did within each row_type; the same
            // did under two row types gives two rows.
            driver.execute(null, """
                |CREATE TABLE IF NOT EXISTS raw_data (
                |    row_type INTEGER NOT NULL,
                |    did TEXT NOT NULL,
                |    json TEXT NOT NULL,
                |    created_at INTEGER NOT NULL,
                |    updated_at INTEGER NOT NULL,
                |    PRIMARY KEY (row_type, did)
                |)
                """.trimMargin(), 0)

            // rid is generated by AUTOINCREMENT; record_data and target_user_id may be NULL, while
            // the key columns used by tab_record_uk1 may not.
            driver.execute(null, """
                |CREATE TABLE tab_record (
                |  rid INTEGER PRIMARY KEY AUTOINCREMENT,
                |  tabid INTEGER NOT NULL,
                |  row_type INTEGER NOT NULL,
                |  did TEXT NOT NULL,
                |  record_data TEXT,
                |  created_at INTEGER NOT NULL,
                |  updated_at INTEGER NOT NULL,
                |  target_user_id INTEGER
                |)
                """.trimMargin(), 0)

            // last_mentioned_at falls back to 0 when an insert leaves it out, and profile_url is
            // the only optional column.
            driver.execute(null, """
                |CREATE TABLE IF NOT EXISTS user_info (
                |    user_id TEXT PRIMARY KEY,
                |    screen_name TEXT NOT NULL,
                |    name TEXT NOT NULL,
                |    profile_url TEXT,
                |    last_mentioned_at INTEGER NOT NULL DEFAULT 0,
                |    created_at INTEGER NOT NULL,
                |    updated_at INTEGER NOT NULL
                |)
                """.trimMargin(), 0)

            // Keyed by screen_name alone, so a user holds at most one pinned tweet row.
            driver.execute(null, """
                |CREATE TABLE IF NOT EXISTS user_pinned_tweet (
                |    screen_name TEXT PRIMARY KEY NOT NULL,
                |    user_id INTEGER NOT NULL,
                |    pinned_tweet_id INTEGER NOT NULL,
                |    closed INTEGER NOT NULL,  -- boolean値（0/1）
                |    created_at INTEGER NOT NULL,
                |    updated_at INTEGER NOT NULL
                |)
                """.trimMargin(), 0)

            // Under SQLite, NULL values count as distinct in a unique index, so two rows with the
            // same account_id and tab_key but a NULL instance_name do not conflict here.
            driver.execute(null, """CREATE UNIQUE INDEX account_tab_info_uk1 ON account_tab_info (account_id, tab_key, instance_name)""", 0)

            // Keeps each (row_type, did) record from appearing twice in one tab, while the same
            // record may still appear in different tabs.
            driver.execute(null, """CREATE UNIQUE INDEX tab_record_uk1 ON tab_record (tabid, row_type, did)""", 0)

            // Returns Unit wrapped synchronously, matching the QueryResult.Value type the schema
            // declares.
            return QueryResult.Value(Unit)
        }

        override fun migrate(driver: SqlDriver, oldVersion: kotlin.Long, newVersion: kotlin.Long, vararg callbacks: AfterVersion): QueryResult.Value<Unit> {
            return QueryResult.Value(Unit)
        }
    }
}
