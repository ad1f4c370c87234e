/*
 * Wraps a suspend block the same way as MstCoroutineRunner, but is built on a caller-supplied
 * Context and forwards a screen name to the inherited runWithInstance. The block receives a
 * MastodonClient resolved for accountIdWIN, and its nullable result is what runWithInstance
 * returns.
 */
package com.fennoria.core_fediverse.util

import android.content.Context
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.ui_core.util.TPCoroutineRunner
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import torvanix.MastodonClient

class MstCoroutineRunnerWithProgressDialog(
    context: Context,
    logger: MyLogger
) : TPCoroutineRunner(context, logger) {

    suspend fun <T> runWithMastodonInstance(
        accountIdWIN: AccountIdWIN,
        screenName: String,
        limited: Boolean = false,
        mastodonLogic: suspend (mastodonClient: MastodonClient) -> T?,
    ): T? {
        logger.d { MyLog.getCallerMethodName() + ": start" }
        // Unlike MstCoroutineRunner, screenName is passed here instead of null, and the client
        // lookup still happens inside the block.
        return runWithInstance(screenName, limited) {
            val mastodonClient = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
            mastodonLogic(mastodonClient)
        }
    }
}
