/*
 * Supplies the fixed, build-specific values that shared code reads through FlavorConstants. These
 * cover which backends are offered, the names used for files, exports and app registration,
 * callback URIs for each service, and store links. Every property is a constant set at
 * construction. The three functions ignore their argument and return the same result for any
 * input.
 */
package app.config

import com.fennoria.auth_api.FlavorConstants
import com.fennoria.domain.ServiceType

class FlavorConstantsImpl : FlavorConstants {

    // サポートするサービス（バックエンド）の種別リスト
    override val supportServiceTypes = listOf(
        ServiceType.Mastodon,
        ServiceType.Misskey,
        ServiceType.Bluesky,
    )

    // クロスポスト機能の有効化
    override val enableCrossPost = true

    // 外部ファイル保存ディレクトリ名
    override val externalFileDirname = "TortaFen"

    // export 機能で使うアプリ名
    override val appNameForExportFile = "TortaFen"
    /**
     * The icon comes from the core module's resources rather than this module's.
     */
    override val launcherDrawableRes = com.fennoria.core.R.drawable.ic_launcher

    // Blueskyの via 名
    override val blueskyViaName = "TortaFen"

    // コールバックURL
    override val twitterCallbackUrl = "twzonepane://callback"
    override val twitterOAuth2CallbackUrl = "twzonepane2://callback2"
    override val twitterOAuth2ClientId = "xxx"

    // OAuth consumerKey
    override val twitterConsumerKey = ""
    override val mastodonAppName = "TortaFen"
    override val mastodonCallbackUrl = "tortafen://callback"
    override val misskeyAppName = "TortaFen"
    override val misskeyCallbackUrl = "zonepanemk://callback"
    override val blueskyOAuthClientId = "https://app.example/oauth/bluesky/client/client-metadata.json"
    override val blueskyCallbackUrl = "com.tortafen:/callback"

    override val taittsuuApiKey = ""

    // 外部ログファイル名
    override val externalLogFilename = "log_tortafen.txt"

    // Emoji Picker 4Tのマーケットへのリンク
    override val emojiPicker4TMarketUrl = "market://details?id=com.fennoria.emojipicker4t"

    // Google翻訳アプリのストアへのリンク
    override val googleTranslateAppStoreUrl = "market://details?id=com.google.android.apps.translate"
    override val storeName = "Google Play Store"

    // 自分のアプリのPlayStoreへのリンク
    override val appPlayStoreUrl = "https://play.google.com/store/apps/details?id=com.tortafen"

    // 他アプリのPlayStoreへのリンク用が以下
    /**
     * Callers append a package id, e.g. "com.tortafen" gives appPlayStoreUrl.
     */
    override val storeUrlHead = "https://play.google.com/store/apps/details?id="

    // LVCのstoreリンク
    override val lvcPlayStoreUrl = "https://play.google.com/store/apps/details?id=com.example.videocutter"

    /**
     * storeUrlHead plus this id gives exactly appPlayStoreUrl.
     */
    override val myPackageName = "com.tortafen"

    /**
     * The key is ignored, and every key gets the same result.
     */
    override fun getConsumerSecret(key: String): String {
        return ""
    }

    /**
     * This returns false for every name, so no account counts as DM-API enabled.
     */
    override fun isEnableDMAPI(name: String): Boolean {
        return false
    }

    /**
     * This likewise returns false for any name passed in.
     */
    override fun isEnableV2API(name: String): Boolean {
        return false
    }
}
