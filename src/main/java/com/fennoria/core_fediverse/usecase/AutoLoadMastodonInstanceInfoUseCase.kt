/*
 * Fetches the instance info for the main account's instance through MstInstanceInfoRepository and
 * reports whether usable data exists. An unauthenticated account gives false. Info that has not
 * expired gives true without a fetch, unless forceReload is set.
 */
package com.fennoria.core_fediverse.usecase

import com.fennoria.core_fediverse.repository.MstInstanceInfoRepository
import com.fennoria.ui_core.FennoRiaInterface
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay

/**
 * 認証済みアカウントが属するインスタンス情報を取得するためのUseCase
 */
class AutoLoadMastodonInstanceInfoUseCase(private val tp: FennoRiaInterface) {
    private val logger: MyLogger by lazy { tp.logger }

    suspend fun loadAsync(forceReload: Boolean): Boolean {
        val account = tp.accountProvider.getMainAccountIdWIN()

        if (account.isDefaultAccountId()) {
            logger.dd { "未認証なので実行しない" }
            return false
        }

        val instanceName = account.instanceName
        logger.dd { "start: account[$account] => instance[$instanceName]" }

        val repository = MstInstanceInfoRepository(logger, instanceName)
        if (!repository.expired && !forceReload) {
            // 期限内なので取得しない
            logger.dd { "期限内なので取得不要" }
            return true
        }

        // 実際に取得
        delay(200)
        // A null result gives false. Exceptions from this call are not caught here, unlike in the
        // announcement loaders.
        val instance = repository.loadAsyncOrNull(forceReload)
        logger.dd { "loaded[${instance?.title}]" }

        return instance != null
    }
}
