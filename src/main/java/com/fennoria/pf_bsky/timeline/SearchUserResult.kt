/*
 * Runs the user search inside lastBlueskyRequestDelegate.withProfileRateLimit under the keys
 * "/b/userSearch" and "searchActors"; searchUserResultRetry makes the request, and its result is
 * returned unchanged.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.core_bsky.BsPagerListData
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorSearchActorsResponse

internal suspend fun BsTimelineFragmentViewModel.searchUserResult(
    text: String,
    pagerListData: BsPagerListData?
): ActorSearchActorsResponse {
    return pagerFragmentViewModel.lastBlueskyRequestDelegate.withProfileRateLimit(
        "/b/userSearch", "searchActors"
    ) {
        searchUserResultRetry(text, pagerListData)
    }
}
