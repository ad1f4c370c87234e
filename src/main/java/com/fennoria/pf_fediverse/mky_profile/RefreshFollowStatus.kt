/*
 * Deletes the stored relationship for a user through a new repository, reloads it, and passes any
 * non-null result to updateRelationship.
 */
package com.fennoria.pf_fediverse.mky_profile

import com.fennoria.core_fediverse.repository.MkyRelationshipRepository
import com.fennoria.domain_fediverse.toScreenNameWIN
import misskey4j.entity.User

internal suspend fun MkyProfileViewModel.refreshFollowStatus(user: User) {
    val screenNameWIN = user.toScreenNameWIN(pagerFragmentViewModel.tabAccountIdWIN.instanceName)
    val repository = MkyRelationshipRepository(
        pagerFragmentViewModel.tabAccountIdWIN,
        screenNameWIN.toAcct,
        user.id,
        logger
    )
    repository.delete()
    // A null load skips the update, so the view model keeps whatever relationship it already
    // holds.
    repository.loadAsyncOrNull(false)?.let {
        updateRelationship(it)
    }
}
