/*
 * Runs Twitter API work through TPCoroutineRunner with the application context and no progress
 * message, handing the block a Twitter instance built for the given account.
 */
package com.fennoria.core_tw.util

import com.fennoria.domain.AccountId
import com.fennoria.ui_core.util.TPCoroutineRunner
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import twitter4j.Twitter

class TwCoroutineRunner(
    logger: MyLogger,
) : TPCoroutineRunner(
    MyContext.context,
    logger,
) {
    /**
     * The result is whatever runWithInstance returns for the block, hence the nullable T.
     */
    suspend fun <T> runWithTwitterInstance(
        accountId: AccountId,
        runWithUi: Boolean = false,
        twitterLogic: suspend (Twitter) -> T,
    ): T? {
        logger.d { MyLog.callerMethodName + ": start" }
        return runWithInstance(
            null,
            runWithUi,
        ) {
            twitterLogic(Twitter4JUtil.getTwitterInstance(accountId))
        }
    }
}
