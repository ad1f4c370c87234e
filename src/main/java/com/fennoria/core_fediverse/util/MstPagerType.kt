package com.fennoria.core_fediverse.util

import com.fennoria.core.util.PagerType
import com.fennoria.domain_fediverse.MstPager

/**
 * [MstPager] のページングタイプを推測して返す: without max_id the newest toots are fetched (first
 * load or following); with max_id only, older toots or a gap.
 */
fun getGuessPagerType(pager: MstPager): PagerType {
    val range = pager.range
    return when {
        range.maxId == null -> PagerType.InitialOrFollowing
        range.sinceId == null -> PagerType.PreviousOrGap
        else -> PagerType.Unknown
    }
}
