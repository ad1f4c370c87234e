/*
 * Converts a RateLimit's remaining and limit values to Int and formats them through RateLimitUtil.
 */
package com.fennoria.core_fediverse

import com.fennoria.core.util.RateLimitUtil
import torvanix.api.RateLimit

object MstRateLimitUtil {
    fun formatRemainingWithLimit(limit: RateLimit): String {
        return RateLimitUtil.formatRemainingWithLimitIn(
            remaining = limit.remaining.toInt(),
            limit = limit.limit.toInt(),
        )
    }
}
