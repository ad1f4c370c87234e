/*
 * Decides whether a tweet or a retweet should be hidden and reports the reason as user, app, word
 * or none. Tweets by this account are never muted and never cached. Every other result is looked
 * up in, and then stored into, the shared in-memory cache keyed by status id. On a cache miss the
 * checks run in a fixed order (user, then app, then word), so the first match decides the reported
 * reason.
 */
package com.fennoria.core_tw.usecase

import com.fennoria.core.SharedAppCache
import com.fennoria.core.usecase.MuteCheckerDelegate
import com.fennoria.core_tw.util.Twitter4JUtil
import com.fennoria.core_tw.util.getExpandedText
import com.fennoria.domain.AccountId
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.MuteConfig
import com.fennoria.domain.ScreenName
import jp.quasatro.util.MyLogger
import twitter4j.Status
import twitter4j.User
import java.util.Locale

class TwMuteChecker(
    private val logger: MyLogger
) {
    /**
     * Created on first use and then reused for every user and word check made by this checker.
     */
    private val delegate: MuteCheckerDelegate by lazy { MuteCheckerDelegate(logger) }

    /**
     * Substring match: a source name that contains any configured app entry counts as muted; an
     * empty MuteConfig.apps never mutes.
     */
    private fun isMuteApp(status: Status): Boolean {
        val source = status.source
        val sourceName = Twitter4JUtil.getSourceName(source)
        for (it in MuteConfig.apps) {
            if (sourceName.contains(it)) {
                return true
            }
        }
        return false
    }

    private fun isMuteWord(status: Status): Boolean {
        val statusText = status.getExpandedText()
        // The text is upper-cased with a fixed locale so that the delegate's upper-case word
        // comparison does not depend on the device locale.
        val statusTextUpper = statusText.uppercase(Locale.US)
        return delegate.isMuteWordOfUpperCase(statusTextUpper)
    }

    /**
     * Precondition: status must be a retweet, because retweetedStatus!! throws
     * NullPointerException otherwise.
     */
    fun isMuteRT(status: Status, myAccountId: AccountId): MuteCheckResult {
        val status0 = status
        val retweeter = status0.user
        val originalStatus = status0.retweetedStatus!!
        val originalUser = originalStatus.user
        // Either side being this account skips muting; a user of null gives null, which does not
        // match the account's raw id.
        if (retweeter?.id?.toString() == myAccountId.rawValue
            || originalUser?.id?.toString() == myAccountId.rawValue
        ) {
            logger.d { "do not mute cause it's my tweet" }
            return MuteCheckResult.None
        }
        // メモリキャッシュをチェック
        val cache = SharedAppCache
        // Cached results are looked up after the own-tweet check and are keyed only by the status
        // id, so the same id returns the same cached result whether it was stored by isMuteRT or
        // by isMuteTweet.
        val statusId = status.id.toString()
        @Suppress("UNCHECKED_CAST")
        (cache.sMuteStatusIdCache.get(statusId) as MuteCheckResult?)?.let { cached ->
            logger.d { "mute by cache[RT] [${status.id}]" }
            return cached
        }
        // The retweeter is checked before the original author, and the app and word checks look at
        // the original status, not the retweet wrapper.
        val result = when {
            isMuteUser(retweeter) -> MuteCheckResult.User
            isMuteUser(originalUser) -> MuteCheckResult.User
            isMuteApp(originalStatus) -> MuteCheckResult.App
            isMuteWord(originalStatus) -> MuteCheckResult.Word
            else -> MuteCheckResult.None
        }
        // None is cached as well, so an unmuted status skips all the checks on the next call.
        cache.sMuteStatusIdCache.put(status0.id.toString(), result)
        logger.d { "put mute cache[RT] [${status.id}]" }
        return result
    }

    fun isMuteTweet(status: Status, myUserId: AccountId): MuteCheckResult {
        val user = status.user

        // Only the author is compared here; a retweet passed to this method is judged by its own
        // user, source and text.
        if (user?.id?.toString() == myUserId.rawValue) {
            logger.d { "do not mute cause it's my tweet" }
            return MuteCheckResult.None
        }

        // メモリキャッシュをチェック
        val statusId = status.id.toString()
        val cache = SharedAppCache
        @Suppress("UNCHECKED_CAST")
        (cache.sMuteStatusIdCache.get(statusId) as MuteCheckResult?)?.let { cached ->
            logger.d { "mute by cache[STATUS][$statusId][$cached]" }
            return cached
        }
        // Same order as for retweets, so a muted user wins over a matching app or word.
        val result = when {
            isMuteUser(user) -> MuteCheckResult.User
            isMuteApp(status) -> MuteCheckResult.App
            isMuteWord(status) -> MuteCheckResult.Word
            else -> MuteCheckResult.None
        }
        cache.sMuteStatusIdCache.put(statusId, result)
        logger.d { "put mute cache[STATUS] [$statusId][$result]" }
        return result
    }

    /**
     * A user of null is never muted.
     */
    fun isMuteUser(user: User?): Boolean {
        return user?.let { delegate.isMuteUser(ScreenName(it.screenName)) } ?: false
    }

    fun isMuteUser(screenName: ScreenName): Boolean {
        return delegate.isMuteUser(screenName)
    }

    fun isMuteUser(screenName: String): Boolean {
        return delegate.isMuteUser(ScreenName(screenName))
    }
}
