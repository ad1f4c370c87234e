/*
 * Declares the values that differ between build flavors: display names, store links, service
 * client ids, keys, callback URLs and which services are supported. Two members have default
 * getters derived from other members.
 */
package com.fennoria.auth_api

import com.fennoria.domain.ServiceType

interface FlavorConstants {
    /**
     * By default appName returns blueskyViaName, unless an implementation overrides it.
     */
    val appName: String
        get() = blueskyViaName
    val appNameForExportFile: String
    val appPlayStoreUrl: String
    val launcherDrawableRes: Int
    val blueskyViaName: String

    val twitterOAuth2ClientId: String

    val twitterOAuth2CallbackUrl: String
    val twitterConsumerKey: String
    /**
     * The secret is looked up by consumer key, so a flavor can hold more than one key pair.
     */
    fun getConsumerSecret(consumerKey: String): String

    fun isEnableV2API(consumerKey: String): Boolean
    fun isEnableDMAPI(consumerKey: String): Boolean
    /**
     * Defaults to the V2 check applied to this flavor's own twitterConsumerKey.
     */
    val isEnableV2APIDefaultConsumeKey: Boolean
        get() = isEnableV2API(twitterConsumerKey)
    val twitterCallbackUrl: String
    val mastodonAppName: String
    val mastodonCallbackUrl: String
    val misskeyAppName: String
    val misskeyCallbackUrl: String

    val myPackageName: String

    val externalFileDirname: String  // export 時のファイル出力先
    val externalLogFilename: String

    val blueskyOAuthClientId: String
    val blueskyCallbackUrl: String

    val taittsuuApiKey: String

    //region Build Flavor の差分吸収用
    val storeName: String
    val storeUrlHead: String
    val emojiPicker4TMarketUrl: String
    val googleTranslateAppStoreUrl: String
    val lvcPlayStoreUrl: String
    val enableCrossPost: Boolean
    //endregion

    /* サポートするサービスタイプ */
    val supportServiceTypes: List<ServiceType>
}
