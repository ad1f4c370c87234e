/*
 * Fetches one Mastodon status by targetStatusId for the conversation fragment. fetchAsync runs
 * getStatus on the IO dispatcher and returns a Result holding either the status or the
 * MastodonException raised; a fetched status is also passed to the status cache, keyed by its id.
 */
package com.fennoria.pf_fediverse.mst_conversation.repository

import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.MstUtil
import com.fennoria.domain_fediverse.FediverseDBCache
import com.fennoria.pf_fediverse.mst_conversation.MstConversationTimelineFragment
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.api.entity.Status
import torvanix.api.exception.MastodonException

class OneStatusMastodonDataStore(
    private val f: MstConversationTimelineFragment,
    internal val targetStatusId: String
) {
    private val logger: MyLogger = f.logger

    data class Result(val status: Status?, val exception: MastodonException?)

    suspend fun fetchAsync(): Result {
        var status: Status? = null
        var exception: MastodonException? = null
        /**
         * Only MastodonException is captured; other exceptions propagate, and both Result fields
         * stay null if the request yields null.
         */
        withContext(Dispatchers.IO) {
            try {
                status = getStatus()
            } catch (te: MastodonException) {
                exception = te
            }
        }
        status?.let {
            FediverseDBCache.sMstStatusCache.f(it.id, it)
        }
        return Result(status, exception)
    }

    suspend fun getStatus(): Status? {
        logger.dd { "start, target[$targetStatusId]" }

        val client = TorvanixUtil2.getMastodonClient(f.tabAccountIdWIN, logger)
        // The request runs inside withProfileRateLimit, keyed by the pane type, and its value is
        // returned.
        val status = f.pagerFragmentViewModel.lastMastodonRequestDelegate.withProfileRateLimit<Status>("/m/${f.paneType}", "getStatus") {
            client.statuses.getStatus(targetStatusId).execute()
        }.value
        if (TkConfig.debugMode) {
            MstUtil.dumpHttp2Info(logger, client)
        }
        return status
    }

}
