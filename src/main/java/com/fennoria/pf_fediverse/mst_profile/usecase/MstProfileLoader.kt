/*
 * Fetches the target user's Account over the network for the profile fragment, passing the pager's
 * request delegate to MstUserDataStore inside networkLoading and turning any failure into a null
 * result.
 */
package com.fennoria.pf_fediverse.mst_profile.usecase

import com.fennoria.core_fediverse.repository.MstUserDataStore
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import com.fennoria.pf_fediverse.mst_profile.MstProfileFragment
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Account

class MstProfileLoader(private val f: MstProfileFragment) {
    private val logger: MyLogger = f.logger

    suspend fun loadAsync(): Account? {
        return try {
            FragmentCoroutineUtil2.networkLoading(f.pagerFragmentViewModel) {
                val userId = f.targetUserId
                val repo = MstUserDataStore(logger)
                repo.fetchAsync(userId, f.tabAccountIdWIN, f.pagerFragmentViewModel.lastMastodonRequestDelegate)
            }
        } catch (e: Throwable) {
            // Every Throwable is passed to handleException and yields null, so callers see a
            // failure only as a missing Account.
            f.pagerFragmentViewModel.handleException(e)
            null
        }
    }
}
