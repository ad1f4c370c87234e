/*
 * Base class for running suspend work behind a progress dialog on the IO dispatcher, inside
 * Stats.useNetworkConnection. runWithInstance wraps the caller's logic and hands it to the private
 * helper. The helper snapshots the account before the dialog appears and discards the result if
 * the account changed. Cancellation is logged and yields null. Other errors are either rethrown or
 * passed to the event bus, depending on throwOnError.
 */
package com.fennoria.shared_core.util

import android.content.Context

import com.fennoria.auth_api.AccountProvider
import com.fennoria.domain.Stats
import com.fennoria.shared_core.EventBus

import java.util.concurrent.CancellationException

import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class TPCoroutineRunner(val context: Context, val logger: MyLogger) : KoinComponent {

    private val accountProvider: AccountProvider by inject()
    private val eventBus: EventBus by inject()

    private suspend fun <T> runWithProgressDialogAndAccountChangeDetection(
            progressMessage: String?,
            throwOnError: Boolean,
            block: suspend () -> T
    ): T? {
        try {
            // Created before the dialog and the block, so its check covers the whole run.
            val accountChangeDetector = AccountChangeDetector(accountProvider)
            // A null message shows empty text in a dialog that cannot be cancelled. Any non-null
            // message makes the dialog cancelable.
            val result = CoroutineUtil.progressDialog(
                context,
                message = progressMessage ?: "",
                cancelable = progressMessage != null
            ) {
                block()
            }

            // アカウントが変更された場合は処理を実行しない
            logger.dd { "done, start after logic" }
            // Even a successful result is dropped here, and the caller gets null.
            if (accountChangeDetector.isAccountIdChanged) {
                return null
            }

            return result
        } catch (e: CancellationException) {
            // キャンセルの場合はログ出力のみで無視する
            logger.ee("${MyLog.callerMethodName}: catch, ignore")
            logger.ee(e)
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            // When true, the caller must handle the error. When false, the error goes to the event
            // bus and the method returns null.
            if (throwOnError) {
                throw e
            } else {
                eventBus.handleException(e)
            }
        }
        return null
    }

    suspend fun <T> runWithInstance(
            progressMessage: String?,
            throwOnError: Boolean,
            backgroundLogic: suspend () -> T
    ): T? {
        // 進捗ダイアログを表示しつつ、非同期で指定処理を実行、終了後に処理を実行する
        return runWithProgressDialogAndAccountChangeDetection(progressMessage, throwOnError) {
            Stats.useNetworkConnection {
                // Only the logic itself moves to IO. The dialog and the account check stay on the
                // caller's context.
                withContext(Dispatchers.IO) {
                    backgroundLogic()
                }
            }
        }
    }
}
