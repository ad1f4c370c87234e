/*
 * Fetches instance info for the main account's instance when it has expired or a reload is forced,
 * and returns whether the info is usable. The default account returns false without any fetch.
 */
package com.fennoria.main_usecase_impl.usecase

import com.fennoria.core_fediverse.repository.MstInstanceInfoRepository
import com.fennoria.ui_core.FennoRiaInterface
import kotlinx.coroutines.delay

class AutoLoadMastodonInstanceInfoUseCase(private val tp: FennoRiaInterface) {

    // 自動ロード
    suspend fun loadAsync(forceReload: Boolean): Boolean {
        // アカウントチェック
        val currentAccountId = tp.accountProvider.mainAccountIdWIN
        if (currentAccountId.isDefaultAccountId) {
            logger.dd { "未認証なので実行しない" }
            return false
        }
        logger.dd { "start: account[$currentAccountId] => instance[${currentAccountId.instanceName}]" }

        // 期限チェック
        val repository = MstInstanceInfoRepository(logger, currentAccountId.instanceName)
        // Info that has not expired counts as success when forceReload is false, so true is
        // returned with no network wait.
        if (!repository.expired && !forceReload) {
            logger.dd { "期限内なので取得不要" }
            return true  // 期限内ならOK
        }

        // 少し待ってからロードする
        delay(200)

        // ロード
        val instance = repository.loadAsyncOrNull(forceReload)
        logger.dd { "loaded[${instance?.title}]" }
        // True only when the fetch yields an instance. A null result after the 200 ms wait gives
        // false.
        return instance != null
    }

    private val logger by lazy {
        tp.logger
    }
}
