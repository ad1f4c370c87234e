/*
 * Runs the user search as the tab's account through Bsky4JUtil2.executeWithAutoRefresh, which
 * calls searchUserRequest.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.core_bsky.Bsky4JUtil2
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorSearchActorsResponse

internal suspend fun BsTimelineFragmentViewModel.searchUserResultRetry(
    text: String,
    pagerListData: BsPagerListData?
): ActorSearchActorsResponse {
    val response = Bsky4JUtil2.executeWithAutoRefresh(
        pagerFragmentViewModel.tabAccountIdWIN, logger
    ) {
        searchUserRequest(text, pagerListData)
    }
    // Only the response's data is returned, so callers get the ActorSearchActorsResponse itself.
    return response.data
}
