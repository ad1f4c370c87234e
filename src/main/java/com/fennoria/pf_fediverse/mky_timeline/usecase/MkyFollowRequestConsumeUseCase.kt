/*
 * Accepts or rejects a pending Misskey follow request from one user for one account. startAsync
 * runs the work inside the pager view model's network-loading helper and switches to the IO
 * dispatcher. There it builds a Misskey client for the account and passes it to doAuthorize, which
 * sends either the accept or the reject call under a profiling delegate labelled by endpoint. Any
 * failure is logged and rethrown to the caller.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import kotlinx.coroutines.yield
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import misskey4j.Misskey
import misskey4j.MisskeyException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import misskey4j.api.request.following.FollowingRequestsAcceptRequest
import misskey4j.api.request.following.FollowingRequestsRejectRequest

class MkyFollowRequestConsumeUseCase(
    private val pagerFragment: PagerFragmentImpl,
    private val mUserId: String,
    private val mAccountIdWIN: AccountIdWIN,
) {
    private val logger = pagerFragment.logger
    /**
     * Returns true only on success; every failure is rethrown, so callers never receive false.
     */
    suspend fun startAsync(authorize: Boolean): Boolean {
        logger.dd { "start" }
        try {
            FragmentCoroutineUtil2.networkLoading(pagerFragment.pagerFragmentViewModel) {
                withContext(Dispatchers.IO) {
                    val instance = MisskeyUtil2.getMisskeyInstance(mAccountIdWIN, logger)
                    doAuthorize(instance, authorize)
                }
            }
            logger.dd { "done, start after logic" }
            // yield() runs on success and after a MisskeyException failure, but not on other Throwables.
            yield()
            return true
        } catch (e: MisskeyException) {
            // A MisskeyException is an API-side failure, so it is logged as a warning; any other
            // Throwable is logged as an error below.
            logger.w(e)
            yield()
            throw e
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            throw e
        }
    }

    /**
     * confirmed true sends acceptRequest and false sends rejectRequest, both for mUserId.
     */
    private suspend fun doAuthorize(misskey: Misskey, confirmed: Boolean) {
        if (confirmed) {
            pagerFragment.pagerFragmentViewModel.lastMisskeyRequestDelegate.withProfile(
                "/mk/authorizeFollowRequest",
                "acceptRequest"
            ) {
                misskey.following().acceptRequest(FollowingRequestsAcceptRequest().apply { userId = this@MkyFollowRequestConsumeUseCase.mUserId })
            }
        } else {
            pagerFragment.pagerFragmentViewModel.lastMisskeyRequestDelegate.withProfile(
                "/mk/rejectFollowRequest",
                "rejectRequest"
            ) {
                misskey.following().rejectRequest(FollowingRequestsRejectRequest().apply { userId = this@MkyFollowRequestConsumeUseCase.mUserId })
            }
        }
    }
}
