/*
 * Builds misskey4j clients for one server by turning the stored server name into an https API base
 * URL and picking which token to send from the account's client secret. The ID-based overload
 * looks up the account through the injected repository, then hands it to the account overload.
 * When given the default ID, it uses the main account from the account provider instead. The
 * public variant sends an empty token. The repository and provider are resolved lazily through
 * Koin, so Koin must be started before any ID-based lookup.
 */
package com.fennoria.core_fediverse

import java.security.MessageDigest
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.MisskeyAccount
import com.fennoria.domain.TPAccount
import jp.quasatro.util.MyLogger
import misskey4j.Misskey
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * serverName is shared by every client built here; logger only receives text from the ID-based
 * lookup.
 */
class MisskeyAccountProvider2(private val serverName: String, private val logger: MyLogger) : KoinComponent {

    /**
     * Misskeyインスタンスを取得
     *
     * @return Misskeyインスタンス
     */
    @OptIn(ExperimentalStdlibApi::class)
    fun getMisskeyInstance(account: MisskeyAccount?): Misskey? {
        // A null account yields a null client rather than an exception.
        account ?: return null

        val clientSecret = account.clientSecret
        val accessToken = account.accessToken

        // clientSecretが空ならアクセストークンをそのまま利用する
        if (clientSecret.isEmpty()) {
            val postfix = "/api/"
            var serverName2 = serverName
            if (!serverName2.startsWith("https://")) {
                serverName2 = "https://${serverName2}"
            }
            if (!serverName2.endsWith(postfix)) {
                serverName2 = "${serverName2}$postfix"
            }
            if (!serverName2.endsWith("api/")) {
                serverName2 = "${serverName2}api/"
            }
            return Misskey(serverName2, accessToken)
        } else {
            // ダミーのClientSecretならアクセストークンをそのまま利用する
            if (clientSecret == DUMMY_MI_AUTH_CLIENT_SECRET) {
                var serverName2 = serverName
                if (!serverName2.startsWith("https://")) {
                    serverName2 = "https://${serverName2}"
                }
                val postfix = "/api/"
                if (!serverName2.endsWith(postfix)) {
                    serverName2 = "${serverName2}$postfix"
                }
                if (!serverName2.endsWith("api/")) {
                    serverName2 = "${serverName2}api/"
                }
                return Misskey(serverName2, accessToken)
            }
            // それ以外はアクセストークンとClientSecretのハッシュを16進文字列にして利用する
            var hashedAccessToken =
                MessageDigest.getInstance("SHA-256").digest((accessToken + clientSecret).toByteArray(Charsets.UTF_8)).toHexString()
            // 40桁に満たない場合は先頭を0で埋める
            while (hashedAccessToken.length < 40) {
                hashedAccessToken = "0$hashedAccessToken"
            }
            var serverName2 = serverName
            if (!serverName2.startsWith("https://")) {
                serverName2 = "https://${serverName2}"
            }
            if (!serverName2.endsWith("/api/")) {
                serverName2 = "${serverName2}/api/"
            }
            if (!serverName2.endsWith("api/")) {
                serverName2 = "${serverName2}api/"
            }
            return Misskey(serverName2, hashedAccessToken)
        }
    }

    /**
     * Client for calls made without a login, using the same URL normalization as the account
     * paths.
     */
    fun getMisskeyPublicInstance(): Misskey {
        var serverName2 = serverName
        if (!serverName2.startsWith("https://")) {
            serverName2 = "https://${serverName2}"
        }
        val postfix = "/api/"
        if (!serverName2.endsWith(postfix)) {
            serverName2 = "${serverName2}$postfix"
        }
        if (!serverName2.endsWith("api/")) {
            serverName2 = "${serverName2}api/"
        }
        return Misskey(serverName2, "")
    }

    /**
     * Koin resolves these on first access, not at construction.
     */
    private val accountRepository: AccountRepository by inject()
    private val accountProvider: AccountProvider by inject()

    /**
     * メインアカウントのMisskeyインスタンスを取得
     */
    private fun getMisskeyInstance(): Misskey? {
        // A main account on a Twitter instance returns null before the repository is queried.
        val mainAccountIdWIN = accountProvider.mainAccountIdWIN
        if (mainAccountIdWIN.instanceName.isTwitter) {
            return null
        }
        val account = accountRepository.getAccountByAccountId(mainAccountIdWIN) ?: return null
        // A stored account that is not a MisskeyAccount becomes null through the safe cast, and
        // the account overload then returns null.
        return getMisskeyInstance(account as? MisskeyAccount)
    }

    fun getMisskeyInstance(accountIdWIN: AccountIdWIN): Misskey? {
        // The default ID is only a marker: the main account is used instead, and the ID's own
        // fields are ignored.
        if (accountIdWIN.accountId.isDefaultAccountId()) {
            logger.dd { defaultAccountLabel() }
            return getMisskeyInstance()
        } else {
            val account = accountRepository.getAccountByAccountId(accountIdWIN)
            if (account != null) {
                logger.dd { describeAccount(account, accountIdWIN) }
            } else {
                // An unknown ID is logged as an error together with the ID, and no client is
                // built.
                logger.ee("指定されたアカウントがありませんでした[${accountIdWIN}]")
                return null
            }
            return getMisskeyInstance(account as? MisskeyAccount)
        }
    }

    companion object {
        const val DUMMY_MI_AUTH_CLIENT_SECRET = "MiAuthClientSecret"

        private fun describeAccount(account: TPAccount, accountIdWIN: AccountIdWIN): String {
            val screenName = account.screenName
            val instanceName = account.instanceName
            return "[@${screenName}@${instanceName}][$accountIdWIN]${if (account.legacyTokenSecret.isEmpty())
                " without clientSecret" else " with clientSecret"}"
        }

        private fun defaultAccountLabel() = "default"
    }
}
