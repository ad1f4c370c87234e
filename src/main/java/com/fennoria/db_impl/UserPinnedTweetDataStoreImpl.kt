/*
 * Saves and loads one pinned-tweet record per screen name through userPinnedTweetQueries on the
 * lazily fetched main database. load maps the stored closed flag back to a Boolean. save runs
 * inside a transaction that reads any existing created_at before insert-or-replace, so the
 * original creation time survives. Failures are logged; load then returns null, and save does
 * nothing.
 */
package com.fennoria.db_impl

import com.fennoria.db.User_pinned_tweet
import com.fennoria.db.sqldelight.FennoRiaDatabase
import com.fennoria.db_api.UserPinnedTweetDataStore
import com.fennoria.domain.ScreenName
import com.fennoria.domain.Stats
import com.fennoria.domain.twitter.UserPinnedTweet
import jp.quasatro.util.MyLogger

internal class UserPinnedTweetDataStoreImpl(private val logger: MyLogger) : UserPinnedTweetDataStore {

    private val database: FennoRiaDatabase by lazy { DatabaseProvider.mainDatabase }

    override fun save(userPinnedTweet: UserPinnedTweet) {
        saveSQLDelight(userPinnedTweet)
    }

    override fun load(screenName: ScreenName): UserPinnedTweet? {
        return loadSQLDelight(screenName)
    }

    // ------------------------------------------------------------------------------------------------------

    private fun loadSQLDelight(screenName: ScreenName): UserPinnedTweet? {
        logger.dd { "[$screenName]" }
        val startTimeMills = kotlin.time.Clock.System.now().toEpochMilliseconds()
        val result = Stats.useDBAccessNoSuspend {
            try {
                val record: User_pinned_tweet? = database.userPinnedTweetQueries.selectUserPinnedTweetByScreenName(screenName.rawValue).executeAsOneOrNull()
                if (record != null) {
                    /**
                     * Any nonzero closed value maps to true.
                     */
                    UserPinnedTweet(ScreenName(record.screen_name), record.user_id, record.pinned_tweet_id, record.closed != 0L, record.created_at, record.updated_at)
                } else {
                    logger.dd { "no entry" }
                    null
                }
            } catch (e: Exception) {
                logger.e(e)
                null
            }
        }

        // result is null both when no row exists and when the query failed.
        logger.ddWithElapsedTime({ "done [${result?.pinnedTweetId}, ${result?.closed}] [{elapsed}ms]" }, startTimeMills)
        return result
    }

    private fun saveSQLDelight(userPinnedTweet: UserPinnedTweet) {
        Stats.useDBAccessNoSuspend {
            try {
                database.transaction(false) {
                    saveInTransaction(userPinnedTweet)
                }
            } catch (e: Exception) {
                logger.e(e)
            }
        }
    }

    /**
     * Runs inside the transaction opened by saveSQLDelight, so the created_at lookup and the
     * replace happen together.
     */
    private fun saveInTransaction(userPinnedTweet: UserPinnedTweet) {
        val oldRecord = database.userPinnedTweetQueries.selectCreatedAtByScreenName(userPinnedTweet.screenName.rawValue).executeAsOneOrNull()
        val createdAt = oldRecord ?: userPinnedTweet.createdAt
        // The INSERT tag comes from comparing values, so an existing row whose created_at equals
        // the passed one is also logged as INSERT.
        logger.dd { " " + if (createdAt == userPinnedTweet.createdAt) "[INSERT]" else "UPDATE" }
        database.userPinnedTweetQueries.insertOrReplaceUserPinnedTweet(
            screen_name = userPinnedTweet.screenName.rawValue,
            user_id = userPinnedTweet.userId,
            pinned_tweet_id = userPinnedTweet.pinnedTweetId,
            closed = if (userPinnedTweet.closed) 1L else 0L,
            created_at = createdAt,
            updated_at = userPinnedTweet.updatedAt)
    }
}
