/*
 * Resolves an acct string to an Account by running a search on the server of the given account.
 * The request runs on the IO dispatcher inside a progress dialog, and the result is the first hit,
 * or null when nothing is found or the request fails.
 */
package com.fennoria.core.presenter

import android.content.Context
import com.fennoria.domain.AccountIdWIN
import com.fennoria.core_fediverse.MstUtil2 as MstUtil
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.TorvanixUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.api.entity.Account
import torvanix.api.exception.MastodonException
import torvanix.api.method.accounts

class MstUserLookupDelegate(private val logger: MyLogger, private val context: Context) {
    suspend fun findUserOnOtherInstance(acct: String, accountIdWIN: AccountIdWIN): Account? {
        logger.dd("start: [$acct]")

        val newUser = CoroutineUtil.progressDialog(context, "Loading...", true) {
            try {
                val newUser = withContext(Dispatchers.IO) {
                    val accounts =  TorvanixUtil.getMastodonClient(accountIdWIN, logger).accounts

                    // With resolve = true, Mastodon may look up accounts it does not yet know
                    // remotely. Only the first result is used, so an empty list gives null.
                    val newUserList = accounts.search(acct, resolve = true).execute()
                    newUserList.firstOrNull()
                }

                logger.dd("new id[${newUser?.id}][${newUser?.acct}]")
                newUser
            } catch (e: MastodonException) {
                logger.ee("catch")
                MstUtil.ee(e)
                CoroutineUtil.showCommonErrorMessageToastOrDialog(context, e)
                null
            }
        }

        return newUser
    }
}
