/*
 * Presents a twitter4j RateLimitStatus through the SharedRateLimit interface and reads the wrapped
 * status on every property access.
 */
package com.fennoria.core_tw

import com.fennoria.core.util.RateLimitUtil
import com.fennoria.domain.SharedRateLimit

import twitter4j.RateLimitStatus

class TwitterSharedRateLimitImpl(private val lastRateLimitStatus: RateLimitStatus) : SharedRateLimit {
    override val remainingAPIPerLimit: String get() {
        return formatRemainingWithLimit(lastRateLimitStatus)
    }

    override val resetTimeInSeconds: Int get() {
        return lastRateLimitStatus.resetTimeInSeconds
    }

    /**
     * The string is rebuilt on each read, and nothing is cached.
     */
    private fun formatRemainingWithLimit(status: RateLimitStatus): String {
        return RateLimitUtil.formatRemainingWithLimitIn(status.remaining, status.limit)
    }
}
