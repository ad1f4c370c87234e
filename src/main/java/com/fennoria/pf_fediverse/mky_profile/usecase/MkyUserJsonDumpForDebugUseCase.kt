/*
 * Shows a debug dump of a Misskey user's cached profile JSON. A coroutine shows a "Loading..."
 * progress dialog and works on the network context. If asked, it first refetches the user through
 * MkyUserDataStore. It then reads the per-account cached JSON for that user as a string and hands
 * it to JsonDumpUtil for output. Any failure goes to the view model's exception handler.
 */
package com.fennoria.pf_fediverse.mky_profile.usecase

import com.fennoria.android_core.util.JsonDumpUtil
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core.util.CoreProfileUtil2
import com.fennoria.core_fediverse.repository.MkyUserDataStore
import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.ui_core.util.CoroutineUtil2

/**
 * MisskeyユーザーJSONダンプ(デバッグ用)ユースケース
 */
class MkyUserJsonDumpForDebugUseCase(
    private val pagerFragment: PagerFragmentImpl,
    private val accountIdWIN: AccountIdWIN
) {

    private val logger = pagerFragment.logger

    /**
     * With reload true, the user is fetched before the cache is read; with false, whatever the
     * cache already holds is dumped.
     */
    fun dump(targetUserId: String, reload: Boolean) {
        // The context is taken synchronously at call time, before the coroutine starts.
        // requireContext throws here if the fragment has no context.
        val fragmentContext = pagerFragment.requireContext()

        pagerFragment.coroutineTarget.launch {
            try {
                val result = pagerFragment.pagerFragmentViewModel.progressDialog(
                    "Loading..."
                ) {
                    CoroutineUtil2.withNetworkContext {
                        if (reload) {
                            // ユーザー情報を取得して保存する
                            MkyUserDataStore(logger).fetchAsync(
                                targetUserId,
                                accountIdWIN,
                                pagerFragment.pagerFragmentViewModel.lastMisskeyRequestDelegate
                            )
                        }

                        // キャッシュを読み込む
                        val jsonFilename = CoreProfileUtil2.makeMisskeyProfileJsonFilename(targetUserId)
                        // The cache file name is derived from targetUserId under this account. The
                        // result can be null, which the log line below allows for.
                        AccountCacheFileDataStore2(accountIdWIN.accountId, jsonFilename).loadAsString()
                    }
                }

                logger.dd { "result size[${result?.length}]" }
                JsonDumpUtil.doDump(
                    result,
                    fragmentContext,
                    logger,
                    targetUserId,
                    false,
                    "",
                    "output_misskey_user.json"
                )
            } catch (e: Throwable) {
                // Catching Throwable sends failures from the fetch, the cache read and the dump to
                // the same handler.
                pagerFragment.pagerFragmentViewModel.handleException(e)
            }
        }
    }
}
