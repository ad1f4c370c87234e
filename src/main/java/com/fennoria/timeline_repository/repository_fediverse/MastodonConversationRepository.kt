/*
 * Fetches one page of direct-message conversations for a pane. It builds a pager-conversation
 * delegate and hands it a request lambda that receives a client. The lambda runs the conversations
 * request inside the profile rate-limit wrapper, keyed by a path and an action name. It returns
 * the parsed response together with the raw JSON strings collected while the request ran. Only the
 * DM thread list pane type is served; any other pane type throws.
 */
package com.fennoria.timeline_repository.repository_fediverse

import com.fennoria.common.LastRequestDelegate
import com.fennoria.core_fediverse.MstPageableResultWithJsonDumpList
import com.fennoria.core_fediverse.util.collectJsonToByString
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.MstPager
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import torvanix.api.entity.Conversation

class MastodonConversationRepository(
    private val logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate,
    private val coroutineScope: CoroutineScope,
) {

    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        pager: MstPager,
        accountIdWin: AccountIdWIN,
        listData: List<ListData>
    ): MergeResult<Conversation> {
        // A new delegate is created on every call, so no delegate state carries over between
        // fetches; the scope and rate-limit delegate are passed through to it.
        return MastodonPagerConversationRepositoryDelegate(logger)
            .fetchAsync(paneInfo, pager, accountIdWin, listData, coroutineScope, lastRequestDelegate) { client ->
                when (paneInfo.type) {
                    PaneType.MST_DM_THREAD_LIST -> {
                        val path = "/m/conversations"
                        val action = "getConversations"
                        lastRequestDelegate.withProfileRateLimit(path, action) {
                            // A fresh list is created for each request and passed to
                            // collectJsonToByString and then to the result, so the raw JSON
                            // travels with the parsed response.
                            val jsonList = ArrayList<String>()
                            val response = collectJsonToByString(
                                client.timelines.getConversations(pager.range), jsonList
                            ).execute()
                            MstPageableResultWithJsonDumpList(response, jsonList)
                        }
                    }
                    else -> {
                        // Throwing here means this repository must only be asked for the DM thread
                        // list pane.
                        throw IllegalArgumentException("illegal paneType[${paneInfo.type}]")
                    }
                }
            }
    }
}
