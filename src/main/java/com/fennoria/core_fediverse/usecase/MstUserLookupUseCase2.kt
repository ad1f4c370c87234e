/*
 * Looks up a user by acct string as seen from the given account's own Mastodon-compatible server.
 * The suspending overload builds a client for that account and delegates to the blocking overload.
 * The blocking overload runs a search with resolve enabled so the server may fetch users from
 * other instances.
 */
package com.fennoria.core_fediverse.usecase

import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.domain.AccountIdWIN
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.MastodonClient
import torvanix.api.entity.Account
import torvanix.api.exception.MastodonException
import org.koin.core.component.KoinComponent

class MstUserLookupUseCase2(private val logger: MyLogger) : KoinComponent {

    suspend fun findUserOnOtherInstance(
        acct: String,
        win: AccountIdWIN
    ): Account? {
        logger.dd { "start: [$acct]" }
        try {
            // The client creation and search run on the Default dispatcher rather than the
            // caller's thread.
            val newUser = withContext(Dispatchers.Default) {
                val mastodonClient = TorvanixUtil2.getMastodonClient(win, logger)
                findUserOnOtherInstance(mastodonClient, acct)
            }
            logger.dd { "new id[${newUser?.id}][${newUser?.acct}]" }
            return newUser
        } catch (e: MastodonException) {
            logger.ee("catch")
            throw e
        }
    }

    fun findUserOnOtherInstance(mastodonClient: MastodonClient, userName: String): Account? {
        val accountSearchList = mastodonClient.accounts.search(userName, resolve = true).executeAndGetValue()
        // The first search hit is taken as the result, or null when the search returns nothing.
        return accountSearchList.firstOrNull()
    }
}
