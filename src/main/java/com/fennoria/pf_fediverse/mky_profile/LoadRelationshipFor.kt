/*
 * Builds a relationship repository for a user from the tab account and the user's acct and id,
 * then loads the relation and lets any failure propagate to the caller.
 */
package com.fennoria.pf_fediverse.mky_profile

import com.fennoria.core_fediverse.repository.MkyRelationshipRepository
import com.fennoria.domain.FediverseRelation
import com.fennoria.domain_fediverse.toScreenNameWIN
import misskey4j.entity.User

internal suspend fun MkyProfileViewModel.loadRelationshipFor(
    user: User,
    allowCache: Boolean
): FediverseRelation? {
    val screenNameWIN = user.toScreenNameWIN(pagerFragmentViewModel.tabAccountIdWIN.instanceName)
    logger.dd { "フォロー関係を取得: ${screenNameWIN.toAcct} (${user.id})" }
    val repository = MkyRelationshipRepository(
        pagerFragmentViewModel.tabAccountIdWIN,
        screenNameWIN.toAcct,
        user.id,
        logger
    )
    // The flag is inverted here: allowCache true passes false, and false passes true.
    return repository.loadAsyncOrThrow(!allowCache)
}
