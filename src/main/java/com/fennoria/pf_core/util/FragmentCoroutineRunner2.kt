/*
 * Runs a suspend block on the IO dispatcher inside a network-loading wrapper and a progress
 * dialog, and returns its result. runWithInstance builds the wrapped block and hands it to the
 * private helper, which handles the dialog, the account-change check and errors. A null result can
 * mean cancellation, a caught error, an account switch during the work, or a block that itself
 * returned null.
 */
package com.fennoria.pf_core.util

import com.fennoria.core.util.AccountChangeDetector
import com.fennoria.core.util.SharedCoreAccountProviderProvider
import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_core.TabContentViewModel
import java.util.concurrent.CancellationException
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Both public constructors route here. viewModel is non-null only when built from a
 * TabContentViewModel, and that is what selects the pager-clearing path below.
 */
class FragmentCoroutineRunner2 private constructor(
    private val pagerFragmentViewModel: PagerFragmentViewModel,
    private val viewModel: TabContentViewModel?
) {
    companion object {
        private const val startAfterLogicMessage = "done, start after logic"
    }

    constructor(viewModel: TabContentViewModel) : this(viewModel.pagerFragmentViewModel, viewModel)
    constructor(pagerFragmentViewModel: PagerFragmentViewModel) : this(pagerFragmentViewModel, null)

    val logger: MyLogger = pagerFragmentViewModel.logger
    val accountIdWIN: AccountIdWIN = pagerFragmentViewModel.tabAccountIdWIN

    /**
     * 進捗ダイアログを表示しつつ処理を実行する共通ロジック
     */
    private suspend fun <T> runWithProgressDialogAndAccountChangeDetection(
        progressDialogMessage: String?,
        backgroundLogic: suspend () -> T
    ): T? {
        try {
            // Created before the work starts, so the later check compares against the account that
            // was active at that point.
            val accountChangeDetector = AccountChangeDetector(SharedCoreAccountProviderProvider.accountProvider)

            val result = pagerFragmentViewModel.progressDialog(
                progressDialogMessage ?: "",
                show = progressDialogMessage != null
            ) {
                backgroundLogic()
            }

            logger.dd { startAfterLogicMessage }

            if (accountChangeDetector.isAccountIdChanged()) {
                // アカウントIDが変化しているので処理中止
                return null
            }

            return result
        } catch (ignore: CancellationException) {
            logger.ee(MyLog.callerMethodName + ": catch, ignore")
            logger.ee(ignore)
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            pagerFragmentViewModel.handleException(e)
        }
        return null
    }

    suspend fun <T> runWithInstance(
        progressDialogMessage: String?, // null ならプログレスダイアログを出さない
        backgroundLogic: suspend () -> T
    ): T? {
        return runWithProgressDialogAndAccountChangeDetection(
            progressDialogMessage,
            backgroundLogic = {
                // ネットワーク例外ハンドリング付きで runWithInstance の処理を呼び出す
                val block: suspend () -> T? = {
                    withContext(Dispatchers.IO) {
                        backgroundLogic()
                    }
                }
                if (viewModel != null) {
                    // ページャーもクリアする場合
                    FragmentCoroutineUtil2.networkLoadingWithPagerClear(viewModel, block)
                } else {
                    // ページャーのクリアは行わない場合
                    FragmentCoroutineUtil2.networkLoading(pagerFragmentViewModel, block)
                }
            }
        )
    }
}
