/*
 * Records a user's pinned tweet; secondsToExpire counts down a 15-minute window from updatedAt,
 * and isExpired reports when it has passed.
 */
package com.fennoria.domain.twitter

import com.fennoria.domain.ScreenName
import kotlin.time.Clock

/**
 * User의 고정된 트윗
 */
data class UserPinnedTweet(
    val screenName: ScreenName,
    val userId: Long,
    val pinnedTweetId: Long,
    val closed: Boolean,
    val createdAt: Long,
    val updatedAt: Long,
) {
    companion object {
        const val PINNED_TWEET_RENEWAL_INTERVAL_SEC = 15 * 60 // 15분만 유지

        const val PINNED_TWEET_ID_NO_PINNED_TWEET = 0L
    }

    fun secondsToExpire(): Long {
        // updatedAt is in epoch milliseconds, so 900,000 ms is added; updated 600,000 ms ago
        // leaves 300 seconds.
        val expire = updatedAt + 1000 * PINNED_TWEET_RENEWAL_INTERVAL_SEC
        val remain = expire - Clock.System.now().toEpochMilliseconds()
        return remain / 1000
    }

    /**
     * Integer division truncates toward zero, so a remainder of -500 ms still yields 0 and is not
     * yet expired.
     */
    fun isExpired() = (secondsToExpire() < 0)
}
