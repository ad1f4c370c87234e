/*
 * Loads the no-retweets ID repository for the main account. It stops early when the account is the
 * default (unauthenticated) id, when no repository comes back for it, or when data is already
 * loaded and no force reload was asked for. The outcome is only logged and nothing is returned to
 * the caller.
 */
package com.fennoria.main_usecase_impl.usecase

import com.fennoria.core_tw.AppCacheTwitter
import com.fennoria.ui_core.FennoRiaInterface
import kotlinx.coroutines.delay

class AutoLoadNoRetweetsIdsUseCase(
        private val tp: FennoRiaInterface
) {
    private val logger by lazy { tp.logger }

    private fun notLoggedInMessage() = "未認証なので実行しない"
    private fun alreadyLoadedMessage() = "既にデータがあって強制リロードでないので実行しない(画面復帰時などのため)"

    suspend fun loadAsync(
            forceReload: Boolean,
    ) {
        // 未認証なら何もしない
        val account = tp.accountProvider.getMainAccountId()
        if (account.isDefaultAccountId()) {
            logger.dd { notLoggedInMessage() }
            return
        }

        logger.dd { "start: account[$account], forceReload[$forceReload]" }

        val repository = AppCacheTwitter.getTwNoRetweetsIdsRepository(account) ?: return
        if (repository.isLoaded && !forceReload) {
            logger.dd { alreadyLoadedMessage() }
            return
        }

        // Short pause before the repository load; being a suspending delay, it also lets a
        // cancelled caller stop before any loading starts.
        delay(200)

        val loaded = repository.loadAsync(forceReload)
        logger.dd { "loaded[${loaded}]" }
    }
}
