/*
 * Builds twitter4j ConfigurationBuilder objects for application-only OAuth2 or for user auth. The
 * no-argument overload reads the token, secret, consumer key and cookie from the current PrefUtil2
 * store and passes them on. The four-argument form returns null when the token or the secret is
 * missing. With a cookie it sets cookie and bearer-token auth; without one it sets OAuth consumer
 * and access credentials. Every user-auth builder stores JSON, turns on alt text and extended
 * tweet mode, and sends REST calls to the 1.1 base URL.
 */
package com.fennoria.core_tw

import com.fennoria.android_core.util.SharedTwitterConsumerKeyUtil
import com.fennoria.common.config.PrefUtil2
import jp.quasatro.util.MyLog
import twitter4j.conf.ConfigurationBuilder
import twitter4j.conf.setBearerToken
import twitter4j.conf.setCookie

object OAuthUtil {
    private fun getCurrentConsumerKey(): String {
        // 現在のコンシューマキーを取得
        return SharedTwitterConsumerKeyUtil.getCurrentConsumerKey()
    }

    /**
     * A null token is only logged, and the builder is still returned with a null access token.
     */
    fun getTwitterOAuth2ConfigurationBuilder(accessToken: String?): ConfigurationBuilder {
        if (accessToken == null) {
            MyLog.ee("accessToken is null")
        }

        return ConfigurationBuilder().apply {
            setOAuthConsumerKey("dummy")
            setOAuthConsumerSecret("dummy")
            setOAuth2TokenType("dummy")
            setOAuth2AccessToken(accessToken)
            setApplicationOnlyAuthEnabled(true)
            setJSONStoreEnabled(true)
        }
    }

    fun getTwitterConfigurationBuilder(): ConfigurationBuilder? {
        return getTwitterConfigurationBuilder(PrefUtil2.getCurrent())
    }

    private fun getTwitterConfigurationBuilder(helper: PrefUtil2): ConfigurationBuilder? {
        val oauthToken = helper.getString("TwitterToken", null)
        val oauthTokenSecret = helper.getString("TwitterTokenSecret", null)
        val consumerKey = helper.getString("TwitterConsumerKey", null)
        val cookie = helper.getString("TwitterCookie", null)
        MyLog.dd("oauthToken=${if (oauthToken == null) "null" else "valid"}, cookie=" + if (cookie == null) "null" else "valid")
        return getTwitterConfigurationBuilder(oauthToken, oauthTokenSecret, consumerKey, cookie)
    }

    fun getTwitterConfigurationBuilder(
        oauthToken: String?,
        oauthTokenSecret: String?,
        consumerKey: String?,
        cookie: String?,
    ): ConfigurationBuilder? {
        if (oauthToken == null) {
            MyLog.ee("OAuthToken is null")
            return null
        }
        if (oauthTokenSecret == null) {
            MyLog.ee("OAuthTokenSecret is null")
            return null
        }

        // When a cookie is present, consumerKey is not used at all.
        return ConfigurationBuilder().apply {
            if (cookie != null) {
                setCookie(cookie)
                setBearerToken(
                    "YOUR_BEARER_TOKEN"
                )
            } else {
                // アクセストークン発行時に使用したコンシューマキー(指定されなければ現在のキー)
                val usedConsumerKey = consumerKey ?: getCurrentConsumerKey()
                setOAuthConsumerKey(usedConsumerKey)
                // The secret is looked up with the same key chosen above, so the key and secret
                // set here always belong together.
                setOAuthConsumerSecret(SharedTwitterConsumerKeyUtil.getConsumerSecret(usedConsumerKey))
                setOAuthAccessToken(oauthToken)
                setOAuthAccessTokenSecret(oauthTokenSecret)
            }
            setJSONStoreEnabled(true)
            setIncludeExtAltTextEnabled(true)
            setTweetModeExtended(true)

            //--------------------------------------------------------------------------------
            // 以下は x.com 用、以下をセットすると api.x.com にアクセスするようになる
            //--------------------------------------------------------------------------------
            setRestBaseURL("https://api.x.com/1.1/")
        }
    }
}
