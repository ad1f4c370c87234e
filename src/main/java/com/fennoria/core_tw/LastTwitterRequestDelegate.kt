/*
 * Wraps each API call so that it is timed, reported to analytics and checked for its rate-limit
 * status. Both public entry points call withProfileRateLimitIn and differ only in whether the
 * status is stored. Timing fields change only when record is true and the call returns normally,
 * and the getters read those fields later, so elapsedTimeOfLastRequest stays null until such a
 * call has finished.
 */
package com.fennoria.core_tw

import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.SharedRateLimit
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import twitter4j.RateLimitStatus
import twitter4j.TwitterException
import twitter4j.TwitterResponse
import kotlin.time.Clock

/**
 * APIリクエストを行う直前直後の処理(計測など)を担当する
 */
class LastTwitterRequestDelegate(
    private val logger: MyLogger,
) : LastRequestDelegate(), KoinComponent {
    override var autoUpdateMode: Boolean = false

    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()

    // 最後のAPIリクエストの RateLimitStatus を保持する
    private var lastRateLimitStatus: RateLimitStatus? = null

    // 通信時間計測
    private var mLastRequestElapsedTime = 0L
    private var mLastRequestMethod: String? = null
    private var mLastRequestElapsedTimeSavedAt = 0L

    /**
     * Adds to the last measured time without moving the saved-at time, so a 120 ms call plus 30 ms
     * appended reads back as 150.
     */
    fun appendElapsedTime(additionalElapsedTime: Long) {
        mLastRequestElapsedTime += additionalElapsedTime
    }

    override val elapsedTimeOfLastRequest: Long? get() {
        return if (mLastRequestElapsedTime > 0) {
            mLastRequestElapsedTime
        } else {
            null
        }
    }

    /**
     * Counted from the end of the last recorded call; before any such call the saved-at time is 0,
     * so this is the whole epoch time in milliseconds.
     */
    override val elapsedTimeSinceLastRequest: Long
        get() = Clock.System.now().toEpochMilliseconds() - mLastRequestElapsedTimeSavedAt

    /**
     * A new wrapper is built on every read, and null is returned while no status is stored.
     */
    override val lastRateLimit: SharedRateLimit? get() {
        return lastRateLimitStatus?.let {
            return TwitterSharedRateLimitImpl(it)
        }
    }

    override suspend fun <T> withProfileRateLimit(
        itemName: String?,
        method: String?,
        record: Boolean,
        block: suspend () -> T,
    ): T {
        return withProfileRateLimitIn(itemName, method, record, true, block)
    }

    override suspend fun <T> withProfile(
        itemName: String?,
        method: String?,
        record: Boolean,
        block: suspend () -> T,
    ): T {
        return withProfileRateLimitIn(itemName, method, record, false, block)
    }

    @Suppress("LongParameterList")
    private suspend fun <T> withProfileRateLimitIn(
        itemName: String?,
        method: String?,
        record: Boolean,
        updateRateLimit: Boolean,
        block: suspend () -> T,
    ): T {
        itemName?.let { firebaseAnalytics.selectItem(it) }
        val startTime = Clock.System.now().toEpochMilliseconds()
        // If block throws TwitterException, the status carried by the exception replaces the
        // stored one when updateRateLimit is set, and the timing fields keep their old values
        // because the exception is rethrown.
        val result = try {
            block()
        } catch (e: TwitterException) {
            if (updateRateLimit) {
                lastRateLimitStatus = e.rateLimitStatus
            }
            throw e
        }
        val endTime = Clock.System.now().toEpochMilliseconds()
        val elapsedTime = endTime - startTime

        if (record) {
            mLastRequestMethod = method
            mLastRequestElapsedTime = elapsedTime
            mLastRequestElapsedTimeSavedAt = endTime
        }

        // Only results that are TwitterResponse carry a status, so any other result stores null
        // when updateRateLimit is true and clears the earlier value.
        val rateLimit = if (result is TwitterResponse) result.rateLimitStatus else null
        if (updateRateLimit) {
            lastRateLimitStatus = rateLimit
        }

        if (rateLimit != null) {
            logger.d {
                val remaining = rateLimit.remaining
                val limit = rateLimit.limit
                "[RequestProfile] twitter.$method API=$remaining/${limit}${if (updateRateLimit) "*" else ""} [${elapsedTime}ms]"
            }
        } else {
            // レート制限情報がない場合も時間計測ログを出力する
            logger.d { "[RequestProfile] twitter.$method API=null [${elapsedTime}ms]" }
        }
        return result
    }
}
