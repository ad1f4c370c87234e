/*
 * Loads the stored favorite JSON for one note while a "Loading..." progress dialog is shown, then
 * passes the text to JsonDumpUtil.doDump with the file name output_misskey.json. The load runs in
 * the network context inside the pager fragment's coroutine target, and any exception from loading
 * or dumping goes to the view model's handleException.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.android_core.util.JsonDumpUtil
import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.ui_core.util.CoroutineUtil2

// お気に入りJSONのデバッグ出力
class MkyFavoriteJsonDumpForDebugUseCase(private val pagerFragment: PagerFragmentImpl, private val accountIdWIN: AccountIdWIN) {
    private val logger = pagerFragment.logger

    fun dump(noteId: String, reload: Boolean) {
        // Taken before launch, because requireContext throws once the fragment is detached, which
        // may happen while the load is running.
        val context = pagerFragment.requireContext()
        pagerFragment.coroutineTarget.launch {
            runCatching {
                val text = pagerFragment.pagerFragmentViewModel.progressDialog("Loading...") {
                    CoroutineUtil2.withNetworkContext {
                        // The reload path throws, so onFailure handles it and nothing is dumped.
                        if (!reload) {
                            pagerFragment.rawDataRepository.loadMkyFavoriteJson(noteId)
                        } else {
                            throw IllegalStateException("not implemented")
                        }
                    }
                }
                // The text may be null, and then the log shows null as its size.
                logger.dd { "result size[${text?.length}]" }

                JsonDumpUtil.doDump(
                    text,
                    context,
                    logger,
                    noteId,
                    false,
                    "",
                    "output_misskey.json"
                )
            }.onFailure {
                pagerFragment.pagerFragmentViewModel.handleException(it)
            }
        }
    }
}
