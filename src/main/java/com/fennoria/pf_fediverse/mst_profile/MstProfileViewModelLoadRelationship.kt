/*
 * Fetches the follow relationship between the tab's account and a given Mastodon account. It
 * builds a relationship repository keyed by the target's instance-qualified acct and numeric id.
 */
package com.fennoria.pf_fediverse.mst_profile

import com.fennoria.core_fediverse.repository.AbstractRelationshipRepository
import com.fennoria.core_fediverse.repository.MstRelationshipRepository
import com.fennoria.domain.FediverseRelation
import com.fennoria.domain_fediverse.toScreenNameWIN
import torvanix.api.entity.Account

suspend fun MstProfileViewModel.loadRelationship(user: Account, allowCache: Boolean): FediverseRelation? {
    // The instance name comes from the tab's account, so the target's name is resolved relative to
    // that server.
    val targetUserScreenNameWithInstance = user.toScreenNameWIN(pagerFragmentViewModel.tabAccountIdWIN.instanceName)
    val userWithInstanceString = targetUserScreenNameWithInstance.toAcct
    logger.dd { "フォロー関係を取得: $userWithInstanceString (${user.id})" }
    val repo: AbstractRelationshipRepository = MstRelationshipRepository(
        pagerFragmentViewModel.tabAccountIdWIN,
        userWithInstanceString,
        user.id,
        logger,
    )
    // The repository receives the negation of allowCache, so allowCache = false passes true.
    return repo.loadAsyncOrThrow(!allowCache)
}
