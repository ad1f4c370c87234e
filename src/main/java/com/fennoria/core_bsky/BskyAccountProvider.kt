/*
 * Finds an account by id through a Koin-injected repository and either builds a BlueskyClient for
 * it or writes refreshed tokens back. The three public update methods block the calling thread
 * with runBlocking and all go through updateWith. updateWith holds one shared mutex while it
 * reads, copies and stores the account. Each update returns the stored account, or null when the
 * repository rejects the write.
 */
package com.fennoria.core_bsky

import com.fennoria.auth_api.AccountRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.BlueskyAccount
import com.fennoria.domain.TPAccount
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.coroutines.EmptyCoroutineContext

class BskyAccountProvider(
    private val logger: MyLogger,
) : KoinComponent {
    /**
     * One lock covers every account id on this instance, so two concurrent token updates cannot
     * both read the same old account and overwrite each other's fields.
     */
    private val mutex = Mutex()

    private val accountRepository: AccountRepository by inject()

    fun getBlueskyClient(win: AccountIdWIN): BlueskyClient? {
        // アカウントを自動判別する
        val account: TPAccount = accountRepository.getAccountByAccountId(win) ?: return null
        return if (account is BlueskyAccount) {
            BlueskyClient(account)
        } else {
            logger.ee("not a BlueskyAccount")
            null
        }
    }

    /**
     * Throws IllegalArgumentException when the id maps to no account or to a non-Bluesky one,
     * whereas getBlueskyClient returns null in that case.
     */
    private suspend fun updateWith(win: AccountIdWIN, block: (BlueskyAccount) -> BlueskyAccount): BlueskyAccount? {
        mutex.withLock {
            val account = accountRepository.getAccountByAccountId(win) as? BlueskyAccount
                ?: throw IllegalArgumentException("not a BlueskyAccount")
            // copy のみでアクセストークンが変更される
            val updatedAccount = block(account)
            // アクセストークンの更新を AccountRepository へ
            if (!accountRepository.updateAccount(updatedAccount)) {
                return null
            }

            return updatedAccount
        }
    }

    fun updateBlueskyAccessJwtForOAuth(win: AccountIdWIN, accessJwt: String, refreshJwt: String, dPoPNonce: String) = runBlocking(EmptyCoroutineContext) {
        updateWith(win) { account ->
            account.copy(accessJwt = accessJwt, refreshJwt = refreshJwt, dPoPNonce = dPoPNonce)
        }
    }

    fun updateBlueskyAccessJwtForPasswordAuth(win: AccountIdWIN, accessJwt: String, refreshJwt: String) = runBlocking(EmptyCoroutineContext) {
        updateWith(win) { account ->
            account.copy(accessJwt = accessJwt, refreshJwt = refreshJwt)
        }
    }

    /**
     * A null nonce is stored as an empty string, so the field is cleared rather than left
     * unchanged.
     */
    fun updateBlueskyDPoPNonce(win: AccountIdWIN, dPoPNonce: String?) = runBlocking(EmptyCoroutineContext) {
        updateWith(win) { account ->
            account.copy(dPoPNonce = dPoPNonce ?: "")
        }
    }
}
