/*
 * Resolves an account ID to a Misskey client that always targets the constructor's serverName,
 * never the account's own instance name. A default ID resolves to the main account from the
 * injected AccountProvider; any other ID is looked up in the injected AccountRepository. Only a
 * MisskeyAccount yields a client, built from its stored clientSecret and accessToken. A missing
 * account, a Twitter main account or a non-Misskey account gives null.
 */
package com.fennoria.core_fediverse

import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.MisskeyAccount

import jp.quasatro.util.MyLogger

import misskey4j.Misskey
import misskey4j.MisskeyFactory

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MisskeyAccountProvider(
    private val serverName: String,
    private val logger: MyLogger
): KoinComponent {
    /**
     * Koin's inject() resolves these lazily, so Koin must provide both types before the first
     * lookup.
     */
    private val accountRepository: AccountRepository by inject()
    private val accountProvider: AccountProvider by inject()

    fun getMisskeyInstance(accountIdWIN: AccountIdWIN): Misskey? {
        if (accountIdWIN.accountId.isDefaultAccountId) {
            // accountIdがdefaultの場合はカレントアカウントのMisskeyインスタンスを返す
            logger.dd { "default" }
            return getMisskeyInstance()
        }

        // 指定されたアカウントを検索する
        val account = accountRepository.getAccountByAccountId(accountIdWIN)
        // A found account that is not a MisskeyAccount skips the branch below and reaches the
        // final null.
        if (account != null) {
            logger.dd {
                "[@${account.screenName}@${account.instanceName}][$accountIdWIN]" +
                        if (account.legacyTokenSecret.isEmpty()) " without clientSecret" else " with clientSecret"
            }
            if (account is MisskeyAccount) {
                return getMisskeyInstance(account)
            }
        } else {
            logger.ee("指定されたアカウントがありませんでした[$accountIdWIN]")
        }

        return null
    }

    private fun getMisskeyInstance(): Misskey? {
        val currentAccountIdWIN = accountProvider.getMainAccountIdWIN()
        // Checked before the repository lookup, so a Twitter main account never reaches
        // getAccountByAccountId.
        if (currentAccountIdWIN.instanceName.isTwitter) {
            // Twitterアカウントの場合は生成しない
            return null
        }

        // currentAccountIdWINからアカウントの取得を試みる
        val account = accountRepository.getAccountByAccountId(currentAccountIdWIN) ?: return null
        // The safe cast turns a non-Misskey account into null, which the overload below returns as
        // null.
        return getMisskeyInstance(account as? MisskeyAccount)
    }

    fun getMisskeyInstance(account: MisskeyAccount?): Misskey? {
        account ?: return null
        // Runs on every call, before any Misskey client is created.
        MstUtil.initializeOkHttpClientBuilderInterceptors()

        // 通常tokenとして保存されているもの
        val token: String = account.clientSecret

        // 通常はTPのaccess-tokenとして保存されているもの
        val accessToken: String = account.accessToken

        // With clientSecret "" or the literal "MiAuthClientSecret", only the access token is
        // passed. For example, accessToken "abc" gives getInstanceWithOwnedAccessToken(serverName,
        // "abc"). Any other secret is passed as the client secret together with the access token.
        return if (token.isEmpty()) {
            //  client-secretが保存さていない場合は、access-tokenとして使用する
            MisskeyFactory.getInstanceWithOwnedAccessToken(serverName, accessToken)
        } else {
            if (token == "MiAuthClientSecret") {
                // MiAuth用ダミーシークレットの場合
                MisskeyFactory.getInstanceWithOwnedAccessToken(serverName, accessToken)
            } else {
                // 通常はこちら
                MisskeyFactory.getInstance(serverName, token, accessToken)
            }
        }
    }
}
