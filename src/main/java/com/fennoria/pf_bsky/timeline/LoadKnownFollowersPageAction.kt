/*
 * Fetches the next page of known followers, continuing from the cursor held by the list's pager.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.core_bsky.BsPagerListData

class LoadKnownFollowersPageAction(
    private val model: BsTimelineFragmentViewModel,
    private val pagerListData: BsPagerListData
) {
    suspend operator fun invoke() {
        val cursor = pagerListData.pager.cursor
        model.fetchKnownFollowers(cursor)
    }
}
