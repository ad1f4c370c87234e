/*
 * Supplies twitter4j clients. OAuth 1.0a clients come from OAuthUtil builders fed either the
 * credentials in preferences (default account) or the credentials of an account looked up by id.
 * OAuth 2.0 clients come from the account's stored access token. The token refresh checks the
 * account's expiry time, calls the token endpoint and persists the result through the injected
 * repository. The public OAuth 2.0 getter runs that refresh first and builds the client
 * afterwards, so the freshly stored token is what gets read.
 */
package com.fennoria.auth_impl

import android.content.Context

import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.auth_api.TwitterInstanceProvider
import com.fennoria.domain.AccountId
import com.fennoria.domain.TPAccount
import com.fennoria.shared_core.util.orMainAccountId

import jp.quasatro.util.MyLog

import twitter4j.OAuth2TokenProvider
import twitter4j.Twitter
import twitter4j.TwitterException
import twitter4j.TwitterFactory
import twitter4j.getV2Configuration
import twitter4j.conf.ConfigurationBuilder

import org.koin.core.component.KoinComponent

import org.koin.core.component.inject

class TwitterInstanceProviderImpl(
    private val context: Context
) : TwitterInstanceProvider, KoinComponent {
    private val accountRepository: AccountRepository by inject()
    private val flavorConstants: FlavorConstants by inject()

    private fun createTwitterInstance(builder: ConfigurationBuilder): Twitter {
        val configuration = builder.build()
        val factory = TwitterFactory(configuration)
        // The v2 API base URL is set on the same configuration object the factory was built with.
        configuration.getV2Configuration().baseURL = "https://api.twitter.com/2/"
        return factory.instance
    }

    /**
     * デフォルトのアカウントで取得する
     */
    override fun getTwitterInstance(): Twitter? {
        // Null when preferences lack a token or token secret.
        val builder = OAuthUtil.getTwitterConfigurationBuilder() ?: return null
        return createTwitterInstance(builder)
    }

    /**
     * アカウント指定で取得する
     *
     * @param accountId AccountId
     * @return Twitter
     */
    override fun getTwitterInstance(accountId: AccountId): Twitter {
        MyLog.dd("start")
        // A null lookup surfaces as TwitterException here, whereas the TPAccount overload throws
        // IllegalArgumentException.
        return getTwitterInstanceByAccountId(accountId) ?: throw TwitterException("cannot get twitter instance[$accountId]")
    }

    override fun getTwitterInstance(account: TPAccount): Twitter {
        return getTwitterInstanceByAccount(account) ?: throw IllegalArgumentException("cannot get twitter instance[$account]")
    }

    private fun getTwitterInstanceByAccount(account: TPAccount?): Twitter? {
        // A null account falls back to the credentials stored in preferences.
        if (account == null) {
            return getTwitterInstance()
        }
        val builder = OAuthUtil.getTwitterConfigurationBuilder(
            account.token,
            account.tokenSecret,
            account.consumerKey
        )
            ?: return null
        return createTwitterInstance(builder)
    }

    private fun getTwitterInstanceByAccountId(accountId: AccountId): Twitter? {
        // The default id uses the preferences credentials; any other id is resolved through a
        // freshly created repository.
        if (accountId.isDefaultAccountId()) {
            MyLog.dd("(default)")
            return getTwitterInstance()
        } else {
            // アカウント指定で取得
            val info = AccountRepositoryImpl(context).getAccountByAccountId(accountId.withTwitterInstance)
            if (info != null) {
                MyLog.dd("[" + info.screenName + "][" + accountId + "]")
                return getTwitterInstanceByAccount(info)
            } else {
                MyLog.ee("指定されたアカウントがありませんでした[$accountId]")
            }
        }
        // Reached only when the account lookup found nothing.
        return null
    }

    /**
     * You must call refreshOAuth2TokenIfExpired() method to refresh OAuth 2.0 token.
     *
     * @param accountId AccountId
     * @return Twitter
     */
    private fun getTwitterOAuth2Instance(accountId: AccountId): Twitter {
        MyLog.dd("start")
        return getTwitterOAuth2InstanceByAccountId(accountId)
            ?: throw IllegalArgumentException("cannot get twitter instance[$accountId]")
    }

    /**
     * Uses the stored access token as is, without any expiry check.
     */
    private fun getTwitterOAuth2Instance(account: TPAccount): Twitter {
        val builder = OAuthUtil.getTwitterOAuth2ConfigurationBuilder(account.oauth2AccessToken)
        return createTwitterInstance(builder)
    }

    private fun getTwitterOAuth2InstanceByAccountId(accountId: AccountId): Twitter? {
        // アカウント指定で取得
        val info = AccountRepositoryImpl(context)
            .getAccountByAccountId(accountId.orMainAccountId().withTwitterInstance)
        if (info != null) {
            MyLog.dd("[" + info.screenName + "][" + accountId + "]")
            return getTwitterOAuth2Instance(info)
        } else {
            MyLog.ee("指定されたアカウントがありませんでした[$accountId]")
        }

        return null
    }

    /**
     * OAuth2使用APIの呼び出しのためにTwitterインスタンスを取得する（トークンの有効期限が近い場合はリフレッシュする）
     *
     * @param accountId AccountId
     * @return Twitter
     */
    override fun getTwitterOAuth2InstanceWithTokenRefreshIfExpired(accountId: AccountId): Twitter {
        // トークン期限切れの場合はリフレッシュ
        if (refreshOAuth2TokenIfExpired(accountId)) {
            MyLog.dd("トークンリフレッシュ完了")
        }
        // Built after the refresh so the lookup reads the token the refresh just saved.
        return getTwitterOAuth2Instance(accountId)
    }

    override fun refreshOAuth2TokenIfExpired(accountId: AccountId, force: Boolean): Boolean {
        // Serializes refreshes on this provider: a second caller waits, then reloads the account
        // after the first caller has saved the new expiry, and normally returns false.
        synchronized(this) {
            val account = accountRepository.getAccountByAccountId(accountId.withTwitterInstance)
                ?: throw TwitterException("cannot get account ($accountId)")

            // Accounts without OAuth 2.0 info throw instead of returning false.
            if (!account.hasOAuth2Info) {
                throw TwitterException("No OAuth 2.0 PKCE info")
            }

            if (!force) {
                val now = System.currentTimeMillis()
                // Both times are truncated to seconds. Example: expiry 1,000,600,000 ms and now
                // 1,000,000,000 ms give 600 s remaining; 600 − 300 = 300 ≥ 0, so there is no
                // refresh. With 200 s left, the token is refreshed, meaning a refresh happens
                // inside the last five minutes.
                val remainingSec = account.oauth2ExpiredAt!!/1000 - now/1000
                MyLog.dd("トークン 残り時間[${remainingSec}sec]")
                if (0 <= remainingSec - 60*5) {
                    MyLog.dd("期限が超過していないのでトークンリフレッシュ不要")
                    return false
                }
            } else {
                MyLog.dd("強制リフレッシュなので有効期限の判定をスキップ")
            }

            val refreshToken = account.oauth2RefreshToken!!
            MyLog.dd("トークンリフレッシュ開始")
            val configuration = ConfigurationBuilder().build()
            val tokenProvider = OAuth2TokenProvider(configuration)
            try {
                val result = tokenProvider.refreshToken(flavorConstants.twitterOAuth2ClientId, refreshToken)
                // The new token data is stored under the caller's original accountId.
                accountRepository.updateAccountOAuth2Info(accountId, result)
                MyLog.dd("トークンリフレッシュ完了")
                return true
            } catch (e: TwitterException) {
                MyLog.ww("refresh に失敗したので再認証させるために認証情報をクリアする")
                accountRepository.updateAccountOAuth2Info(accountId, null)
                throw e
            }
        }
    }
}
