/*
 * Looks up a stored account and builds a Taittsuu client from its access token and cookie plus the
 * flavor's API key. A default account id is redirected to the main account. A missing or
 * non-Taittsuu account yields null. The repository, provider and constants are injected by Koin
 * when first used.
 */
package com.fennoria.core_taittsuu

import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.TaittsuuAccount
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import brisatro.TaittsuuClient
import brisatro.TaittsuuClientFactory

class TaittsuuAccountProvider(private val logger: MyLogger) : KoinComponent {

    private val accountRepository: AccountRepository by inject()
    private val accountProvider: AccountProvider by inject()
    private val flavorConstants: FlavorConstants by inject()

    fun getTaittsuuInstance(accountIdWIN: AccountIdWIN): TaittsuuClient? {
        // The default id stands for whichever account is currently the main one.
        if (accountIdWIN.accountId.isDefaultAccountId) {
            logger.dd { "default" }
            return getTaittsuuInstance()
        }
        val account = accountRepository.getAccountByAccountId(accountIdWIN)
        if (account != null) {
            logger.dd {
                // Only whether legacyTokenSecret is empty is logged, not its value.
                val clientSecretState = if (account.legacyTokenSecret.isEmpty()) {
                    " without clientSecret"
                } else {
                    " with clientSecret"
                }
                "[@${account.screenName}@${account.instanceName}][$accountIdWIN]$clientSecretState"
            }
            // as? turns a non-Taittsuu account into null, which the overload below passes back as
            // null.
            return getTaittsuuInstance(account as? TaittsuuAccount)
        } else {
            logger.ee("指定されたアカウントがありませんでした[$accountIdWIN]")
        }
        return null
    }

    private fun getTaittsuuInstance(): TaittsuuClient? {
        val mainAccount = accountProvider.getMainAccountIdWIN()
        // A Twitter main account cannot back a Taittsuu client, so null is returned before any
        // repository lookup.
        if (mainAccount.instanceName.isTwitter()) {
            return null
        }
        val account = accountRepository.getAccountByAccountId(mainAccount)
        if (account != null) {
            return getTaittsuuInstance(account as? TaittsuuAccount)
        }
        return null
    }

    fun getTaittsuuInstance(account: TaittsuuAccount?): TaittsuuClient? {
        if (account == null) return null
        // This runs on every client request, resetting the shared builder's interceptors just
        // before the factory call.
        TaiUtil.initializeOkHttpClientBuilderInterceptors()
        return TaittsuuClientFactory.getInstance(account.accessToken, flavorConstants.taittsuuApiKey, account.cookie)
    }
}
