/*
 * Accepts or rejects one pending follow request from userId for accountIdWIN. startAsync builds a
 * client and sends the authorize or reject call on Dispatchers.IO. It returns true when the call
 * succeeds. Any failure is logged and rethrown, so it never returns false.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.MastodonClient
import torvanix.api.exception.MastodonException

class MstFollowRequestConsumeUseCase2(
    private val viewModel: MstTimelineViewModel,
    private val userId: String,
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger
) {

    /**
     * When authorize is true, the request is accepted. When it is false, the request is rejected.
     * The result of execute() is not read.
     */
    private suspend fun doAuthorize(client: MastodonClient, authorize: Boolean) {
        if (authorize) {
            client.followRequests.postAuthorize(userId).execute()
        } else {
            client.followRequests.postReject(userId).execute()
        }
    }

    @Throws(MastodonException::class)
    suspend fun startAsync(authorize: Boolean): Boolean {
        logger.dd { "start: userId=$userId, authorize=$authorize" }
        try {
            val mastodonClient = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
            withContext(Dispatchers.IO) {
                doAuthorize(mastodonClient, authorize)
            }
            logger.dd { "done" }
            return true
        } catch (e: MastodonException) {
            logger.w(e)
            throw e
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            throw e
        }
    }
}
