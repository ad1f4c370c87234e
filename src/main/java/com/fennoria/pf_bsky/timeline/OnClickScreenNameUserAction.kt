/*
 * Loads a user's detailed profile by DID for the tab's account, skipping the memory cache, and
 * returns the nullable result.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.core_bsky.repository.BsGetUserDetailedByDidRepository
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed

internal class OnClickScreenNameUserAction(
    private val model: BsTimelineFragmentViewModel,
    private val did: String,
) {
    suspend operator fun invoke(): ActorDefsProfileViewDetailed? {
        val repository = BsGetUserDetailedByDidRepository(model.pagerFragmentViewModel.tabAccountIdWIN, model.logger, did)
        return repository.loadAsyncOrNull(useMemoryCache = false)
    }
}
