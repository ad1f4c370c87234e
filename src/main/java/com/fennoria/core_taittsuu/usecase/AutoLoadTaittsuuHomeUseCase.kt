/*
 * Loads the home page data for the main account through TaiHomeHtmlRepository and publishes it to
 * the shared view model. The method returns false early when the account is unauthenticated or has
 * no cookie. It asks for a re-login through taiNeedReLoginStateFlow when the cookie or the coin
 * count is missing. It emits the loaded result on taiHomeLoadedEvent and returns true only when a
 * result was obtained.
 */
package com.fennoria.core_taittsuu.usecase

import com.fennoria.core_taittsuu.repository.TaiHomeHtmlRepository
import com.fennoria.domain.TaittsuuAccount
import com.fennoria.ui_core.FennoRiaInterface
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

class AutoLoadTaittsuuHomeUseCase(
    private val tp: FennoRiaInterface
) {
    private val logger by lazy { tp.logger }

    suspend fun loadAsync(logoutCheck: Boolean): Boolean {
        val accountIdWIN = tp.accountProvider.getMainAccountIdWIN()
        // A default account id counts as not logged in, so it returns false without the re-login
        // signal.
        if (accountIdWIN.isDefaultAccountId()) {
            logger.dd { "未認証なので実行しない" }
            return false
        }

        // The safe cast gives null for a missing account or a non-TaittsuuAccount, so both cases
        // reach the cookie branch below.
        val account = tp.accountRepository.getAccountByAccountId(accountIdWIN) as? TaittsuuAccount
        if (account?.cookie == null) {
            logger.ww("クッキーがないので「ログボ？」表示")
            tp.viewModel.taiNeedReLoginStateFlow.emit(true)
            return false
        }

        logger.dd { "start: account[$accountIdWIN]" }

        delay(200)
        // Any exception from building or loading the repository, except cancellation, is logged and
        // turns into a null result, so callers only see false.
        val homeHtmlResult = try {
            val repository = TaiHomeHtmlRepository(
                accountIdWIN,
                logger = logger,
            )
            repository.loadAsync(logoutCheck)
        } catch (e: CancellationException) {
            throw e
        } catch (e: java.lang.Exception) {
            logger.ee(e.toString())
            logger.ee(e)
            null
        }

        logger.dd { "done: $homeHtmlResult" }

        // A null result also lands here, so a failed load both signals re-login and then returns
        // false below.
        if (homeHtmlResult?.taiitsuCoin == null) {
            // コイン数が取れない
            logger.ww("コイン数が取れないので「ログボ？」表示")
            tp.viewModel.taiNeedReLoginStateFlow.emit(true)
        }

        if (homeHtmlResult == null) {
            return false
        }

        tp.viewModel.taiHomeLoadedEvent.emit(homeHtmlResult)

        return true
    }
}
