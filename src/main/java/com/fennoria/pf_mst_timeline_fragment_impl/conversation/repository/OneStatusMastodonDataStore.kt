/*
 * Loads one status by targetStatusId off the main thread and returns it wrapped with any Mastodon
 * error. fetchAsync runs getStatus on Dispatchers.Default and turns a MastodonException into a
 * Result field instead of rethrowing it. getStatus runs the request inside the view model's
 * rate-limit wrapper, keyed by the pane type. A fetched status is stored in
 * DBCache.sMstStatusCache under its id.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.conversation.repository

import com.fennoria.db_api.DBCache
import com.fennoria.mst_core.MstUtil
import com.fennoria.pf_mst_timeline_fragment_impl.conversation.MstConversationTimelineFragment
import com.fennoria.shared_core.util.TorvanixUtil
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.api.entity.Status
import torvanix.api.exception.MastodonException
import torvanix.api.method.statuses

class OneStatusMastodonDataStore(
    private val fragment: MstConversationTimelineFragment,
    private val targetStatusId: Long,
) {
    private val logger = fragment.logger

    suspend fun fetchAsync(): Result {
        var status: Status? = null
        var exception: MastodonException? = null
        withContext(Dispatchers.Default) {
            try {
                status = getStatus()
            } catch (e: MastodonException) {
                exception = e
            }
        }

        status?.let {
            DBCache.sMstStatusCache.f(it.id, it)
        }

        // Only MastodonException is caught, so a returned Result holds either a status or an
        // exception; privateAccount is always false here.
        return Result(status, false, exception)
    }

    @Throws(MastodonException::class)
    fun getStatus(): Status {
        logger.dd("start, target[$targetStatusId]")
        val client = TorvanixUtil.getMastodonClient(fragment.tabAccountIdWIN, logger)
        val status = fragment.pagerFragmentViewModel.lastMastodonRequestDelegate
            .withProfileRateLimit("/m/${fragment.paneType}", "getStatus") {
                client.statuses.getStatus(targetStatusId).execute()
            }

        // HTTP/2 details are dumped only when debug mode is on.
        if (TkConfig.debugModeValue.value!!) {
            MstUtil.dumpHttp2Info(logger, client)
        }
        return status
    }

    data class Result(
        val status: Status?,
        val privateAccount: Boolean,
        val exception: MastodonException?
    )

}
