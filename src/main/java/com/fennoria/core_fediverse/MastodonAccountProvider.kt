/*
 * Builds torvanix MastodonClient instances for stored accounts, each pointed at the account's
 * instance and authorized with its legacyToken. An AccountIdWIN is resolved through the injected
 * AccountRepository, and the default account id is first swapped for the main account from
 * AccountProvider. Lookup failures return null rather than throwing. The media variant differs
 * only in its longer HTTP timeouts.
 */
package com.fennoria.core_fediverse

import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.TPAccount
import io.ktor.client.plugins.HttpTimeout
import jp.quasatro.util.MyLogger
import torvanix.MastodonClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MastodonAccountProvider(private val logger: MyLogger) : KoinComponent {
    private val accountRepository: AccountRepository by inject()
    private val accountProvider: AccountProvider by inject()

    /**
     * Null means either the id is missing from the repository or the default id maps to a Twitter
     * or unset main account.
     */
    fun getMastodonClient(accountIdWIN: AccountIdWIN): MastodonClient? {
        if (accountIdWIN.accountId.isDefaultAccountId()) {
            logger.dd { "default" }
            return getMastodonClient()
        }
        val account = accountRepository.getAccountByAccountId(accountIdWIN)
        if (account != null) {
            logger.dd {
                "[@" + account.screenName + "@" + account.instanceName + "][" + accountIdWIN + "]"
            }
            return getMastodonClient(account)
        }
        logger.ee("指定されたアカウントがありませんでした[$accountIdWIN]")
        return null
    }

    /**
     * Media uploads get a 3 minute request and socket timeout and a 1 minute connect timeout,
     * while the other builders here install no HttpTimeout.
     */
    fun getMastodonClientForMedia(account: TPAccount): MastodonClient {
        return MastodonClient.Builder(account.instanceName.rawValue, {
            install(HttpTimeout) {
                requestTimeoutMillis = 1000L * 60 * 3   // 3 min
                connectTimeoutMillis = 1000L * 60       // 1 min
                socketTimeoutMillis = 1000L * 60 * 3    // 3 min
            }
        })
            .accessToken(account.legacyToken)
            .build()
    }

    private fun getMastodonClient(): MastodonClient? {
        val mainAccountIdWIN = accountProvider.getMainAccountIdWIN()
        if (mainAccountIdWIN.instanceName.isTwitter()) {
            return null // Twitter
        }
        val tpAccount = accountRepository.getAccountByAccountId(mainAccountIdWIN)
            ?: return null // 未設定
        return getMastodonClient(tpAccount)
    }

    fun getMastodonClient(account: TPAccount): MastodonClient {
        return MastodonClient.Builder(account.instanceName.rawValue)
            .accessToken(account.legacyToken)
            .build()
    }
}
