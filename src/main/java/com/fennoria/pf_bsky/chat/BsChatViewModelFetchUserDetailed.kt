/*
 * Looks up a detailed profile by DID for the tab's account and returns null when the repository
 * yields none.
 */
package com.fennoria.pf_bsky.chat

import com.fennoria.core_bsky.repository.BsGetUserDetailedByDidRepository
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed

internal suspend fun BsChatViewModel.fetchUserDetailed(did: String): ActorDefsProfileViewDetailed? {
    // DIDからユーザー情報を読み込む
    val repository = BsGetUserDetailedByDidRepository(
        pagerFragmentViewModel.tabAccountIdWIN,
        logger,
        did
    )
    return repository.loadAsyncOrNull(false)
}
