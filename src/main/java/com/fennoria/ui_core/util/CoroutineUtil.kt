/*
 * Shared helpers for coroutine-based UI code: turning exceptions into dialog messages, loading a
 * rounded account icon, running a suspend block under a progress dialog, and showing errors. The
 * repository and service-function provider are resolved lazily through Koin, so Koin must be
 * started before the first call that uses them. showCommonErrorMessageToastOrDialog leaves
 * conversion to the provider and display to ShowExceptionMessagePresenter.
 */
package com.fennoria.ui_core.util

import android.content.Context
import android.graphics.drawable.Drawable

import com.fennoria.android_core.util.AccountIconLoader
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.android_shared_api.ExceptionToMessageConverter
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.api.FennoRiaValidationException
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ServiceType
import com.fennoria.public_resource.R
import com.fennoria.ui_core.presenter.ShowExceptionMessagePresenter

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

import java.util.concurrent.CancellationException

import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.ProgressDialogSupport
import jp.quasatro.util.TkUtil

/**
 * コルーチン用ユーティリティ
 */
object CoroutineUtil: KoinComponent {

    private val accountRepository: AccountRepository by inject()
    private val serviceFunctionProvider: AndroidServiceFunctionProvider by inject { parametersOf(MyLogger("")) }

    fun convertCommonExceptionToMessage(context: Context?, exception: Throwable?): ExceptionToMessageConverter.Result {
        // With no Context a fixed text is used. A message from the exception is added below a
        // separator, for example "Failed...\n---\ntimeout".
        var message = context?.getString(R.string.common_failed_message) ?: "Failed..."
        exception?.message?.let {
            message = "$message\n---\n$it"
        }
        return ExceptionToMessageConverter.Result.Dialog(message)
    }

    fun convertRestExceptionToMessage(context: Context?, exception: Throwable?): ExceptionToMessageConverter.Result {
        // Validation errors show only their own message, without the common failure text; a null
        // message becomes an empty string.
        if (exception is FennoRiaValidationException) {
            // validation
            return ExceptionToMessageConverter.Result.Dialog(exception.message ?: "")
        }
        return convertCommonExceptionToMessage(context, exception)
    }

    suspend fun getAccountIconDrawable(context: Context, accountIdWIN: AccountIdWIN, serviceType: ServiceType): Drawable? {
        val account = accountRepository.getAccountByAccountId(accountIdWIN)
        MyLog.dd("アイコンロード[${account?.screenNameWIN}]")
        // Returns null when the account is unknown or has no screen name, before any icon loading
        // starts.
        val screenNameWIN = account?.screenNameWIN ?: return null
        // The icon size is 24sp converted to pixels for this context.
        return AccountIconLoader(context, MyLogger(""))
                .loadAccountIconDrawableWithRoundedAsync(
                        accountIdWIN,
                        screenNameWIN,
                        serviceType,
                        TkUtil.spToPixel(context, 24f).toInt()
                )
    }

    suspend fun <T>progressDialog(
        context: Context?,
        message: String,
        showDialog: Boolean = true,
        cancelable: Boolean = true,
        block: suspend () -> T
    ): T {
        val dialog = ProgressDialogSupport()
        try {
            // プログレスダイアログ表示（showDialog=true の場合）
            if (showDialog) {
                dialog.show(context, message, cancelable)
            }

            return block()
        } finally {
            // Closing in finally removes the dialog whether the block returns, throws or is
            // cancelled.
            dialog.close()
        }
    }

    fun showCommonErrorMessageToastOrDialog(context: Context?, exception: Throwable?, accountIdAnchor: AccountIdWIN?) {
        exception?.let { MyLog.ee(it) }
        // Cancellation is only logged and is never shown to the user.
        if (exception is CancellationException) {
            MyLog.ee("cancelled")
            return
        }
        // Nothing is shown when the context or exception is null, or when the provider returns no
        // message.
        val result = serviceFunctionProvider.convertExceptionToMessage(context ?: return, exception ?: return) ?: return
        ShowExceptionMessagePresenter.showErrorMessage(context, result, accountIdAnchor)
    }
}
