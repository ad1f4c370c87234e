/*
 * Fetches one page of direct-message conversations for a pane. The request lambda goes to a new
 * MastodonPagerConversationRepositoryDelegate along with this repository's coroutine scope and
 * lastRequestDelegate. The delegate supplies the client, and its MergeResult is returned
 * unchanged.
 */
package com.fennoria.timeline_repository_fediverse.repository

import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.core_fediverse.MstPageableResultWithJsonDumpList
import com.fennoria.core_fediverse.util.collectJsonToByString
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.MergeResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.MstPager
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import torvanix.api.entity.Conversation

class MastodonConversationRepository(
    private val logger: MyLogger,
    val lastRequestDelegate: LastRequestDelegate,
    private val coroutineScope: CoroutineScope,
) {
    suspend fun fetchAsync(
        info: PaneInfo,
        pager: MstPager,
        win: AccountIdWIN,
        list: List<ListData>
    ): MergeResult<Conversation> {
        return MastodonPagerConversationRepositoryDelegate(logger).fetchAsync(
            info,
            pager,
            win,
            list,
            coroutineScope,
            lastRequestDelegate
        ) { client ->
            when (info.type) {
                PaneType.MST_DM_THREAD_LIST -> {
                    // The request runs inside withProfileRateLimit under this path key and method
                    // name, and the block's last expression becomes the lambda's result.
                    lastRequestDelegate.withProfileRateLimit("/m/conversations", "getConversations") {
                        val jsonList = ArrayList<JsonDumpDataByString>()
                        // jsonList is created before the call is wrapped so that JSON collected
                        // while execute() runs ends up in it and can be paired with the response.
                        val call = client.timelines.getConversations(pager.range).collectJsonToByString(jsonList)
                        val response = call.execute()
                        MstPageableResultWithJsonDumpList(response, jsonList)
                    }
                }
                else -> {
                    // Any pane type other than MST_DM_THREAD_LIST fails here, so only that type
                    // may be routed to this repository.
                    throw IllegalStateException("illegal paneType[${info.type}]")
                }
            }

        }
    }
}
