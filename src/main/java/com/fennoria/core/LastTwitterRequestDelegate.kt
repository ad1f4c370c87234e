/*
 * Times a request block, reports its item name to analytics and logs the elapsed time with the
 * remaining/limit figures under a "twitter." prefix. withProfileRateLimit requires a
 * TwitterResponse result. It stores that result's rate limit, or one taken from a thrown
 * TwitterException, in lastRateLimitStatus, while withProfile only profiles. The last duration and
 * the moment it was saved feed elapsedTime(), which drops the value five seconds after it is
 * saved.
 */
package com.fennoria.core

import com.fennoria.common.FirebaseAnalyticsCompat
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import twitter4j.RateLimitStatus
import twitter4j.TwitterException
import twitter4j.TwitterResponse

class LastTwitterRequestDelegate(
    private val logger: MyLogger,
) : KoinComponent {
    private var mLastRequestMethod: String? = null
    private var mLastRequestElapsedTime = 0L
    var lastRateLimitStatus: RateLimitStatus? = null
    private val firebaseAnalytics by inject<FirebaseAnalyticsCompat>()

    private var mLastRequestElapsedTimeSavedAt: Long = 0
    private fun <T> withProfileRateLimitIn(
        itemName: String?,
        requestMethod: String,
        useElapsedTime: Boolean,
        updateRateLimitStatus: Boolean,
        block: () -> T?
    ): T? {
        itemName?.let { firebaseAnalytics.selectItem(it) }
        val start = System.currentTimeMillis()
        // Exceptions other than TwitterException pass through without changing any state.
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
        // With useElapsedTime false, the previous duration and its save time stay in place, so
        // elapsedTime() keeps reporting the earlier request.
        if (useElapsedTime) {
            mLastRequestMethod = requestMethod
            mLastRequestElapsedTime = elapsed
            mLastRequestElapsedTimeSavedAt = end
        }

        val resp = if (response is TwitterResponse) response else null
        val rateLimitStatus: RateLimitStatus? = resp?.rateLimitStatus
        // A result without a rate limit overwrites any earlier stored status with null.
        if (updateRateLimitStatus) {
            lastRateLimitStatus = rateLimitStatus
        }

        if (rateLimitStatus != null) {
            // [RequestProfile] API=125/180 [1416ms]
            val aster = if (updateRateLimitStatus) "*" else ""
            logger.d("[RequestProfile] twitter.$requestMethod API=${rateLimitStatus.remaining}/${rateLimitStatus.limit}$aster [${elapsed}ms]")
        } else {
            logger.d("[RequestProfile] twitter.$requestMethod API=null [${elapsed}ms]")
        }

        return response
    }

    /**
     * The TwitterResponse bound means every non-null result carries a readable rate limit.
     */
    fun <T : TwitterResponse?> withProfileRateLimit(itemName: String?, requestMethod: String, useElapsedTime: Boolean = true, block: () -> T?): T? {
        return withProfileRateLimitIn(itemName, requestMethod, useElapsedTime, true, block)
    }

    fun <T> withProfile(itemName: String?, requestMethod: String, useElapsedTime: Boolean = true, block: () -> T?): T? {
        return withProfileRateLimitIn(itemName, requestMethod, useElapsedTime, false, block)
    }

    @Suppress("unused")
    fun appendElapsedTime(elapsedTime: Long) {
        // The save time is left unchanged, so the added time expires along with the original
        // measurement.
        mLastRequestElapsedTime += elapsedTime
    }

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
