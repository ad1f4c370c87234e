/*
 * Fetches the detailed Bluesky profile of the view model's account through the given client,
 * paired with a string the loader returns.
 */
package com.fennoria.profile_edit_bsky

import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.core_bsky.repository.BlueskyAccountLoader
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed

internal suspend fun BsProfileEditActivityViewModel.loadUserInClient(bsClient: BlueskyClient): Pair<ActorDefsProfileViewDetailed, String> {
    val accountId = accountIdWIN.accountId
    logger.dd { "accountId[${accountId.rawValue}]" }
    // A fresh loader is made per call, sharing the view model's logger.
    val loader = BlueskyAccountLoader(logger)
    return loader.showBskyUser(accountId.rawValue, bsClient)
}
