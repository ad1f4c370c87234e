/*
 * Accepts or rejects the follow request from mUserId for account mAccountIdWIN. startAsync runs
 * the work inside the view model's network-loading helper and builds a client on Dispatchers.IO,
 * then doAuthorize sends the call.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import torvanix.MastodonClient
import torvanix.api.exception.MastodonException

class MstFollowRequestConsumeUseCase(
    private val f: PagerFragmentImpl,
    val mUserId: String,
    val mAccountIdWIN: AccountIdWIN,
) {
    val logger = f.logger

    /**
     * Both branches send the call for mUserId inside withProfile; only the endpoint and the two
     * labels passed to withProfile differ.
     */
    private suspend fun doAuthorize(client: MastodonClient, authorize: Boolean) {
        if (authorize) {
            f.pagerFragmentViewModel.lastMastodonRequestDelegate.withProfile(
                "/m/authorizeFollowRequest", "postAuthorize"
            ) {
                client.followRequests.postAuthorize(mUserId)
            }
        } else {
            f.pagerFragmentViewModel.lastMastodonRequestDelegate.withProfile(
                "/m/rejectFollowRequest", "postReject"
            ) {
                client.followRequests.postReject(mUserId)
            }
        }
    }

    /**
     * Returns true on success and never returns false, because every failure is logged and
     * rethrown.
     */
    suspend fun startAsync(authorize: Boolean): Boolean {
        try {
            logger.dd { "start" }

            FragmentCoroutineUtil2.networkLoading(f.pagerFragmentViewModel) {
                withContext(Dispatchers.IO) {
                    val client = TorvanixUtil2.getMastodonClient(mAccountIdWIN, logger)
                    doAuthorize(client, authorize)
                }
            }

            logger.dd { "done, start after logic" }

            // yield throws if the coroutine was cancelled, so cancellation is raised here instead
            // of reporting success.
            yield()

            return true
        } catch (e: MastodonException) {
            logger.w(e)
            yield()
            throw e
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            throw e
        }
    }
}
