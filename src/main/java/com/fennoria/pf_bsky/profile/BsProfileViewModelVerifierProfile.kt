/*
 * Loads the detailed profile of whoever issued the first verification on the profile now shown,
 * using a repository tied to this tab's account, and starts the refresh indicator before the
 * repository calls the API.
 */
package com.fennoria.pf_bsky.profile

import com.fennoria.core_bsky.repository.BsUserDetailedRepository

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed

internal suspend fun BsProfileViewModel.verifierProfile(): ActorDefsProfileViewDetailed? {
    logger.dd {
        val screenName = pagerFragmentViewModel.tabAccountScreenNameWIN?.screenName
        val accountId = pagerFragmentViewModel.tabAccountIdWIN.accountId
        "screenName[@$screenName], accountId[$accountId]"
    }
    val profile = uiState.value.profile
    // Returns null without loading anything when the profile, its verification data or the first
    // entry's issuer is missing; later verifications are ignored.
    return profile?.verification?.verifications?.firstOrNull()?.issuer?.let { targetUserId ->
        logger.dd { "targetUserId[$targetUserId]" }
        BsUserDetailedRepository(pagerFragmentViewModel.tabAccountIdWIN, logger, targetUserId)
            .also { repo ->
                repo.setBeforeAPICallListener {
                    startRefreshing()
                }
            }
            .loadAsync(false)
    }
}
