/*
 * Debug helper that writes a user's Mastodon profile JSON out through JsonDumpUtil. It can first
 * refetch the user from the server, then reads the cached profile file for the given account. The
 * work runs on the fragment's coroutine target, under a progress dialog, in the network context.
 * Any throwable is passed to the view model's handleException.
 */
package com.fennoria.pf_fediverse.mst_profile.usecase

import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.shared_core.repository.AccountCacheFileDataStore
import com.fennoria.shared_core.util.CoreProfileUtil
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.JsonDumpUtil
import com.fennoria.core_fediverse.repository.MstUserDataStore

class MstUserJsonDumpForDebugUseCase(
    private val f: PagerFragmentImpl,
    private val accountIdWIN: AccountIdWIN,
) {
    private val logger = f.logger

    fun dump(targetUserId: String, reload: Boolean) {
        // Taken before launching because requireContext throws if the fragment is no longer
        // attached.
        val ctx = f.requireContext()
        f.coroutineTarget.launch {
            try {
                val jsonText =
                    f.pagerFragmentViewModel.progressDialog("Loading...") {
                        CoroutineUtil.withNetworkContext {
                            // The cache file is read in either case, so without reload the dump
                            // shows whatever was cached before.
                            if (reload) {
                                // サーバから再取得する
                                MstUserDataStore(logger).fetchAsync(
                                    targetUserId,
                                    accountIdWIN,
                                    f.pagerFragmentViewModel.lastMastodonRequestDelegate,
                                )
                            }
                            // キャッシュファイルから JSON を読み込む
                            val profileJsonFilename = CoreProfileUtil.makeMastodonProfileJsonFilename(targetUserId)
                            val jsonStore = AccountCacheFileDataStore(accountIdWIN.accountId, profileJsonFilename)
                            jsonStore.loadAsString()
                        }
                    }
                // jsonText may be null, in which case the log shows "null".
                logger.dd { "result size[${jsonText?.length}]" }
                JsonDumpUtil.doDump(
                    jsonText,
                    ctx,
                    logger,
                    targetUserId,
                    false,
                    "",
                    "output_mastodon.json",
                )
            } catch (e: Throwable) {
                // Catches every Throwable from the load and dump, including cancellation.
                f.pagerFragmentViewModel.handleException(e)
            }
        }
    }
}
