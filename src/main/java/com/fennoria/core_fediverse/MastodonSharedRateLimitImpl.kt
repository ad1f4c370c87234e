/*
 * Exposes the most recent RateLimit through SharedRateLimit, recomputing both values from the
 * wrapped object on every read.
 */
package com.fennoria.core_fediverse

import com.fennoria.domain.SharedRateLimit
import torvanix.api.RateLimit
import torvanix.api.entity.util.CalckeyCompatUtil

internal class MastodonSharedRateLimitImpl(
    private val lastRateLimit: RateLimit
) : SharedRateLimit {
    override val remainingAPIPerLimit: String get() {
        return MstRateLimitUtil.formatRemainingWithLimit(lastRateLimit)
    }

    /**
     * The reset value is parsed into epoch milliseconds and divided by 1000, so 1700000000500
     * becomes 1700000000. An unparsable or missing value yields 0.
     */
    override val resetTimeInSeconds: Int get() {
        val resetTimeInMillis = CalckeyCompatUtil.parseDateStringAsEpochMillis(lastRateLimit.reset) ?: 0L
        return (resetTimeInMillis / 1000).toInt()
    }
}
