/*
 * Fetches the raw Mastodon JSON of one status, either fresh from the server or from the local
 * raw-data repository, behind a loading dialog on the network context. It then hands the JSON to
 * JsonDumpUtil.doDump as output_mastodon.json; any throwable ends in the common error toast or
 * dialog.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.usecase

import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.JsonDumpUtil
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.TorvanixUtil
import com.fennoria.shared_core.util.collectJsonTo
import jp.quasatro.util.MyLogger
import torvanix.api.method.getStatuses

class TootJsonDumpForDebugUseCase(
    private val f: PagerFragmentImpl,
    private val accountIdWIN: AccountIdWIN,
) {
    private val logger: MyLogger = f.logger

    fun dump(tootId: Long, reload: Boolean) {
        // Taken before launching, so a detached fragment makes requireContext throw at call time,
        // not inside the coroutine.
        val context = f.requireContext()

        f.coroutineTarget.launch {
            try {
                val jsonText = CoroutineUtil.progressDialog(context, "Loading...") {
                    CoroutineUtil.withNetworkContext {
                        if (reload) {
                            val mastodonClient = TorvanixUtil.getMastodonClient(accountIdWIN, logger)
                            val statuses: MutableMap<Long, String> = HashMap()
                            mastodonClient.getStatuses().getStatus(tootId)
                                .collectJsonTo(statuses)
                                .execute()
                            // Null when collectJsonTo put no entry under tootId into the map.
                            statuses[tootId]
                        } else {
                            f.rawDataRepository.loadMstStatusJson(tootId)
                        }
                    }
                }

                // A null result is logged as size null and is still passed on to doDump.
                logger.dd("result size[" + jsonText?.length + "]")

                JsonDumpUtil.doDump(jsonText, context, f, tootId, false, "", "output_mastodon.json")
            } catch (e: Throwable) {
                CoroutineUtil.showCommonErrorMessageToastOrDialog(context, e)
            }
        }
    }
}
