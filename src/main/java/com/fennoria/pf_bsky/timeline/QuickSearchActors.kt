/*
 * Prefix search for Bluesky users: runs quickSearchActorsWithRetry inside the withProfileRateLimit
 * call of the pager view model's request delegate, passing two string keys.
 */
package com.fennoria.pf_bsky.timeline

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileView

/**
 * Bluesky のユーザーを前方一致検索します
 */
suspend fun BsTimelineFragmentViewModel.quickSearchActors(text: String): List<ActorDefsProfileView> {
    return pagerFragmentViewModel.lastBlueskyRequestDelegate.withProfileRateLimit(
        "/b/userSearchTypeahead",
        "searchUserTypeahead"
    ) {
        quickSearchActorsWithRetry(this, text)
    }
}
