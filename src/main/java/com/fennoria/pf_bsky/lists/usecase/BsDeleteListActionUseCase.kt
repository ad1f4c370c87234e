/*
 * Holds the pager fragment, clip id and account for a list deletion action, and takes its logger
 * from the pager fragment at construction.
 */
package com.fennoria.pf_bsky.lists.usecase

import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_core.PagerFragmentImpl

class BsDeleteListActionUseCase(
    private val pagerFragment: PagerFragmentImpl,
    private val clipId: String,
    private val accountIdWIN: AccountIdWIN,
) {
    private val logger = pagerFragment.logger
    suspend fun startAsync() {
        // Currently does nothing
    }
}
