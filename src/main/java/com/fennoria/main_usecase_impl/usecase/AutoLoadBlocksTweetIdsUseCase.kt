/*
 * Loads the main account's blocked-tweet-id repository at most once while it holds data. It skips
 * when the account is the default id (logged as unauthenticated), when no repository exists, or
 * when it is already loaded; otherwise it waits 200 ms and loads.
 */
package com.fennoria.main_usecase_impl.usecase

import kotlinx.coroutines.delay
import com.fennoria.core_tw.AppCacheTwitter
import com.fennoria.ui_core.FennoRiaInterface

class AutoLoadBlocksTweetIdsUseCase(private val tp: FennoRiaInterface) {
    private val logger by lazy { tp.logger }

    suspend fun loadAsync() {
        val account = tp.accountProvider.getMainAccountId()
        if (account.isDefaultAccountId) {
            logger.dd { "未認証なので実行しない" }
            return
        }
        logger.dd { "start: account[$account]" }

        with(AppCacheTwitter.getTwBlocksTweetIdsRepository(account) ?: return) {
            // 既にデータがある場合
            if (isLoaded()) {
                logger.dd { "既にデータがあるので実行しない(画面復帰時などのため)" }
                return
            }
            delay(200)

            // Inside with, this resolves to the repository's loadAsync, not this method.
            val loaded = loadAsync()
            logger.dd { "loaded[$loaded]" }
        }
    }
}
