/*
 * Shared helpers for coroutine code: turning exceptions into user-facing messages, reporting
 * errors, loading a rounded account icon, and running work with network accounting or behind a
 * progress dialog. The repository and the service function provider are injected lazily through
 * Koin, so Koin must be started before the first call that uses them. Error reporting passes an
 * exception through the provider's converter and hands the result to
 * ShowExceptionMessagePresenter.
 */
package com.fennoria.shared_core.util

import android.content.Context
import android.graphics.drawable.Drawable

import com.fennoria.auth_api.AccountRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.Stats
import com.fennoria.public_resource.R
import com.fennoria.shared_api.ExceptionToMessageConverter
import com.fennoria.shared_api.ServiceFunctionProvider
import com.fennoria.shared_api.FennoRiaValidationException
import com.fennoria.shared_core.presenter.ShowExceptionMessagePresenter

import java.util.concurrent.CancellationException

import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.ProgressDialogSupport
import jp.quasatro.util.TkUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

object CoroutineUtil : KoinComponent {
    private val accountRepository by inject<AccountRepository>()
    private val serviceFunctionProvider by inject<ServiceFunctionProvider>() { parametersOf(MyLogger("")) }

    fun convertCommonExceptionToMessage(
            context: Context?,
            e: Throwable?
    ): ExceptionToMessageConverter.Result {
        // Without a context this falls back to a fixed English text. Any exception message is
        // appended after a separator line, for example "Failed...\n---\ntimeout".
        val baseMessage = context?.getString(R.string.common_failed_message) ?: "Failed..."
        return ExceptionToMessageConverter.Result.Dialog(
            baseMessage + (e?.message?.let { "\n---\n$it" } ?: "")
        )
    }

    fun convertRestExceptionToMessage(context: Context?, e: Throwable?): ExceptionToMessageConverter.Result {
        // A validation exception shows only its own message, without the common text. Any other
        // throwable, including null, gets the common message.
        return when (e) {
            is FennoRiaValidationException -> {
                ExceptionToMessageConverter.Result.Dialog(e.message ?: "")
            }
            else -> {
                convertCommonExceptionToMessage(context, e)
            }
        }
    }

    // show a message toast or dialog to show common error message
    fun showCommonErrorMessageToastOrDialog(
        context: Context?,
        e: Throwable?,
        accountIdWIN: AccountIdWIN? = null
    ) {
        if (e != null) MyLog.ee(e)

        // A cancellation is logged but produces no toast or dialog.
        if (e is CancellationException) {
            MyLog.ee("cancelled")
            return
        }
        val errorMessageToastOrOther = serviceFunctionProvider.convertExceptionToMessage(context, e)
        ShowExceptionMessagePresenter.showErrorMessage(context, errorMessageToastOrOther, accountIdWIN)
    }

    // get icon drawable【IO】
    suspend fun getAccountIconDrawable(
        context: Context,
        accountIdWIN: AccountIdWIN,
        serviceType: ServiceType,
    ): Drawable? {
        val screenName = accountRepository.getAccountByAccountId(accountIdWIN)?.screenNameWIN
        MyLog.dd("アイコンロード[$screenName]")
        // An account missing from the repository, or one with no screen name, yields no icon.
        if (screenName == null) {
            return null
        }
        return AccountIconLoader(context, MyLogger("")).loadAccountIconDrawableWithRoundedAsync(
            accountIdWIN,
            screenName,
            serviceType,
            TkUtil.spToPixel(context, 24f).toInt()
        )
    }

    /**
     * ネットワーク接続として記録しつつ、IO スレッドで block を実行する。
     */
    suspend fun <T> withNetworkContext(block: suspend () -> T): T {
        return Stats.useNetworkConnection {
            withContext(Dispatchers.IO) {
                block()
            }
        }
    }

    // 見た目をガッチリ固めるプログレスダイアログで囲む【IO】
    // 処理を ProgressDialogSupport で囲んでもらうだけでOK
    // 通常の CancellationException も中断処理とせず、caller に例外で伝播する
    suspend fun <T> progressDialog(
            context: Context?,
            message: String?,
            showDialog: Boolean = true,
            cancelable: Boolean = true,
            block: suspend () -> T
    ): T {
        val progressDialogSupport = ProgressDialogSupport()
        try {

            if (showDialog) {
                progressDialogSupport.show(context, message, cancelable)
            }

            return block()

        } finally {
            // Closing in finally removes the dialog whether block returns, throws or is cancelled.
            // It also runs when showDialog is false and nothing was shown.
            progressDialogSupport.close()
        }
    }
}
