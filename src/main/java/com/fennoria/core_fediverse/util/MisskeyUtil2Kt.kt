/*
 * Maps the cursor ids set on an MkyPager to a PagerType: no untilId means the newest end, untilId
 * alone means older items, and both set means Unknown.
 */
package com.fennoria.core_fediverse.util

import com.fennoria.core.util.PagerType
import com.fennoria.domain_fediverse.MkyPager

fun MkyPager.getGuessPagerType(): PagerType =
    when {
        untilId == null && sinceId == null -> PagerType.InitialOrFollowing // 常に最新なので続き
        untilId == null && sinceId != null -> PagerType.InitialOrFollowing // 常に最新なので続き
        untilId != null && sinceId == null -> PagerType.PreviousOrGap // 過去ツイート
        else -> PagerType.Unknown
    }
