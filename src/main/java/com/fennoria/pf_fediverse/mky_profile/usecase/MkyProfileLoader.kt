/*
 * Fetches the target user over the network for the profile fragment, inside `networkLoading` on
 * the pager view model. Any Throwable, cancellation included, goes to `handleException` and
 * becomes a null result.
 */
package com.fennoria.pf_fediverse.mky_profile.usecase

import com.fennoria.core_fediverse.repository.MkyUserDataStore
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import com.fennoria.pf_fediverse.mky_profile.MkyProfileFragment
import jp.quasatro.util.MyLogger
import misskey4j.entity.User

class MkyProfileLoader(private val f: MkyProfileFragment) {
    private val logger: MyLogger = f.logger
    suspend fun loadAsync(): User? {
        return try {
            FragmentCoroutineUtil2.networkLoading(f.pagerFragmentViewModel) {
                MkyUserDataStore(logger).fetchAsync(
                    f.targetUserId,
                    f.tabAccountIdWIN,
                    f.pagerFragmentViewModel.lastMisskeyRequestDelegate
                )
            }
        } catch (e: Throwable) {
            f.pagerFragmentViewModel.handleException(e)
            null
        }
    }
}
