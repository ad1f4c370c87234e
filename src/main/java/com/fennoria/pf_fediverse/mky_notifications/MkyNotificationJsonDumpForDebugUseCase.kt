/*
 * Loads the raw JSON of one Misskey notification by id on a coroutine, with the network call
 * wrapped in a progress dialog, and passes the result to JsonDumpUtil to write as
 * output_misskey.json. Any failure is sent to the view model's exception handler.
 */
package com.fennoria.pf_fediverse.mky_notifications

import com.fennoria.android_core.util.JsonDumpUtil
import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.ui_core.util.CoroutineUtil2

class MkyNotificationJsonDumpForDebugUseCase(
    private val f: PagerFragmentImpl,
    private val accountIdWIN: AccountIdWIN) {
    private val logger = f.logger

    fun dump(notificationId: String) {
        // The context is taken before the coroutine starts, so the dump uses the context obtained
        // at call time rather than one looked up later.
        val context = f.requireContext()

        f.coroutineTarget.launch {
            try {
                // The network load runs inside the progress dialog block, so the dialog stays up
                // for the whole load, and the block's result becomes jsonStr.
                val jsonStr = f.pagerFragmentViewModel.progressDialog("Loading...") {
                    CoroutineUtil2.withNetworkContext {
                        f.rawDataRepository.loadMkyNotificationJson(notificationId)
                    }
                }
                // jsonStr may be null, in which case the log shows null instead of a length.
                logger.dd { "result size[${jsonStr?.length}]" }
                JsonDumpUtil.doDump(
                    jsonStr,
                    context,
                    logger,
                    notificationId,
                    false,
                    "",
                    "output_misskey.json")
            } catch (e: Throwable) {
                // Throwable is caught, so a failure in either loading or dumping reaches the view
                // model instead of escaping the coroutine.
                f.pagerFragmentViewModel.handleException(e)
            }
        }
    }
}
