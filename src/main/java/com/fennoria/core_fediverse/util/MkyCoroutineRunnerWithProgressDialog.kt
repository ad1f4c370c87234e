package com.fennoria.core_fediverse.util

import android.content.Context
import com.fennoria.domain.AccountIdWIN
import com.fennoria.ui_core.util.TPCoroutineRunner
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger

class MkyCoroutineRunnerWithProgressDialog(context: Context, logger: MyLogger) :
    TPCoroutineRunner(context, logger) {

    /**
     * The nullable result lets the runner return null instead of a value from misskeyLogic, unlike
     * the non-dialog runner.
     */
    suspend fun <T> runWithMisskeyInstance(
        tpAccountId: AccountIdWIN,
        progressMessage: String?,
        skipRefreshAccessToken: Boolean = false,
        misskeyLogic: suspend (misskey: misskey4j.Misskey) -> T,
    ): T? {
        logger.d { "${MyLog.getCallerMethodName()}: start" }
        // TODO: ちゃんと行儀よく MisskeyInstance をクローズする
        return this.runWithInstance(
            progressMessage,
            skipRefreshAccessToken
        ) {
            // Obtained inside the runner block so that a missing account's misskey4j.MisskeyException is raised while
            // the progress dialog is managed by runWithInstance.
            val misskeyInstance = MisskeyUtil2.getMisskeyInstance(tpAccountId, logger)
            misskeyLogic(misskeyInstance)
        }
    }
}
