/*
 * Looks up a Misskey user on another instance for a given account while a progress dialog is
 * shown. findUserOnOtherInstance builds the account's Misskey client on the IO dispatcher and
 * hands the request sequence to MkyUserLookupDelegate2. A MisskeyException goes to the injected
 * event bus and becomes null. findUserOnOtherInstanceAsResult turns a found user into a
 * UserLookupResult holding its id and screen name.
 */
package com.fennoria.core_fediverse.presenter

import android.content.Context
import com.fennoria.android_core.EventBus
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenName
import com.fennoria.domain.UserLookupResult
import com.fennoria.domain_fediverse.getScreenNameWithHost
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.ui_core.util.CoroutineUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MkyUserLookupDelegate(
    private val logger: MyLogger,
) : KoinComponent {
    /**
     * This class only adds the dialog, threading and error reporting; the order of requests lives
     * in the second delegate.
     */
    private val mkyUserLookupDelegate2 = MkyUserLookupDelegate2(logger)
    private val eventBus: EventBus by inject()

    suspend fun findUserOnOtherInstance(
        targetScreenName: ScreenName,
        targetInstanceName: InstanceName,
        accountIdWIN: AccountIdWIN,
        activity: Context
    ): misskey4j.entity.User? {
        logger.dd { startLogMessage(targetScreenName, targetInstanceName) }

        // The dialog wraps the whole lookup, so it stays up across every request the second
        // delegate makes.
        return CoroutineUtil.progressDialog(activity, "Loading...", true) {
            try {
                // Client creation and network calls run on Dispatchers.IO, while logging and the
                // dialog stay on the calling context.
                val user = withContext(Dispatchers.IO) {
                    val misskeyInstance = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
                    mkyUserLookupDelegate2.findUserOnOtherInstance(
                        misskeyInstance,
                        targetScreenName,
                        targetInstanceName,
                        accountIdWIN
                    )
                }
                logger.dd { "new id[${user?.id}][${user?.getScreenNameWithHost()}]" }
                user
            } catch (e: misskey4j.MisskeyException) {
                logger.ee("catch")
                eventBus.handleException(e)
                null
            }
        }
    }

    suspend fun findUserOnOtherInstanceAsResult(
        screenName: ScreenName,
        mentionHost: InstanceName,
        accountIdWIN: AccountIdWIN,
        activity: Context
    ): UserLookupResult? {
        // A missing user and a reported error both come back as null, so this returns null in
        // either case.
        val destUser = findUserOnOtherInstance(
            screenName,
            mentionHost,
            accountIdWIN,
            activity
        ) ?: return null

        return UserLookupResult(
            destUser.id,
            destUser.toScreenNameWIN(accountIdWIN.instanceName)
        )
    }

    companion object {
        private fun startLogMessage(
            screenName: ScreenName,
            mentionHost: InstanceName,
        ): String {
            return "start: [$screenName], [$mentionHost]"
        }
    }
}
