/*
 * Loads the main account's blocked-user-id repository. It skips for the default account id (logged
 * as unauthenticated) or when no repository exists. It also skips when data is already loaded,
 * unless forceReload is set; otherwise it waits 200 ms and loads.
 */
package com.fennoria.main_usecase_impl.usecase

import kotlinx.coroutines.delay
import com.fennoria.core_tw.AppCacheTwitter
import com.fennoria.ui_core.FennoRiaInterface

class AutoLoadBlocksUserIdsUseCase(private val tp: FennoRiaInterface) {
    private val logger by lazy { tp.logger }

    suspend fun loadAsync(forceReload: Boolean) {
        val account = tp.accountProvider.getMainAccountId()
        if (account.isDefaultAccountId) {
            logger.dd { "未認証なので実行しない" }
            return
        }
        logger.dd { "start: account[$account], forceReload[$forceReload]" }

        with(AppCacheTwitter.getTwBlocksUserIdsRepository(account) ?: return) {
            // 既にデータがあって強制リロードでない場合
            if (isLoaded() && !forceReload) {
                logger.dd { "既にデータがあって強制リロードでないので実行しない(画面復帰時などのため)" }
                return
            }
            delay(200)

            // Inside with, the repository's loadAsync is chosen over this same-signature method,
            // so this call is not recursive.
            val loaded = loadAsync(forceReload)
            logger.dd { "loaded[$loaded]" }
        }
    }
}
