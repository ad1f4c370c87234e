/*
 * Runs Twitter API work through TPCoroutineRunner with a caller-supplied Context, forwarding an
 * optional message to runWithInstance. Apart from these two inputs it calls the runner the same
 * way as TwCoroutineRunner.
 */
package com.fennoria.core_tw.util

import android.content.Context
import com.fennoria.domain.AccountId
import com.fennoria.ui_core.util.TPCoroutineRunner
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import twitter4j.Twitter

class TwCoroutineRunnerWithProgressDialog(
    context: Context,
    logger: MyLogger,
) : TPCoroutineRunner(
    context,
    logger,
) {

    suspend fun <T> runWithTwitterInstance(
        accountId: AccountId,
        message: String?,
        runWithUi: Boolean = false,
        twitterLogic: suspend (Twitter) -> T,
    ): T? {
        logger.d { MyLog.callerMethodName + ": start" }
        return runWithInstance(
            message,
            runWithUi,
        ) {
            // The account's Twitter instance is obtained inside the block on every call, not
            // stored on the runner.
            twitterLogic(Twitter4JUtil.getTwitterInstance(accountId))
        }
    }
}
