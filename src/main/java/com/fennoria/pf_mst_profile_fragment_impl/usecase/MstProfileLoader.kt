/*
 * Loads the profile fragment's target account through a network-loading wrapper; on any failure it
 * logs the error, shows a message and returns null.
 */
package com.fennoria.pf_mst_profile_fragment_impl.usecase

import com.fennoria.core.repository.MstUserDataStore
import com.fennoria.pf_mst_profile_fragment_impl.MstProfileFragment
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.shared_core.util.CoroutineUtil
import torvanix.api.entity.Account

internal class MstProfileLoader(private val f: MstProfileFragment) {
    private val logger = f.logger

    /**
     * Returns null only after an error was already reported, so callers need not show one again.
     */
    suspend fun loadAsync(): Account? {
        return try {
            FragmentCoroutineUtil.networkLoading(f) {
                MstUserDataStore(logger).fetchAsync(
                    f.targetUserId,
                    f.tabAccountIdWIN,
                    f.pagerFragmentViewModel.lastMastodonRequestDelegate
                )
            }
        } catch (e: Throwable) {
            // Any Throwable from the fetch ends here instead of reaching the caller.
            logger.ee("catch")
            logger.ee(e)
            CoroutineUtil.showCommonErrorMessageToastOrDialog(f.activity, e)
            null
        }
    }
}
