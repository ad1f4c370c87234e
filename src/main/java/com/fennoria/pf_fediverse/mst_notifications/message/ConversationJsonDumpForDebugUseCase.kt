/*
 * Loads a Mastodon conversation's raw JSON on the network context behind a progress dialog, then
 * passes the text to JsonDumpUtil to be written as output_mastodon.json.
 */
package com.fennoria.pf_fediverse.mst_notifications.message

import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.JsonDumpUtil

class ConversationJsonDumpForDebugUseCase(
    val f: PagerFragmentImpl,
    private val accountIdWIN: AccountIdWIN,
) {
    private val logger = f.logger

    fun dump(conversationId: String) {
        // Read before launching, so the coroutine uses the context held when dump is called.
        val ctx = f.requireContext()
        f.coroutineTarget.launch {
            try {
                val resultString = f.pagerFragmentViewModel.progressDialog("Loading...") {
                    CoroutineUtil.withNetworkContext {
                        f.rawDataRepository.loadMstConversationJson(conversationId)
                    }
                }
                // The result is nullable, so a null result logs "null" for the size.
                logger.dd { "result size[${resultString?.length}]" }
                JsonDumpUtil.doDump(resultString, ctx, logger, conversationId, false, "", "output_mastodon.json")
            } catch (e: Throwable) {
                f.pagerFragmentViewModel.handleException(e)
            }
        }
    }
}
