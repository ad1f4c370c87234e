package app.config

import com.fennoria.auth_api.FlavorConstants
import com.fennoria.domain.ServiceType

/**
 * Fixed per-flavor values handed to shared code through FlavorConstants; every getter returns a
 * constant, so nothing here depends on runtime state.
 */
class FlavorConstantsImpl : FlavorConstants {

    // サポートするサービス（バックエンド）の種別リスト
    private val supportedServiceTypes = listOf(
        ServiceType.Mastodon,
        ServiceType.Misskey,
        ServiceType.Bluesky,
    )

    // クロスポスト機能の有効化
    private val enableCrossPost = true

    // 外部ファイル保存ディレクトリ名
    private val externalFileDirname = "TortaFen"

    // export 機能で使うアプリ名
    private val appNameForExportFile = "TortaFen"

    // Blueskyの via 名
    private val blueskyViaName = "TortaFen"

    // コールバックURL
    private val twitterCallbackUrl = "twzonepane://callback"
    /**
     * The OAuth1 and OAuth2 callbacks use different schemes, so each redirect reaches its own
     * handler.
     */
    private val twitterOAuth2CallbackUrl = "twzonepane2://callback2"
    private val twitterOAuth2ClientId = "xxx"

    // OAuth consumerKey
    private val twitterConsumerKey = ""
    /**
     * Each service has its own callback scheme, so a redirect from one login flow is never taken
     * for another.
     */
    private val mastodonAppName = "TortaFen"
    private val mastodonCallbackUrl = "tortafen://callback"
    private val misskeyAppName = "TortaFen"
    private val misskeyCallbackUrl = "zonepanemk://callback"
    /**
     * Bluesky OAuth uses a URL to a client metadata document as its client id, not an opaque
     * string.
     */
    private val blueskyOAuthClientId = "https://app.example/oauth/bluesky/client/client-metadata.json"
    private val blueskyCallbackUrl = "com.tortafen:/callback"

    /**
     * Left empty, like the Twitter consumer key; callers get an empty string, not null.
     */
    private val taittsuuApiKey = ""

    // 外部ログファイル名
    private val externalLogFilename = "log_tortafen.txt"

    // Emoji Picker 4Tのマーケットへのリンク
    private val emojiPicker4TMarketUrl = "market://details?id=com.fennoria.emojipicker4t"

    // Google翻訳アプリのストアへのリンク
    private val googleTranslateAppStoreUrl = "market://details?id=com.google.android.apps.translate"
    /**
     * Shown to the user as the store name, so it must match the store the links below open.
     */
    private val storeName = "Google Play Store"

    // 自分のアプリのPlayStoreへのリンク
    private val appPlayStoreUrl = "https://play.google.com/store/apps/details?id=com.tortafen"

    // 他アプリのPlayStoreへのリンク用が以下
    private val storeUrlHead = "https://play.google.com/store/apps/details?id="

    // LVCのstoreリンク
    private val lvcPlayStoreUrl = "https://play.google.com/store/apps/details?id=com.example.videocutter"

    /**
     * The same name as the directory, via and app names; change them together if the app is
     * renamed.
     */
    override fun getAppNameForExportFile(): String {
        return appNameForExportFile
    }

    override fun getAppPlayStoreUrl(): String {
        return appPlayStoreUrl
    }

    override fun getBlueskyCallbackUrl(): String {
        return blueskyCallbackUrl
    }

    override fun getBlueskyOAuthClientId(): String {
        return blueskyOAuthClientId
    }

    override fun getBlueskyViaName(): String {
        return blueskyViaName
    }

    /**
     * Returns an empty string for every key, whatever key is passed.
     */
    override fun getConsumerSecret(key: String): String {
        return ""
    }

    override fun getEmojiPicker4TMarketUrl(): String {
        return emojiPicker4TMarketUrl
    }

    override fun getEnableCrossPost(): Boolean {
        return enableCrossPost
    }

    override fun getExternalFileDirname(): String {
        return externalFileDirname
    }

    override fun getExternalLogFilename(): String {
        return externalLogFilename
    }

    override fun getGoogleTranslateAppStoreUrl(): String {
        return googleTranslateAppStoreUrl
    }

    override fun getLvcPlayStoreUrl(): String {
        return lvcPlayStoreUrl
    }

    override fun getMastodonAppName(): String {
        return mastodonAppName
    }

    override fun getMastodonCallbackUrl(): String {
        return mastodonCallbackUrl
    }

    override fun getMisskeyAppName(): String {
        return misskeyAppName
    }

    override fun getMisskeyCallbackUrl(): String {
        return misskeyCallbackUrl
    }

    /**
     * Must match the id in appPlayStoreUrl, or the store link opens a different app.
     */
    override fun getMyPackageName(): String {
        return "com.tortafen"
    }

    override fun getStoreName(): String {
        return storeName
    }

    /**
     * Callers append a package id, e.g. "com.tortafen" gives appPlayStoreUrl.
     */
    override fun getStoreUrlHead(): String {
        return storeUrlHead
    }

    /**
     * The order of this list is the order callers see.
     */
    override fun getSupportServiceTypes(): List<ServiceType> {
        return supportedServiceTypes
    }

    override fun getTaittsuuApiKey(): String {
        return taittsuuApiKey
    }

    override fun getTwitterCallbackUrl(): String {
        return twitterCallbackUrl
    }

    override fun getTwitterConsumerKey(): String {
        return twitterConsumerKey
    }

    override fun getTwitterOAuth2CallbackUrl(): String {
        return twitterOAuth2CallbackUrl
    }

    override fun getTwitterOAuth2ClientId(): String {
        return twitterOAuth2ClientId
    }

    /**
     * The DM API is off for every name passed in.
     */
    override fun isEnableDMAPI(name: String): Boolean {
        return false
    }

    /**
     * The v2 API is off for every name passed in.
     */
    override fun isEnableV2API(name: String): Boolean {
        return false
    }
}
