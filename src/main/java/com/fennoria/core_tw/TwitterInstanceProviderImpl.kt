/*
 * Builds twitter4j Twitter clients, either from the OAuth 1.0a credentials of a TwitterAccount or
 * from a stored OAuth 2.0 access token, and refreshes that token when it is close to expiry.
 * Account lookups go through the injected AccountRepository, and configuration builders come from
 * OAuthUtil. Every client passes through createTwitterInstance, which points the v2 API at a fixed
 * base URL. The refresh writes new token data back through the repository and runs before the
 * OAuth 2.0 client is built, so the client carries the current token.
 */
package com.fennoria.core_tw

import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.auth_api.TwitterInstanceProvider
import com.fennoria.core.util.orMainAccountId
import com.fennoria.domain.AccountId
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TwitterAccount

import jp.quasatro.util.MyLog

import kotlinx.datetime.Clock

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import twitter4j.OAuth2TokenProvider
import twitter4j.Twitter
import twitter4j.TwitterException
import twitter4j.TwitterFactory
import twitter4j.v2Configuration
import twitter4j.conf.ConfigurationBuilder

class TwitterInstanceProviderImpl : KoinComponent, TwitterInstanceProvider {
    private val accountRepository by inject<AccountRepository>()
    private val flavorConstants by inject<FlavorConstants>()

    /**
     * The v2 base URL is set on the built configuration after the factory is created but before
     * its instance is requested.
     */
    private fun createTwitterInstance(builder: ConfigurationBuilder): Twitter {
        val configuration = builder.build()
        return TwitterFactory(configuration).also {
            configuration.v2Configuration.baseURL = "https://api.twitter.com/2/"
        }.instance
    }

    /**
     * Returns null when OAuthUtil supplies no default configuration builder; the account-based
     * lookups fall back to this for the default account.
     */
    override fun getTwitterInstance(): Twitter? {
        val builder = OAuthUtil.getTwitterConfigurationBuilder() ?: return null
        return createTwitterInstance(builder)
    }

    /**
     * Accounts that are not a TwitterAccount get the default client, and a null result surfaces as
     * IllegalArgumentException.
     */
    override fun getTwitterInstance(account: TPAccount): Twitter {
        return getTwitterInstanceByAccount(account) ?: throw IllegalArgumentException("cannot get twitter instance[$account]")
    }

    // アカウントIDを指定してTwitterインスタンスを取得する（未指定の場合はデフォルトアカウント）
    override fun getTwitterInstance(accountId: AccountId): Twitter {
        MyLog.dd("start")
        // Unlike the TPAccount overload, a missing client here is reported as TwitterException.
        return getTwitterInstanceByAccountId(accountId) ?: throw TwitterException("cannot get twitter instance[$accountId]")
    }

    @Throws(TwitterException::class)
    override fun getTwitterOAuth2InstanceWithTokenRefreshIfExpired(accountId: AccountId): Twitter {
        // The refresh uses the main account when the id is unset, which is the same id the OAuth
        // 2.0 lookup resolves, so the token that is checked is the one the client receives.
        if (refreshOAuth2TokenIfExpired(accountId.orMainAccountId())) {
            MyLog.dd("トークンリフレッシュ完了")
        }
        return getTwitterOAuth2Instance(accountId)
    }

    // アカウントIDを指定してTwitterインスタンスを取得する（未指定の場合はデフォルトアカウント）
    private fun getTwitterOAuth2Instance(accountId: AccountId): Twitter {
        MyLog.dd("start")
        return getTwitterOAuth2InstanceByAccountId(accountId) ?: throw IllegalArgumentException("cannot get twitter instance[$accountId]")
    }

    private fun getTwitterInstanceByAccount(account: TPAccount?): Twitter? {
        return if (account is TwitterAccount) {
            // The early return yields null from the whole method when no configuration can be
            // built from these credentials.
            val builder = OAuthUtil.getTwitterConfigurationBuilder(
                account.token,
                account.tokenSecret,
                account.consumerKey,
                account.twitterCookie
            ) ?: return null
            createTwitterInstance(builder)
        } else {
            getTwitterInstance()
        }
    }

    private fun getTwitterInstanceByAccountId(accountId: AccountId): Twitter? {
        if (accountId.isDefaultAccountId) {
            MyLog.dd("(default)")
            return getTwitterInstance()
        }

        val account = accountRepository.getAccountByAccountId(accountId.withTwitterInstance)
            ?: run {
                MyLog.ee("指定されたアカウントがありませんでした[$accountId]")
                return null
            }
        MyLog.dd("[${account.screenName}][$accountId]")
        return getTwitterInstanceByAccount(account)
    }

    private fun getTwitterOAuth2InstanceByAccountId(accountId: AccountId): Twitter? {
        val account = accountRepository.getAccountByAccountId(accountId.orMainAccountId().withTwitterInstance)
            ?: run {
                MyLog.ee("指定されたアカウントがありませんでした[$accountId]")
                return null
            }
        MyLog.dd("[${account.screenName}][$accountId]")

        // The cast throws ClassCastException when the stored account is not a TwitterAccount.
        return getTwitterOAuth2Instance(account as TwitterAccount)
    }

    private fun getTwitterOAuth2Instance(account: TwitterAccount): Twitter {
        val builder = OAuthUtil.getTwitterOAuth2ConfigurationBuilder(account.oauth2AccessToken)
        return createTwitterInstance(builder)
    }

    @Suppress("SameParameterValue")
    @Throws(TwitterException::class)
    override fun refreshOAuth2TokenIfExpired(accountId: AccountId, isForceRefresh: Boolean): Boolean {
        // Locking on this provider stops concurrent callers from spending the same refresh token
        // twice; a waiting caller then re-reads the account and sees whatever the first caller
        // stored.
        synchronized(this) {
            val account = accountRepository.getAccountByAccountId(accountId.withTwitterInstance)
                ?: throw TwitterException("cannot get account ($accountId)")
            if (account !is TwitterAccount) {
                throw TwitterException("cannot get account ($accountId)")
            }
            if (!account.hasOAuth2Info) {
                throw TwitterException("No OAuth 2.0 PKCE info")
            }

            if (isForceRefresh) {
                MyLog.dd("強制リフレッシュなので有効期限の判定をスキップ")
            } else {
                // 有効期限切れなら更新する
                val now = Clock.System.now().toEpochMilliseconds()
                // Both times are cut to whole seconds before they are subtracted; the !! throws if
                // no expiry is stored.
                val diffSec = (account.oauth2ExpiredAt!! / 1000 - now / 1000)
                MyLog.dd("トークン 残り時間[${diffSec}sec]")

                // 5分以内ならリフレッシュする
                val margin = 5 * 60 // 秒
                // With the 300-second margin, a token 400 seconds from expiry gives 100 and is
                // kept, while one 200 seconds away gives -100 and is refreshed, as is an already
                // expired one.
                if (diffSec - margin >= 0) {
                    MyLog.dd("期限が超過していないのでトークンリフレッシュ不要")
                    return false
                }
            }

            val requireNotNull = account.oauth2RefreshToken!!
            MyLog.dd("トークンリフレッシュ開始")
            val configurationBuilder = ConfigurationBuilder()
            val c = configurationBuilder.build()
            val oAuth2TokenProvider = OAuth2TokenProvider(c)
            // On failure the stored OAuth 2.0 fields are wiped so the user has to sign in again,
            // and the exception is rethrown.
            val oauth2Token = try {
                oAuth2TokenProvider.refreshToken(flavorConstants.twitterOAuth2ClientId, requireNotNull)
            } catch (e: TwitterException) {
                MyLog.ww("refresh に失敗したので再認証させるために認証情報をクリアする")
                accountRepository.updateAccountOAuth2Info(accountId, null, null, null, null)
                throw e
            }

            // 更新
            var oauth2AccessToken: String? = null
            var oauth2RefreshToken: String? = null
            var oauth2Scope: String? = null
            var oauth2ExpiredAt: Long? = null
            try {
                oauth2AccessToken = oauth2Token?.accessToken
                oauth2RefreshToken = oauth2Token?.refreshToken
                oauth2Scope = oauth2Token?.scope
                // expiresIn is in seconds, so 7200 stores an expiry two hours from now in epoch
                // milliseconds; a null token leaves all four values null.
                oauth2ExpiredAt = oauth2Token?.let {
                    Clock.System.now().toEpochMilliseconds() + (it.expiresIn * 1000)
                }
            } catch (e: TwitterException) {
                MyLog.ww("refresh に失敗したので再認証させるために認証情報をクリアする")
                accountRepository.updateAccountOAuth2Info(accountId, null, null, null, null)
                throw e
            }
            try {
                // Only a successful write returns true, which tells callers that a refresh
                // actually happened.
                accountRepository.updateAccountOAuth2Info(
                    accountId,
                    oauth2AccessToken, oauth2RefreshToken, oauth2Scope, oauth2ExpiredAt
                )
                MyLog.dd("トークンリフレッシュ完了")
                return true
            } catch (e: TwitterException) {
                MyLog.ww("refresh に失敗したので再認証させるために認証情報をクリアする")
                accountRepository.updateAccountOAuth2Info(accountId, null, null, null, null)
                throw e
            }
        }
    }
}
