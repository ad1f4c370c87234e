/*
 * Guesses a pager's direction from which ids it has: none or only sinceId means initial or
 * following, only untilId means previous or gap, and both give Unknown.
 */
@file:JvmName("Misskey4jUtilKt")

package com.fennoria.core_fediverse.util

import com.fennoria.core.util.PagerType
import com.fennoria.domain_fediverse.MkyPager

val MkyPager.guessPagerType: PagerType
    get() {
        if (untilId == null && sinceId == null) {
            return PagerType.InitialOrFollowing
        }

        if (untilId == null && sinceId != null) {
            return PagerType.InitialOrFollowing
        }
        if (untilId != null && sinceId == null) {
            return PagerType.PreviousOrGap
        }
        return PagerType.Unknown
    }
