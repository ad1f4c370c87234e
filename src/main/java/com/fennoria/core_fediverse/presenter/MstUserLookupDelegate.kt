/*
 * Looks up an account by acct on the server of the account identified by win, for use from
 * coroutines. The public suspend lookup builds a client, runs the search on Dispatchers.IO inside
 * CoroutineUtil.progressDialog and returns the first match. A MastodonException is logged, handed
 * to the injected EventBus and turned into null. The result variant wraps the found account into a
 * UserLookupResult.
 */
package com.fennoria.core_fediverse.presenter

import android.content.Context
import com.fennoria.android_core.EventBus
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.UserLookupResult
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.ui_core.util.CoroutineUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.MastodonClient
import torvanix.api.entity.Account
import torvanix.api.exception.MastodonException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MstUserLookupDelegate(
    private val logger: MyLogger,
    private val context: Context
) : KoinComponent {
    private val eventBus: EventBus by inject()

    // acctでユーザを取得
    suspend fun findUserOnOtherInstance(acct: String, win: AccountIdWIN): Account? {
        logger.dd { "start: [$acct]" }

        return CoroutineUtil.progressDialog(context, "Loading...", true) {
            try {
                val newUser = withContext(Dispatchers.IO) {
                    // ユーザを検索する
                    val client = TorvanixUtil2.getMastodonClient(win, logger)
                    // This resolves to the private overload because its arguments are a
                    // MastodonClient and a String.
                    findUserOnOtherInstance(client, acct)
                }
                logger.dd { "new id[${newUser?.id}][${newUser?.acct}]" }
                newUser
            } catch (e: MastodonException) {
                logger.ee("catch")
                eventBus.handleException(e)
                null
            }
        }
    }

    suspend fun findUserOnOtherInstanceAsResult(acct: String, win: AccountIdWIN): UserLookupResult? {
        // Null comes back both when the search failed with a MastodonException and when no account
        // matched, so callers cannot tell these cases apart.
        val user = findUserOnOtherInstance(acct, win) ?: return null

        // The screen name is built from the found account together with win.instanceName, not from
        // the acct string that was passed in.
        return UserLookupResult(
            user.id,
            user.toScreenNameWIN(win.instanceName),
        )
    }

    // acctでユーザ検索
    private fun findUserOnOtherInstance(client: MastodonClient, acct: String): Account? {
        // The search is made with resolve = true, and an empty result list gives null.
        val results = client.accounts.search(
            acct,
            resolve = true
        ).executeAndGetValue()
        // 先頭のユーザだけ返す
        return results.firstOrNull()
    }

}
