/*
 * Fetches the raw JSON of one status, either fresh from the server or from stored raw data, and
 * passes it to JsonDumpUtil for a debug dump. dump runs on the fragment's coroutine target behind
 * a progress dialog and does the load in the network context.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.util.collectJsonToByString
import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.JsonDumpUtil
import jp.quasatro.util.MyLogger

class TootJsonDumpForDebugUseCase(
    val f: PagerFragmentImpl,
    val accountIdWIN: AccountIdWIN
) {
    val logger: MyLogger = f.logger

    fun dump(tootId: String, reload: Boolean) {
        // The context is taken before launching; requireContext throws if the fragment is not
        // attached at that moment.
        val context = f.requireContext()
        f.coroutineTarget.launch {
            try {
                val jsonText = f.pagerFragmentViewModel.progressDialog("Loading...") {
                    CoroutineUtil.withNetworkContext {
                        if (reload) {
                            // On reload the status is requested again through the account's
                            // client; collectJsonToByString stores the response JSON in jsonMap
                            // under tootId, and that entry becomes the result.
                            val client = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
                            val jsonMap = hashMapOf<String, String>()
                            client.statuses.getStatus(tootId).collectJsonToByString(jsonMap).executeAndGetValue()
                            jsonMap[tootId]
                        } else {
                            // Without reload the stored JSON is used; it may be null, hence the
                            // safe call in the size log.
                            f.rawDataRepository.loadMstStatusJson(tootId)
                        }
                    }
                }
                logger.dd { "result size[${jsonText?.length}]" }

                JsonDumpUtil.doDump(jsonText, context, logger, tootId, false, "", "output_mastodon.json")
            } catch (e: Throwable) {
                // Any failure while loading or dumping goes to the view model's handler instead of
                // escaping the coroutine.
                f.pagerFragmentViewModel.handleException(e)
            }
        }
    }
}
