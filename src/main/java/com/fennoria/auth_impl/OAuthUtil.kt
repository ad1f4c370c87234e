/*
 * Builds twitter4j configuration builders. Flavor constants injected through Koin supply the
 * default consumer key, the consumer secrets and the list of allowed keys. For user-token clients,
 * the no-argument and preferences overloads read the token, secret and consumer key from shared
 * preferences and hand them to the explicit overload, which validates them and fills the builder.
 * A separate builder carries only an OAuth 2.0 access token. The key check compares the stored
 * consumer key against the allowed keys.
 */
package com.fennoria.auth_impl

import android.content.SharedPreferences

import com.fennoria.auth_api.FlavorConstants
import com.fennoria.common.util.PrefUtil

import jp.quasatro.util.MyLog

import twitter4j.conf.ConfigurationBuilder

import org.koin.core.component.KoinComponent

import org.koin.core.component.inject

object OAuthUtil : KoinComponent {
    private val flavorConstants: FlavorConstants by inject()

    private fun getCurrentConsumerKey(): String {
        return flavorConstants.twitterConsumerKey
    }

    /**
     * A null preferences object is logged and yields null; missing stored strings are passed on as
     * nulls so the explicit overload decides the outcome.
     */
    private fun getTwitterConfigurationBuilder(pref: SharedPreferences?): ConfigurationBuilder? {
        return if (pref == null) {
            MyLog.e("getTwitterConfigurationBuilder: pref is null")
            null
        } else getTwitterConfigurationBuilder(
            pref.getString("TwitterToken", null),
            pref.getString("TwitterTokenSecret", null),
            pref.getString("TwitterConsumerKey", null)
        )
    }

    fun getTwitterConfigurationBuilder(): ConfigurationBuilder? {
        return getTwitterConfigurationBuilder(PrefUtil.getSharedPreferences())
    }

    /**
     * Returns null when the token or token secret is missing. A null consumer key falls back to
     * the flavor's current key, and the secret is looked up for the key actually used so that key
     * and secret always match.
     */
    fun getTwitterConfigurationBuilder(
        token: String?,
        tokenSecret: String?,
        consumerKey: String?
    ): ConfigurationBuilder? {
        if (token == null) {
            MyLog.ee("OAuthToken is null")
            return null
        }
        if (tokenSecret == null) {
            MyLog.ee("OAuthTokenSecret is null")
            return null
        }
        val builder = ConfigurationBuilder()
        var consumerKeyToUse = consumerKey
        if (consumerKeyToUse == null) {
            consumerKeyToUse = getCurrentConsumerKey()
        }
        builder.setOAuthConsumerKey(consumerKeyToUse)
        builder.setOAuthConsumerSecret(flavorConstants.getConsumerSecret(consumerKeyToUse))
        builder.setOAuthAccessToken(token)
        builder.setOAuthAccessTokenSecret(tokenSecret)
        // The JSON store, extended alt text and extended tweet mode are enabled on every
        // user-token builder.
        builder.setJSONStoreEnabled(true)
        builder.setIncludeExtAltTextEnabled(true)
        builder.setTweetModeExtended(true)
        return builder
    }

    /**
     * Never returns null: a null access token is only logged and still set on the builder, which
     * has application-only auth enabled so requests carry the bearer token.
     */
    fun getTwitterOAuth2ConfigurationBuilder(accessToken: String?): ConfigurationBuilder {
        if (accessToken == null) {
            MyLog.ee("accessToken is null")
        }
        val builder = ConfigurationBuilder()
        builder.setOAuthConsumerKey("dummy")
        builder.setOAuthConsumerSecret("dummy")
        builder.setOAuth2TokenType("dummy")
        builder.setOAuth2AccessToken(accessToken)
        builder.setApplicationOnlyAuthEnabled(true)
        builder.setJSONStoreEnabled(true)
        return builder
    }

    /**
     * Prefに保存されたConsumer Keyが許可されたキーのいずれかと一致するかどうかを判定する
     *
     * @return true: 一致、false: 不一致
     */
    fun isValidConsumerKey(): Boolean {
        val pref = PrefUtil.getSharedPreferences()

        // Without a stored consumer key, the check is false.
        val oldConsumerKey = pref.getString("TwitterConsumerKey", null)
            ?: return false

        // 現在のキーの一覧を取得
        val keyList: ArrayList<String> = ArrayList(listOf(*flavorConstants.allTwitterConsumerKeys))

        // 一時キーも許可
        val temporaryKey = pref.getString("TemporaryConsumerKey", null)
        if (temporaryKey != null) {
            keyList.add(temporaryKey)
        }
        // Exact string match, so one key that matches the flavor list or the temporary key is
        // enough.
        return keyList.contains(oldConsumerKey)
    }
}
