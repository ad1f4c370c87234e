/*
 * Runs a suspend block on the IO dispatcher behind an optional progress dialog, and throws its
 * result away if the account changed while it ran. runWithInstance wraps the block in
 * Stats.useNetworkConnection and withContext(Dispatchers.IO), then hands it to the private runner.
 * The runner creates the account change detector before the dialog starts and checks it
 * afterwards. Cancellation becomes null. Any other throwable is either rethrown or passed to the
 * event bus, and then null is returned.
 */
package com.fennoria.ui_core.util

import android.content.Context
import com.fennoria.android_core.EventBus
import com.fennoria.auth_api.AccountProvider
import com.fennoria.core.util.AccountChangeDetector
import com.fennoria.domain.Stats
import java.util.concurrent.CancellationException
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class TPCoroutineRunner(
    val context: Context,
    val logger: MyLogger,
) : KoinComponent {
    private val accountProvider: AccountProvider by inject()
    private val eventBus: EventBus by inject()

    private suspend fun <T : Any?> runWithProgressDialogAndAccountChangeDetection(
        progressMessage: String?,
        rethrowException: Boolean,
        backgroundLogic: suspend () -> T,
    ): T? {
        return try {
            // Created before the background work, so the later isAccountIdChanged check covers the
            // whole run.
            val accountChangeDetector = AccountChangeDetector(accountProvider)

            // A null progressMessage turns the dialog off and passes an empty string only to
            // satisfy the parameter.
            val r = CoroutineUtil.progressDialog(
                context,
                progressMessage ?: "",
                showDialog = (progressMessage != null),
            ) {
                backgroundLogic()
            }

            logger.dd { "done, start after logic" }

            // check status
            if (accountChangeDetector.isAccountIdChanged()) {
                // if account changed, ignore this result
                return null
            }

            // A null result here can mean either that the block returned null or that the account
            // changed; callers can't tell which.
            r
        } catch (e: CancellationException) {
            // This catch comes before the Throwable one, so cancellation is never rethrown or sent
            // to the event bus, whatever rethrowException says.
            logger.ee("${MyLog.getCallerMethodName()}: catch, ignore")
            logger.ee(e)
            null
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            // When rethrowing, the event bus is skipped, so the caller alone must deal with the
            // error.
            if (rethrowException) {
                throw e
            }

            eventBus.handleException(e)
            null
        }
    }

    /**
     * Callers get null on cancellation, on an account switch, or on a handled failure.
     */
    suspend fun <T : Any?> runWithInstance(
        progressMessage: String?,
        rethrowException: Boolean,
        backgroundLogic: suspend () -> T,
    ): T? {
        return runWithProgressDialogAndAccountChangeDetection(
            progressMessage,
            rethrowException,
        ) {
            Stats.useNetworkConnection {
                withContext(Dispatchers.IO) {
                    backgroundLogic()
                }
            }
        }
    }
}
