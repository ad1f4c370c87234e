package com.fennoria.pf_fediverse.mky_profile

import com.fennoria.core_fediverse.repository.MkyRelationshipRepository
import com.fennoria.domain_fediverse.toScreenNameWIN
import iw.b_2

internal suspend fun MkyProfileViewModel.refreshFollowStatus(user: b_2) {
    val screenNameWIN = user.toScreenNameWIN(pagerFragmentViewModel.tabAccountIdWIN.instanceName)
    val repository = MkyRelationshipRepository(
        pagerFragmentViewModel.tabAccountIdWIN,
        screenNameWIN.toAcct,
        user.f(),
        logger
    )
    // Deleting first drops the stored relationship so the following load cannot return stale
    // follow state.
    repository.delete()
    // On failure the current relationship is kept unchanged.
    repository.loadAsyncOrNull(false)?.let {
        updateRelationship(it)
    }
}
