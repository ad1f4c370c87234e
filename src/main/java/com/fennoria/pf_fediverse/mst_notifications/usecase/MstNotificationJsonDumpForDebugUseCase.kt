/*
 * Re-fetches one notification from the Mastodon API and passes its raw JSON to JsonDumpUtil.doDump
 * as output_mastodon.json. The work runs in a coroutine launched on coroutineTarget. The network
 * call runs in CoroutineUtil.withNetworkContext inside a "Loading..." progress dialog. Any
 * Throwable goes to handleException.
 */
package com.fennoria.pf_fediverse.mst_notifications.usecase

import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.util.collectJsonToByString
import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.JsonDumpUtil
import jp.quasatro.util.MyLogger

class MstNotificationJsonDumpForDebugUseCase(
    private val f: PagerFragmentImpl,
    private val accountIdWIN: AccountIdWIN,
) {
    private val logger: MyLogger = f.logger

    fun dump(notificationId: String) {
        // The context is taken before the launch, because requireContext throws once nothing is
        // attached.
        val context = f.requireContext()
        f.coroutineTarget.launch {
            try {
                val result = f.pagerFragmentViewModel.progressDialog("Loading...") {
                    CoroutineUtil.withNetworkContext {
                        val client = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
                        // the raw JSON of the response is collected into the map, keyed by id
                        val map = HashMap<String, String>()
                        // notificationId must parse as a Long, or toLong throws
                        // NumberFormatException, which the catch below passes to handleException.
                        client.notifications.getNotification(notificationId.toLong())
                            .collectJsonToByString(map)
                            .executeAndGetValue()
                        // If the map holds no entry under this id, result is null and the log line
                        // reads "size[null]".
                        map[notificationId]
                    }
                }
                logger.dd { "result size[${result?.length}]" }
                JsonDumpUtil.doDump(result, context, logger, notificationId, false, "", "output_mastodon.json")
            } catch (e: Throwable) {
                f.pagerFragmentViewModel.handleException(e)
            }
        }
    }
}
