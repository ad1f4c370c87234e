/*
 * Wraps a request block to report its item name to analytics and time it. It then logs the
 * remaining/limit rate-limit figures taken from the result when that result is a TwitterResponse.
 * withProfileRateLimit also stores that status, or the one from a thrown TwitterException, in
 * lastRateLimitStatus, while withProfile leaves it untouched. The last duration and the moment it
 * was saved feed elapsedTime(), which reports the duration only for five seconds.
 */
package com.fennoria.core

import com.fennoria.common.FirebaseAnalyticsCompat
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import twitter4j.RateLimitStatus
import twitter4j.TwitterException
import twitter4j.TwitterResponse

class LastMastodonRequestDelegate(
    private val logger: MyLogger,
) : KoinComponent {
    var lastRateLimitStatus: RateLimitStatus? = null

    private var mLastRequestMethod: String? = null
    private var mLastRequestElapsedTime = 0L
    private val firebaseAnalytics by inject<FirebaseAnalyticsCompat>()

    private var mLastRequestElapsedTimeSavedAt: Long = 0
    /**
     * Only TwitterException is caught, and it is rethrown after its rate limit is recorded, so
     * timing and logging happen only on a normal return.
     */
    private fun <T> withProfileRateLimitIn(itemName: String?, requestMethod: String, useElapsedTime: Boolean, updateRateLimitStatus: Boolean, block: () -> T?): T? {
        itemName?.let { firebaseAnalytics.selectItem(it) }
        val start = System.currentTimeMillis()
        val response = try {
            block()
        } catch (e: TwitterException) {
            if (updateRateLimitStatus) {
                lastRateLimitStatus = e.rateLimitStatus
            }
            throw e
        }
        val end = System.currentTimeMillis()
        val elapsed = end - start
        if (useElapsedTime) {
            mLastRequestMethod = requestMethod
            mLastRequestElapsedTime = elapsed
            mLastRequestElapsedTimeSavedAt = end
        }

        // A null or non-TwitterResponse result gives a null status. With updateRateLimitStatus
        // set, this clears lastRateLimitStatus, and the log shows API=null.
        val resp = if (response is TwitterResponse) response else null
        val rateLimitStatus = resp?.rateLimitStatus
        if (updateRateLimitStatus) {
            lastRateLimitStatus = rateLimitStatus
        }

        if (rateLimitStatus != null) {
            // [RequestProfile] API=125/180 [1416ms]
            val aster = if (updateRateLimitStatus) "*" else ""
            logger.d("[RequestProfile] torvanix.$requestMethod API=${rateLimitStatus.remaining}/${rateLimitStatus.limit}$aster [${elapsed}ms]")
        } else {
            logger.d("[RequestProfile] torvanix.$requestMethod API=null [${elapsed}ms]")
        }

        return response
    }

    fun <T> withProfile(itemName: String?, requestMethod: String, useElapsedTime: Boolean = true, block: () -> T?): T? {
        return withProfileRateLimitIn(itemName, requestMethod, useElapsedTime, false, block)
    }

    fun <T> withProfileRateLimit(itemName: String?, requestMethod: String, useElapsedTime: Boolean = true, block: () -> T?): T? {
        return withProfileRateLimitIn(itemName, requestMethod, useElapsedTime, true, block)
    }

    /**
     * Adds to the last duration without moving its save time, so the five-second window still
     * counts from the original request.
     */
    fun appendElapsedTime(elapsedTime: Long) {
        mLastRequestElapsedTime += elapsedTime
    }

    /**
     * Also returns null while no positive duration has been recorded.
     */
    @Suppress("unused")
    fun elapsedTime(): Long? {
        // 取得後5秒を過ぎたら捨てる
        return if (mLastRequestElapsedTime > 0 && System.currentTimeMillis() - mLastRequestElapsedTimeSavedAt < 5000) {
            mLastRequestElapsedTime
        } else {
            null
        }
    }
}
