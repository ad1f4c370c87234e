/*
 * Holds the app's persisted settings in one singleton. Most entries are ConfigValue objects that
 * pair a default with a preference key, and the key strings often differ from the property names.
 * Other settings skip ConfigValue and read PrefUtil2.current on every access. Changes to
 * ConfigValue entries are written back only through explicit save helpers such as saveBooleanValue
 * and saveIntValue. Enum-backed settings are stored as raw ints or strings and converted back by
 * getters below. Koin is used only to resolve the EditionDetector, which picks a per-edition
 * default for the top ad area.
 */
package com.fennoria.core.config

import com.fennoria.common.VolumeKeyFunction
import com.fennoria.common.config.PrefUtil2
import com.fennoria.shared_core.DownloadFilenameType
import com.fennoria.core.MoviePlayerTrackSelectionMode
import com.fennoria.core.TapMenuButtonConfigRepository
import com.fennoria.core.api.EditionDetector
import com.fennoria.core.util.DailyCounterConfig
import com.fennoria.domain.CloudTranslationProviderType
import com.fennoria.domain.DraftFilter
import com.fennoria.domain.Edition
import com.fennoria.domain.LocaleConfig
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain.ScrollPosTypeForGapFetch
import com.fennoria.domain.ScrollPosTypeForNewFetch
import com.fennoria.domain.ServiceType
import com.fennoria.domain.SharePattern
import com.fennoria.domain.SideMenuBackgroundImageConfig
import com.fennoria.domain.ThumbnailLayoutType

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import jp.quasatro.util.ConfigValue
import jp.quasatro.util.loadBooleanValue
import jp.quasatro.util.saveBooleanValue
import jp.quasatro.util.saveIntValue

/**
 * Extends KoinComponent so that isTopAdAreaMode can resolve EditionDetector with inject() inside a
 * getter.
 */
object TPConfig2: KoinComponent {

    /**
     * Read and written only by getLastRevision and saveLastRevision below.
     */
    private const val CONFIG_KEY_LAST_REVISION = "LastRevision"

    /////////////////////////////////////////////////////////////
    //■■■ 表示関連設定      ■■■
    /////////////////////////////////////////////////////////////
    val swipeRefreshTriggerDistanceDip = ConfigValue(32, "SwipeRefreshTriggerDistanceDip")
    val enablePullToRefresh = ConfigValue(true, "EnablePullToRefresh")
    val fontSize = ConfigValue(100, "FontSize")
    val lineSpacing = ConfigValue(0, "LineSpacing")
    val thumbnailLayoutType = ConfigValue(ThumbnailLayoutType.TwitterOfficialAppNew.rawValue, "ThumbnailLayoutType")
    /**
     * The key is "OnePhotoSize", not the property name, so renaming the key string would leave
     * values already saved under the old key unread.
     */
    val singlePhotoSizePercent = ConfigValue(999, "OnePhotoSize")
    val multiPhotoSizePercent = ConfigValue(50, "PhotoSize")
    val displayAllImagesAsBlur = ConfigValue(false, "DisplayAllImagesAsBlur")
    val displaySensitiveImagesAsBlur = ConfigValue(true, "DisplaySensitiveImagesAsBlur")
    val useRoundedThumbnail = ConfigValue(true, "UseRoundedThumbnail")
    /**
     * Stored under the short key "ThumbSize". Keep the key unchanged when renaming the property.
     */
    val thumbnailSizeDip = ConfigValue(48, "ThumbSize")
    val showReplyUserThumbnail = ConfigValue(true, "ShowReplyUserThumbnail")
    val boldName = ConfigValue(false, "BoldName")
    val showMutualIcon = ConfigValue(false, "ShowMutualIcon")
    val showSourceApp = ConfigValue(true, "ShowSourceApp")
    val hideMyNumbers = ConfigValue(false, "HideMyNumbers")
    val hideOtherNumbers = ConfigValue(false, "HideOtherNumbers")
    /**
     * A free-form string rather than an enum. showTwitterEmoji at the end of this object compares
     * it against the literal "Device".
     */
    val emojiSize = ConfigValue("Medium", "EmojiSize")
    val enableAnimationEmoji = ConfigValue(true, "EnableAnimationEmoji")
    val emojiAnimationDuration = ConfigValue(5000, "EmojiAnimationDuration")
    val disableImageHardwareRendering = ConfigValue(false, "DisableImageHardwareRendering")
    /**
     * A compile-time constant, not a ConfigValue, so it is never stored in or read from
     * preferences, unlike InitialMaxLinesOfBodyText on the next line.
     */
    const val initialMaxLinesOfBodyTextNotEllipsis = 99999
    val initialMaxLinesOfBodyText = ConfigValue(12, "InitialMaxLinesOfBodyText")
    val useAutoPager = ConfigValue(true, "UseAutoPager")
    val useBackToTimeline = ConfigValue(true, "UseBackToTimeline")
    val enableFastScroll = ConfigValue(false, "EnableFastScroll")
    val quoteTweetType = ConfigValue("QuoteTweet", "QuoteTweetType")
    val useImageAlphaAnimation = ConfigValue(false, "UseImageAlphaAnimation")
    val useSnackbarForLikeRTNotice = ConfigValue(true, "UseSnackbarForLikeRTNotice")
    val showTweetConfirmDialog = ConfigValue(true, "ShowTweetConfirmDialog")
    val publishButtonOnBottom = ConfigValue(true, "PublishButtonOnBottom")
    val visibilityButtonOnBottom = ConfigValue(false, "VisibilityButtonOnBottom")
    val showTabIcon = ConfigValue(true, "ShowTabIcon")
    val showAccountOnTitle = ConfigValue(true, "ShowAccountOnTitle")
    val showAccountNameOnTitle = ConfigValue(false, "ShowAccountNameOnTitle")
    val showAccountIconOnTitle = ConfigValue(true, "ShowAccountIconOnTitle")
    val showUnreadCountOnRightOfTitle = ConfigValue(false, "ShowUnreadCountOnRightOfTitle")
    val enableAutoHideToolbar = ConfigValue(true, "EnableAutoHideToolbar")
    val setReadAfterShown = ConfigValue(false, "SetReadAfterShown")
    val showRemainTweetLength = ConfigValue(true, "ShowRemainTweetLength")
    val isCustomEmojiPickerOneTapMode = ConfigValue(true, "CustomEmojiPickerOneTapMode")
    val isCustomEmojiPickerAnimationEnabled = ConfigValue(true, "CustomEmojiPickerAnimationEnabled")
    val isCustomEmojiPickerEnableImeOnStartup = ConfigValue(true, "CustomEmojiPickerEnableImeOnStartup")
    val showLinkArea = ConfigValue(true, "ShowLinkArea")
    val showTimelineQuoteCount = ConfigValue(true, "ShowTimelineQuoteCount")
    val showPinnedTweets = ConfigValue(true, "ShowPinnedTweets")
    val wrapNameLine = ConfigValue(true, "WrapNameLine")
    val showFollowCountOnTL = ConfigValue(false, "ShowFollowCountOnTL")
    /**
     * This key and the next start with a lowercase letter, unlike most keys here. Preference keys
     * are matched exactly, so the casing must be kept.
     */
    val showRTOnTop = ConfigValue(true, "showRTOnTop")
    val showServerInfo = ConfigValue(true, "showServerInfo")
    val ignoreUnsupportedMfm = ConfigValue(true, "IgnoreUnsupportedMfm")
    val enableMisskeyReplyMention = ConfigValue(true, "EnableMisskeyReplyMention")
    val alwaysShowAfterComposedBannerAd = ConfigValue(false, "AlwaysShowAfterComposedBannerAd")
    val dailyInterstitialAdImpCount = DailyCounterConfig("DailyInterstitialAdImpCount")
    /**
     * A Float percentage held separately from the Int fontSize above, under its own key.
     */
    val tweetFontSize = ConfigValue(100.0f, "TweetFontSize")

    /////////////////////////////////////////////////////////////
    //■■■ ブラウザ設定      ■■■
    /////////////////////////////////////////////////////////////
    val openYoutubeInChromeCustomTabs = ConfigValue(false, "openYoutubeInChromeCustomTabs")
    val useChromeCustomTabs = ConfigValue(true, "UseChromeCustomTabs")
    val useSafariViewController = ConfigValue(true, "UseSafariViewController")
    val openUrlByTap = ConfigValue(true, "OpenLinkByTap")
    val openNewActivityForTrendSearch = ConfigValue(true, "OpenNewActivityForTrendSearch")
    val autoHideBottomToolbar = ConfigValue(true, "AutoHideBottomToolbar")
    val autoHideBottomToolbarWhenScrollingDown = ConfigValue(false, "AutoHideBottomToolbarWhenScrollDown")
    val almeTorMode = ConfigValue(false, "AlmeTorMode")
    val useV2TweetPost = ConfigValue(false, "UseV2TweetPost")
    val emojiReactionsDefaultDisplayLimit = ConfigValue(5, "EmojiReactionsDefaultDisplayLimit")
    val showInlineTranslationLink = ConfigValue(true, "ShowInlineTranslationLink")
    val useCloudTranslation = ConfigValue(false, "UseCloudTranslation")
    val useCloudTranslationTrial = ConfigValue(true, "UseCloudTranslationTrial")
    val useMLKitTranslationAfterCloudTranslation = ConfigValue(false, "UseMLKitTranslationAfterCloudTranslation")
    val useGPSToGetTrendLocation = ConfigValue(false, "UseGPSToGetTrendLocation")
    val showNewMessageFromBottom = ConfigValue(true, "ShowNewMessageFromBottom")
    val showConversationFromBottom = ConfigValue(true, "ShowConversationFromBottom")
    val showImageUrl = ConfigValue(false, "ShowImageUrl")

    /** フォロワー・フォロー数の表示 */
    val showFollowersCountBar = ConfigValue(false, "ShowFollowersCountBar")
    val customEmojiSizeForName = ConfigValue(100, "customEmojiSizeForName")
    val customEmojiSizeForBody = ConfigValue(100, "CustomEmojiSize")
    val customEmojiSizeForReaction = ConfigValue(100, "customEmojiSizeForReaction")
    val customEmojiSizeOnCustomEmojiPicker = ConfigValue(100, "CustomEmojiPickerEmojiSizePercent")
    val emojiCountPerLineOnCustomEmojiPicker = ConfigValue(7, "EmojiCountPerLineOnCustomEmojiPicker")
    val misskeyUseSinceIdLimitHours = ConfigValue(3, "MisskeyUseSinceIdLimitHours")

    /**
     * Wrapped in lazy, so this ConfigValue is built on first access instead of when the object is
     * initialised.
     */
    val enableXMode: ConfigValue<Boolean> by lazy { ConfigValue(true, "EnableXMode") }

    val showFollowCountOnSearchResult = ConfigValue(false, "ShowFollowCountOnSearchResult")
    val searchLang = ConfigValue("all", "SearchLang")
    val preferIPv4 = ConfigValue(false, "PreferIPv4Address")
    val showRateLimitOnTitle = ConfigValue(false, "ShowRateLimitOnTitle")
    val useOfficialAppForTweetOperation = ConfigValue(true, "UseOfficialAppForTweetOperation")
    val userStreamAnimationType = ConfigValue("Default", "UserStreamAnimationType")
    val linkThumbnailSizePercent = ConfigValue(100, "LinkThumbnailSize")
    val showBlueskyActionButtons = ConfigValue(true, "ShowBlueskyActionButtons")
    val showMastodonActionButtons = ConfigValue(true, "ShowMastodonActionButtons")
    val showMisskeyActionButtons = ConfigValue(true, "ShowMisskeyActionButtons")
    /**
     * Named for all services, but its value lives under a Bluesky-prefixed key.
     */
    val actionButtonSizePercent = ConfigValue(100, "BlueskyActionButtonSizePercent")
    val showUserListOnNumberTap = ConfigValue(true, "ShowUserListOnNumberTap")
    val saveRecordCountForTimeline = ConfigValue(1000, "SaveRecordCountForTimeline")
    val saveRecordCountWithoutTimeline = ConfigValue(1000, "SaveRecordCountWithoutTimeline")
    val enablePinchZoom = ConfigValue(true, "EnablePinchZoom")
    /**
     * Interval in seconds. The default 1800 works out to 1800 / 60 = 30 minutes.
     */
    val tabAutoReloadIntervalSec = ConfigValue(1800, "TabReloadIntervalSec")
    val autoLoadAtStartup = ConfigValue(true, "AutoLoadAtStartup")
    val screenOrientation = ConfigValue(-1, "ScreenOrientation")
    val dailySubmitCount = DailyCounterConfig("DailySubmitCount")
    val useBlueskyViaAsSubs = ConfigValue(false, "UseBlueskyViaAsSubs")
    val showFavoriteConfirmDialog = ConfigValue(true, "ShowFavoriteConfirmDialog")
    val showRtConfirmDialog = ConfigValue(true, "ShowRtConfirmDialog")
    val showEmojiReactionConfirmDialog = ConfigValue(false, "ShowEmojiReactionConfirmDialog")
    val showOpenLinkConfirmDialog = ConfigValue(false, "ShowOpenLinkConfirmDialog")
    val showCrossPostGuideDialog = ConfigValue(true, "ShowCrossPostGuideDialog")
    /**
     * Stores the enum's rawValue rather than the enum itself. Readers must convert it back.
     */
    val sideMenuBackgroundImage = ConfigValue(SideMenuBackgroundImageConfig.SHOW_BACKGROUND_OF_PROFILE.rawValue, "SideMenuBackgroundImage")
    /**
     * The key string does not match the property name. Code that reads the raw preference must use
     * the key, not the name.
     */
    val enableDebugFennoRia2Mode = ConfigValue(false, "EnableDebugTwitPane2Mode")
    val enableDebugDump = ConfigValue(false, "EnableDebugDump")
    /**
     * Has a nullable type, so a null value is a valid state for this setting, not just a missing
     * one.
     */
    val locale = ConfigValue<String?>(null, "locale")
    val muteToReplyConversation = ConfigValue(false, "MuteToReplyConversation")
    val muteToMessages = ConfigValue(false, "MuteToMessages")
    val useInternalImageEditTool = ConfigValue(true, "UseInternalImageEditTool")
    val downloadFilenameType = ConfigValue(DownloadFilenameType.WITH_SCREEN_NAME.value, "DownloadFilenameType")
    val showProfileOnUserListTimeline = ConfigValue(true, "ShowProfileOnUserListTimeline")
    val showLongBanner = ConfigValue(true, "ShowLongBanner")
    val useScreenNameCompletion = ConfigValue(true, "UseScreenNameCompletion")
    /**
     * Holds the raw value. The sharePattern getter further down turns it into a SharePattern each
     * time it is read.
     */
    val sharePatternValue = ConfigValue(SharePattern.Full.rawValue, "SharePattern")
    val cloudTranslationProviderType = ConfigValue(CloudTranslationProviderType.All.rawValue, "CloudTranslationProvider")
    /**
     * Creates one TapMenuButtonConfigRepository per ServiceType, covering the four services listed
     * here.
     */
    val tapMenuButtonConfigForTwitter = TapMenuButtonConfigRepository(ServiceType.Twitter)
    val tapMenuButtonConfigForMastodon = TapMenuButtonConfigRepository(ServiceType.Mastodon)
    val tapMenuButtonConfigForMisskey = TapMenuButtonConfigRepository(ServiceType.Misskey)
    val tapMenuButtonConfigForBluesky = TapMenuButtonConfigRepository(ServiceType.Bluesky)
    val useComposePublishMode = ConfigValue(true, "UseComposePublishMode")

    /** 280文字としてカウントする場合はtrue。日本語ロケール以外ではtrueが初期値 */
    val countTweetAs280: ConfigValue<Boolean> by lazy { ConfigValue(!LocaleConfig.isJapanLocale(), "CountTweetAs280") }

    /**
     * Not cached: each read goes to PrefUtil2.current. It returns true when the key has never been
     * written.
     */
    val isShowMushroomButton get() = PrefUtil2.current.getBoolean("ShowMushroomButton", true)

    /////////////////////////////////////////////////////////////
    //■■■ 設定値取得      ■■■
    /////////////////////////////////////////////////////////////
    fun getLastRevision(defaultRevision: Int): Int {
        // Returns the caller's defaultRevision when CONFIG_KEY_LAST_REVISION has never been saved.
        return PrefUtil2.current.getInt(CONFIG_KEY_LAST_REVISION, defaultRevision)
    }

    fun saveLastRevision(lastRevision: Int) {
        PrefUtil2.current.edit { putInt(CONFIG_KEY_LAST_REVISION, lastRevision) }
    }

    /**
     * The in-memory value is flipped first, and saveBooleanValue receives the same ConfigValue
     * afterwards. Swapping the two steps would hand it the old state.
     */
    fun toggleShowRemainLength() {
        showRemainTweetLength.value = !showRemainTweetLength.value

        PrefUtil2.current.edit {
            saveBooleanValue(showRemainTweetLength, this)
        }
    }

    /**
     * Recomputed on every read from sharePatternValue, so it always reflects the current raw
     * value.
     */
    val sharePattern get() = SharePattern.fromRawValue(sharePatternValue.value)

    /**コンポーズエリアを初期状態では非表示とするか */
    val isHideComposeReplyAreaByDefault get() = PrefUtil2.current.getBoolean("HideComposeReplyAreaByDefault", false)

    /////////////////
    //  MoviePlayer    ///////////////////////////////////////////////////////
    /////////////////
    val isMoviePlayerInitialMute get() = PrefUtil2.current.getBoolean("MoviePlayerInitialMute", false)
    val isMoviePlayerRepeating get() = PrefUtil2.current.getBoolean("MoviePlayerRepeating", true)
    /**
     * Persisted as the enum's rawValue string. The getter falls back to Auto's rawValue when
     * nothing is stored.
     */
    var moviePlayerTrackSelectionMode: MoviePlayerTrackSelectionMode
        get() {
            return MoviePlayerTrackSelectionMode.fromRawValue(
                PrefUtil2.current.getString("MoviePlayerTrackSelectionMode", MoviePlayerTrackSelectionMode.Auto.rawValue)
            )
        }
        set(value) {
            PrefUtil2.current.edit { putString("MoviePlayerTrackSelectionMode", value.rawValue) }
        }

    // エディションごとの初期値を元に保存済みの値を読み込む
    val isTopAdAreaMode: ConfigValue<Boolean> get() {
        // The inject() delegate is declared inside the getter, so the detector is resolved afresh
        // for each call.
        val editionDetector: EditionDetector by inject()
        // This when is an expression with no else branch, so every Edition must be listed. Adding
        // a new Edition means adding it to one of these two groups.
        val defaultValue = when (editionDetector.edition) {
            // Only the two Full editions default to showing the top ad area. The other five listed
            // editions default to false.
            Edition.FullFree,
            Edition.FullPremium -> true

            Edition.ついぺんリサーチ,
            Edition.BluePane,
            Edition.ぞーぺんCMP,
            Edition.ぞーぺんAndroid,
            Edition.たいぺん -> false
        }

        // Starts with the edition default. loadBooleanValue then fills it from PrefUtil2.current.
        val isTopAdAreaMode = ConfigValue(defaultValue, "TopAdAreaMode")
        loadBooleanValue(isTopAdAreaMode, PrefUtil2.current)
        return isTopAdAreaMode
    }

    fun clearMastodonClientsCache() {
        // Drops the whole "MastodonClients" entry from preferences.
        PrefUtil2.current.edit { remove("MastodonClients") }
    }

    fun getDraftFilter(): DraftFilter {
        // When no filter has been saved, the DraftAndPostHistory raw string is passed to
        // DraftFilter.fromString.
        val value = PrefUtil2.current.getString("DraftFilter", DraftFilter.DraftAndPostHistory.rawValue)
        return DraftFilter.fromString(value)
    }

    fun saveDraftFilter(draftFilter: DraftFilter) {
        PrefUtil2.current.edit {
            putString("DraftFilter", draftFilter.rawValue)
        }
    }

    /**
     * A stored 0 maps to a scale of 1f, not 0f. Any other value is read as a percentage: for
     * example, 120 gives 120 / 100.0f = 1.2f.
     */
    val lineSpacingScale: Float
        get() = if (lineSpacing.value == 0) 1f else (lineSpacing.value / 100.0f)

    /**
     * The elvis operator keeps the getter non-null: a null from getString becomes an empty string.
     */
    var savedPassphrase
        get() = PrefUtil2.current.getString("Passphrase", "") ?: ""
        set(value) {
            PrefUtil2.current.edit { putString("Passphrase", value) }
        }

    /////////////////////////////////////////////////////////////
    //■■■ スクロール挙動      ■■■
    /////////////////////////////////////////////////////////////
    fun getScrollPosTypeForNewFetch(): ScrollPosTypeForNewFetch {
        // The same Bottom raw value is used both as the string default and as the fallback when
        // the stored string is not an integer. For example, a stored "x" gives toIntOrNull() =
        // null, so Bottom is used.
        val nonDefaultValue = ScrollPosType.Bottom.rawValue
        val scrollPosValue = PrefUtil2.current.getString("ScrollPosAfterAcquiredNewTweet", "" + nonDefaultValue)
            ?.toIntOrNull() ?: nonDefaultValue
        return ScrollPosTypeForNewFetch.fromInt(scrollPosValue)
    }

    /**
     * Same parsing as getScrollPosTypeForNewFetch, but it reads the key for gap fetches.
     */
    fun getScrollPosTypeForGapFetch(): ScrollPosTypeForGapFetch {
        val nonDefaultValue = ScrollPosType.Bottom.rawValue
        val scrollPosValue = PrefUtil2.current.getString("ScrollPosAfterAcquiredGap", "" + nonDefaultValue)
            ?.toIntOrNull() ?: nonDefaultValue
        return ScrollPosTypeForGapFetch.fromInt(scrollPosValue)
    }

    /**
     * The setter updates both the in-memory ConfigValue and preferences, so callers need no
     * separate save step.
     */
    var showCrossPostGuideDialogValue: Boolean
        get() = showCrossPostGuideDialog.value
        set(value) {
            showCrossPostGuideDialog.value = value
            PrefUtil2.current.edit { saveBooleanValue(showCrossPostGuideDialog, this) }
        }

    /**
     * Converts the stored string on every read, the same way sharePattern does.
     */
    val downloadFilenameTypeValue: DownloadFilenameType
        get() = DownloadFilenameType.fromString(downloadFilenameType.value)

    /**
     * Read straight from preferences, with 0 when the key is missing. The two properties below
     * follow the same pattern with their own keys.
     */
    var lastRememberedAtRetweetWithOfficialApp
        get() = PrefUtil2.current.getLong("LastRememberedAtRetweetWithOfficialApp", 0)
        set(value) {
            val preferences = PrefUtil2.current
            preferences.edit { putLong("LastRememberedAtRetweetWithOfficialApp", value) }
        }

    var lastRememberedAtLikeWithOfficialApp
        get() = PrefUtil2.current.getLong("LastRememberedAtLikeWithOfficialApp", 0)
        set(value) {
            val preferences = PrefUtil2.current
            preferences.edit { putLong("LastRememberedAtLikeWithOfficialApp", value) }
        }

    var lastRememberedAtBookmarkWithOfficialApp
        get() = PrefUtil2.current.getLong("LastRememberedAtBookmarkWithOfficialApp", 0)
        set(value) {
            val preferences = PrefUtil2.current
            preferences.edit { putLong("LastRememberedAtBookmarkWithOfficialApp", value) }
        }

    /**
     * Every layout except FennoRiaOriginal counts as rounded, including any added to
     * ThumbnailLayoutType later.
     */
    val isThumbnailLayoutTypeRounded get() = thumbnailLayoutTypeValue != ThumbnailLayoutType.FennoRiaOriginal
    /**
     * Used by isThumbnailLayoutTypeRounded above. It converts the stored Int on each access.
     */
    val thumbnailLayoutTypeValue get() = ThumbnailLayoutType.fromInt(thumbnailLayoutType.value)
    /**
     * Stored as a string. A missing key defaults to Volume's value as text, and a non-numeric
     * string reaches fromInt as null.
     */
    val volumeKeyDownFunction get() = VolumeKeyFunction.fromInt(PrefUtil2.current.getString("VolumeKeyDownFunction", VolumeKeyFunction.Volume.value.toString())?.toIntOrNull())
    val volumeKeyUpFunction get() = VolumeKeyFunction.fromInt(PrefUtil2.current.getString("VolumeKeyUpFunction", VolumeKeyFunction.Volume.value.toString())?.toIntOrNull())
    /**
     * Writes only what is already in fontSize.value, so callers must assign the new size before
     * calling this.
     */
    fun saveFontSize() {
        PrefUtil2.current.edit { saveIntValue(fontSize, this) }
    }

    /**
     * True for every emojiSize except exactly "Device". With the default "Medium", it is true.
     */
    val showTwitterEmoji get() = "Device" != emojiSize.value
}
