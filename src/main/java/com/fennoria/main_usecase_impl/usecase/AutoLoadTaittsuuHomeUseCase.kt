/*
 * Loads the Taittsuu home page data for the main account and publishes it to the view model. The
 * account must not be the default id and must resolve to a TaittsuuAccount with a cookie;
 * otherwise the re-login flag flow is set to true and false is returned. A missing coin count,
 * which includes a failed load, also raises that flag. Only a non-null result is emitted on
 * taiHomeLoadedEvent, and only that case returns true.
 */
package com.fennoria.main_usecase_impl.usecase

import com.fennoria.core_taittsuu.parser.TaiHomeHtmlResult
import com.fennoria.core_taittsuu.repository.TaiHomeHtmlRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.TaittsuuAccount
import com.fennoria.ui_core.FennoRiaInterface
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

class AutoLoadTaittsuuHomeUseCase(
        private val tp: FennoRiaInterface
) {
    private val logger by lazy { tp.logger }

    private fun notLoggedInMessage() = "未認証なので実行しない"
    private fun startMessage(account: AccountIdWIN) = "start: account[$account]"
    private fun doneMessage(result: TaiHomeHtmlResult?) = "done: $result"

    suspend fun loadAsync(
            forceReload: Boolean
    ): Boolean {
        // 未認証なら何もしない
        val account = tp.accountProvider.getMainAccountIdWIN()
        if (account.isDefaultAccountId()) {
            logger.dd { notLoggedInMessage() }
            return false
        }

        // タイッツー未ログインなら何もしない
        val taittsuuAccount = tp.accountRepository.getAccountByAccountId(account) as? TaittsuuAccount
        if (taittsuuAccount?.cookie == null) {
            logger.ww("クッキーがないので「ログボ？」表示")
            tp.viewModel.taiNeedReLoginStateFlow.emit(true)
            return false
        }

        logger.dd { startMessage(account) }

        delay(200)

        // Any load exception other than cancellation is logged and turned into a null result, so
        // callers see false; cancellation propagates to the caller.
        val result = try {
            val repository = TaiHomeHtmlRepository(account, logger)
            repository.loadAsync(forceReload)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.ee(e.toString())
            logger.ee(e)
            null
        }

        logger.dd { doneMessage(result) }

        // This check runs before the null return below, so a failed load (null result) raises the
        // flag just as a parsed page without a coin count does.
        if (result?.taiitsuCoin == null) {
            logger.ww("コイン数が取れないので「ログボ？」表示")
            tp.viewModel.taiNeedReLoginStateFlow.emit(true)
        }

        if (result == null) {
            return false
        }
        tp.viewModel.taiHomeLoadedEvent.emit(result)
        return true
    }
}
