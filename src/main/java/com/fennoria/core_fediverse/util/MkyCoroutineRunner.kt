/*
 * Runs a suspend block with a misskey4j client for one account inside
 * TPCoroutineRunner.runWithInstance, passing no progress message.
 */
package com.fennoria.core_fediverse.util

import com.fennoria.domain.AccountIdWIN
import com.fennoria.ui_core.util.TPCoroutineRunner
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger

class MkyCoroutineRunner(logger: MyLogger) : TPCoroutineRunner(MyContext.context, logger) {

    suspend fun <T> runWithMisskeyInstance(
        tpAccountId: AccountIdWIN,
        skipRefreshAccessToken: Boolean = false,
        misskeyLogic: suspend (misskey: misskey4j.Misskey) -> T
    ): T? {
        logger.d { "${MyLog.getCallerMethodName()}: start" }
        // TODO: ちゃんと行儀よく MisskeyInstance をクローズする
        return runWithInstance(null, skipRefreshAccessToken) {
            // The client is resolved inside the runner block, so a missing account's
            // MisskeyException is raised within runWithInstance rather than before it.
            val misskeyInstance = MisskeyUtil2.getMisskeyInstance(tpAccountId, logger)
            misskeyLogic(misskeyInstance)
        }
    }
}
