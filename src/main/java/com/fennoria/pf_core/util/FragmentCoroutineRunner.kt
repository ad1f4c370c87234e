/*
 * Runs a suspending task for a pager view model behind its progress dialog and network-loading
 * wrapper, on the Default dispatcher. runWithInstance wraps the task and hands it to the private
 * runner. The runner takes an account snapshot, runs the dialog, then returns the result only if
 * the account is unchanged and nothing was thrown; otherwise it returns null.
 */
package com.fennoria.pf_core.util

import com.fennoria.core.util.AccountChangeDetector
import com.fennoria.core.util.SharedCoreAccountProviderProvider
import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_api.PagerFragmentViewModel
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class FragmentCoroutineRunner(
    private val pagerFragmentViewModel: PagerFragmentViewModel
) {
    val logger: MyLogger = pagerFragmentViewModel.logger
    val accountIdWIN: AccountIdWIN = pagerFragmentViewModel.tabAccountIdWIN

    /**
     * プログレスダイアログを表示しつつ処理を実行し、実行後に処理の連携を行う
     *
     * @param message プログレスダイアログ表示メッセージ
     * @param theBackgroundLogic 具体的な処理
     */
    suspend fun <T> runWithInstance(
        message: String?,
        theBackgroundLogic: suspend () -> T
    ): T? {
        return runWithProgressDialogAndAccountChangeDetection(
            message,
            theBackgroundLogic = {
                FragmentCoroutineUtil2.networkLoading(pagerFragmentViewModel) {
                    // withContext moves only the task body to Default and resumes the caller on
                    // its own dispatcher.
                    withContext(Dispatchers.Default) {
                        theBackgroundLogic()
                    }
                }
            }
        )
    }

    private suspend fun <T> runWithProgressDialogAndAccountChangeDetection(
        message: String?,
        theBackgroundLogic: suspend () -> T
    ): T? {
        return try {
            // The detector is created before the task starts, so the later check spans the whole
            // run.
            val detector = AccountChangeDetector(SharedCoreAccountProviderProvider.accountProvider)
            val progressDialogMsg = message ?: ""
            // A null message gives empty text and false for the visibility flag, but the task
            // still runs.
            val progressDialogVisible = message != null
            val result = pagerFragmentViewModel.progressDialog(
                progressDialogMsg,
                progressDialogVisible
            ) {
                theBackgroundLogic()
            }
            logger.dd { "done, start after logic" }

            // 処理中にアカウントが切り替わっていたら結果を捨てる
            if (detector.isAccountIdChanged()) {
                return null
            }

            result
        } catch (e: CancellationException) {
            logger.ee(MyLog.getCallerMethodName() + ": catch, ignore")
            logger.ee(e)
            null
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            // The caller gets null here as well, so it cannot tell a failure from a discarded or
            // null result.
            pagerFragmentViewModel.handleException(e)
            null
        }
    }
}
