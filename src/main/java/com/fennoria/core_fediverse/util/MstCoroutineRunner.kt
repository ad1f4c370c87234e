/*
 * Runs a suspend block against a MastodonClient resolved for the given account, using the app-wide
 * MyContext.context and passing a null screen name to the inherited runWithInstance.
 */
package com.fennoria.core_fediverse.util

import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.ui_core.util.TPCoroutineRunner
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import torvanix.MastodonClient

class MstCoroutineRunner(logger: MyLogger) : TPCoroutineRunner(MyContext.context, logger) {

    suspend fun <T> runWithMastodonInstance(
        accountIdWIN: AccountIdWIN,
        limited: Boolean = false,
        mastodonLogic: suspend (mastodonClient: MastodonClient) -> T?,
    ): T? {
        logger.d { MyLog.getCallerMethodName() + ": start" }
        return runWithInstance(null, limited) {
            // The client is looked up inside the block, so the lookup runs only when
            // runWithInstance invokes it.
            val mastodonClient = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
            mastodonLogic(mastodonClient)
        }
    }
}
