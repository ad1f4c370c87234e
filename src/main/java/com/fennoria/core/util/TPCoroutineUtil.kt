/*
 * Runs a network call for a Mastodon or Twitter account on the IO dispatcher behind a progress
 * dialog, then passes the result to follow-up logic back in the caller's coroutine context. Both
 * methods follow the same order: note the current account, run the network lambda inside
 * Stats.useNetworkConnection, drop the follow-up if the account changed meanwhile, yield, then run
 * logic. Failures are logged, then either rethrown when throwIfError is set or shown through a
 * common toast or dialog.
 */
package com.fennoria.core.util

import android.content.Context
import com.fennoria.auth_api.AccountProvider
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Stats
import com.fennoria.core_fediverse.MstUtil2
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.TorvanixUtil
import com.fennoria.shared_core.util.Twitter4JUtil
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.MastodonClient
import torvanix.api.exception.MastodonException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import twitter4j.Twitter

object TPCoroutineUtil : KoinComponent {
    /**
     * Koin resolves this on first access; it is used only to build each AccountChangeDetector.
     */
    private val accountProvider: AccountProvider by inject()

    suspend fun <T> runWithMastodonInstance(
        context: Context,
        logger: MyLogger,
        accountIdWIN: AccountIdWIN,
        progressMessageString: String?,
        throwIfError: Boolean = false,
        mastodonLogic: suspend (MastodonClient) -> T,
        logic: suspend (T) -> Unit
    ) {
        logger.d("${MyLog.getCallerMethodName()}: start")
        @Suppress("TooGenericExceptionCaught")
        try {
            // Built before the network call, so the later check refers to the account active when
            // the call started.
            val accountChangeDetector = AccountChangeDetector(accountProvider)
            val progressMessage: String = progressMessageString ?: ""
            // A null message gives empty text and no dialog flag, while any non-null message, even
            // an empty one, sets the flag.
            val accountProgressDialog = progressMessageString != null
            @Suppress("MagicNumber")
            val ret = CoroutineUtil.progressDialog(
                context,
                progressMessage,
                accountProgressDialog
            ) {
                Stats.useNetworkConnection {
                    // Client creation and mastodonLogic both run on IO, so blocking network work
                    // stays off the caller's thread.
                    withContext(Dispatchers.IO) {
                        val mastodonClient = TorvanixUtil.getMastodonClient(accountIdWIN, logger)
                        mastodonLogic(mastodonClient)
                    }
                }
            }
            logger.dd("done, start after logic")
            // Returns quietly, with no logic call and no error shown, when the account switched
            // during the request.
            if (accountChangeDetector.isAccountIdChanged()) {
                return
            }
            // yield throws CancellationException if the job was cancelled, so logic is skipped in
            // that case.
            kotlinx.coroutines.yield()
            logic(ret)
        } catch (e: MastodonException) {
            logger.ee("catch")
            MstUtil2.ee(e)
            if (throwIfError) {
                throw e
            }
            CoroutineUtil.showCommonErrorMessageToastOrDialog(context, e)
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            if (throwIfError) {
                throw e
            }
            CoroutineUtil.showCommonErrorMessageToastOrDialog(context, e)
        }
    }


    /**
     * Same flow as runWithMastodonInstance, but it builds a Twitter instance from an AccountId,
     * hands context to logic, and uses one catch for all errors.
     */
    suspend fun <T> runWithTwitterInstance(
        context: Context,
        logger: MyLogger,
        accountId: AccountId,
        progressMessageString: String?,
        throwIfError: Boolean = false,
        twitterLogic: suspend (Twitter) -> T,
        logic: suspend (T, context: Context) -> Unit
    ) {
        logger.d("${MyLog.getCallerMethodName()}: start")
        @Suppress("TooGenericExceptionCaught")
        try {
            val accountChangeDetector = AccountChangeDetector(accountProvider)
            val progressMessage: String = progressMessageString ?: ""
            val accountProgressDialog = progressMessageString != null
            @Suppress("MagicNumber")
            val ret = CoroutineUtil.progressDialog(
                context,
                progressMessage,
                accountProgressDialog
            ) {
                Stats.useNetworkConnection {
                    withContext(Dispatchers.IO) {
                        val twitter4j = Twitter4JUtil.getTwitterInstance(accountId)
                        twitterLogic(twitter4j)
                    }
                }
            }
            logger.dd("done, start after logic")
            if (accountChangeDetector.isAccountIdChanged()) {
                return
            }
            kotlinx.coroutines.yield()
            logic(ret, context)
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            if (throwIfError) {
                throw e
            }
            CoroutineUtil.showCommonErrorMessageToastOrDialog(context, e)
        }
    }
}
