/*
 * Extension helpers that run a suspend block against an API client built for the runner's account.
 * One helper builds a Mastodon client and the other a Misskey instance, each inside
 * runWithInstance, which receives baseMessage and whose return value is passed back to the caller.
 */
package com.fennoria.pf_fediverse

import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.pf_core.util.FragmentCoroutineRunner
import misskey4j.Misskey
import jp.quasatro.util.MyLog
import torvanix.MastodonClient

suspend fun <T> FragmentCoroutineRunner.runWithMastodonInstance(baseMessage: String?, mastodonLogic: suspend (MastodonClient) -> T): T? {
    logger.d { MyLog.callerMethodName + ": start" }
    return runWithInstance(baseMessage) {
        // The labeled this picks the runner's accountIdWIN explicitly, so the client is built for
        // the account bound to this runner.
        val accountIdWIN = this@runWithMastodonInstance.accountIdWIN
        val mastodonClient = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
        mastodonLogic(mastodonClient)
    }
}

/**
 * Same flow as runWithMastodonInstance, except the block receives a Misskey instance built from
 * the same account id.
 */
suspend fun <T> FragmentCoroutineRunner.runWithMisskeyInstance(baseMessage: String?, misskeyLogic: suspend (Misskey) -> T): T? {
    logger.d { MyLog.callerMethodName + ": start" }
    return runWithInstance(baseMessage) {
        val accountIdWIN = this@runWithMisskeyInstance.accountIdWIN
        val misskeyInstance = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
        misskeyLogic(misskeyInstance)
    }
}
