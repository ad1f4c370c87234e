/*
 * Extension that logs the caller, then runs twitterLogic through runWithInstance with a Twitter
 * client for the runner's account, returning that result as nullable.
 */
package com.fennoria.pf_legacy_timeline.util

import com.fennoria.core_tw.util.Twitter4JUtil
import com.fennoria.pf_core.util.FragmentCoroutineRunner
import jp.quasatro.util.MyLog
import twitter4j.Twitter

suspend fun <T> FragmentCoroutineRunner.runWithTwitterInstance(
    label: String,
    twitterLogic: suspend (twitter: Twitter) -> T,
): T? {
    logger.d { "${MyLog.callerMethodName}: start" }

    return runWithInstance(label) {
        // The client is fetched inside the block, so it is obtained at run time for accountIdWIN's
        // account.
        val twitterInstance = Twitter4JUtil.getTwitterInstance(accountIdWIN.accountId)
        twitterLogic(twitterInstance)
    }
}
