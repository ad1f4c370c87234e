package com.fennoria.profile_edit_bsky

import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.core_bsky.repository.BlueskyAccountLoader
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed

/**
 * Loads the signed-in account's detailed profile; the pair holds the profile and its JSON, which
 * may be null.
 */
internal suspend fun BsProfileEditViewModel.fetchUserIn(client: BlueskyClient): Pair<ActorDefsProfileViewDetailed, String?> {
    val accountId = accountIdWIN.accountId
    logger.dd { "accountId[${accountId.rawValue}]" }
    return BlueskyAccountLoader(logger).showBskyUser(accountId.rawValue, client)
}
