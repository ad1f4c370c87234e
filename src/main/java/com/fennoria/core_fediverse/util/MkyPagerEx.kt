/*
 * Helpers for MkyPager: comparing pagers by their id bounds only, and guessing the paging
 * direction from which bounds are set.
 */
package com.fennoria.core_fediverse.util

import com.fennoria.core.util.PagerType
import com.fennoria.domain_fediverse.MkyPager

/**
 * limit is ignored, so pagers that differ only in page size compare equal.
 */
fun MkyPager.equalsExcludingLimit(other: MkyPager): Boolean {
    return sinceId == other.sinceId &&
            untilId == other.untilId
}

fun MkyPager.getGuessPagerType(): PagerType {
    return when {
        this.untilId == null && this.sinceId == null -> PagerType.InitialOrFollowing
        this.untilId == null && this.sinceId != null -> PagerType.InitialOrFollowing
        // Both bounds set falls to Unknown.
        this.untilId != null && this.sinceId == null -> PagerType.PreviousOrGap
        else -> PagerType.Unknown
    }

}
