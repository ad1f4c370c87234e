/*
 * Reads the app's settings into the ConfigValue fields of TPConfig2 from the current PrefUtil2
 * store and writes a subset of them back. Loading runs in one fixed order, because later steps
 * depend on earlier ones: the photo-size migration reads values loaded just before it, and the
 * toolbar setup reuses the edition resolved part way through. Loading also refreshes the mute
 * rules, function colors, bottom toolbar and title spacing from the same store, and clears
 * SharedAppCache. Saving uses two edit batches and then signals the backup manager. Small helpers
 * parse numbers that are stored as strings and fall back to the default when parsing fails.
 */
package com.fennoria.core.config

import com.fennoria.common.config.PrefUtil2
import com.fennoria.shared_core.BottomToolbarConfig
import com.fennoria.core.SharedAppCache
import com.fennoria.core.TitleTabSpacingConfig
import com.fennoria.core.api.EditionDetector
import com.fennoria.core.repository.MuteRepository
import com.fennoria.core.util.FavLikeSelector
import com.fennoria.domain.FuncColor
import com.fennoria.domain.ProfileImage
import com.fennoria.domain.ThumbnailLayoutType
import com.fennoria.domain.load
import jp.quasatro.util.ConfigValue
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.PlatformBackupManager
import jp.quasatro.util.TkConfig
import jp.quasatro.util.loadBooleanValue
import jp.quasatro.util.loadIntValue
import jp.quasatro.util.loadIntValueFromStringField
import jp.quasatro.util.loadStringValue
import jp.quasatro.util.loadStringValueN
import jp.quasatro.util.saveBooleanValue
import jp.quasatro.util.saveIntValue
import jp.quasatro.util.saveIntValueAsString
import org.koin.core.component.inject
import kotlin.time.Clock

/**
 * Takes the PrefUtil2 handle once and passes it to each loader, so every read in this call goes to
 * the same store; each call overwrites the in-memory values, and values derived in it are
 * recomputed from what is stored.
 */
fun TPConfig2.load(logger: MyLogger) {
    logger.dd { "TPConfig2.load() start" }
    val util = PrefUtil2.getCurrent()

    // デバッグモード
    TkConfig.debugModeValue.loadBooleanValue(util)

    // ふぁぼ/いいねどちらで扱うか
    FavLikeSelector.load(util)

    // swipe refresh : trigger distance
    swipeRefreshTriggerDistanceDip.loadIntValueFromStringField(util)
    enablePullToRefresh.loadBooleanValue(util)
    fontSize.loadIntValue(util)
    showSourceApp.loadBooleanValue(util)
    showMutualIcon.loadBooleanValue(util)
    emojiSize.loadStringValueN(util)
    customEmojiSizeForName.loadIntValueFromStringField(util)
    customEmojiSizeForBody.loadIntValueFromStringField(util)
    customEmojiSizeForReaction.loadIntValueFromStringField(util)
    enableAnimationEmoji.loadBooleanValue(util)
    emojiAnimationDuration.loadIntValueFromStringField(util)
    disableImageHardwareRendering.loadBooleanValue(util)
    initialMaxLinesOfBodyText.loadIntValueFromStringField(util)

    // カスタム絵文字ピッカーの設定
    isCustomEmojiPickerOneTapMode.loadBooleanValue(util)

    isCustomEmojiPickerAnimationEnabled.loadBooleanValue(util)

    isCustomEmojiPickerEnableImeOnStartup.loadBooleanValue(util)

    customEmojiSizeOnCustomEmojiPicker.loadIntValueFromStringField(util)

    emojiCountPerLineOnCustomEmojiPicker.loadIntValueFromStringField(util)

    misskeyUseSinceIdLimitHours.loadIntValueFromStringField(util)

    showAccountOnTitle.loadBooleanValue(util)

    showAccountNameOnTitle.loadBooleanValue(util)

    showAccountIconOnTitle.loadBooleanValue(util)

    showUnreadCountOnRightOfTitle.loadBooleanValue(util)

    showRateLimitOnTitle.loadBooleanValue(util)

    enableAutoHideToolbar.loadBooleanValue(util)

    setReadAfterShown.loadBooleanValue(util)

    showRemainTweetLength.loadBooleanValue(util)

    // Resolved through Koin's inject, which requires TPConfig2 to be a KoinComponent; the same
    // edition is passed to BottomToolbarConfig further down.
    val editionDetector: EditionDetector by inject()
    if (editionDetector.edition.isFull) {
        // 完全版の場合はリンクエリアを隠す
        showLinkArea.value = false
    } else {
        // Only editions that are not full read the stored flag; in the full edition the stored
        // value is ignored and the field is forced to false.
        showLinkArea.loadBooleanValue(util)
    }

    showTimelineQuoteCount.loadBooleanValue(util)

    showPinnedTweets.loadBooleanValue(util)

    wrapNameLine.loadBooleanValue(util)

    showFollowCountOnTL.loadBooleanValue(util)

    showRTOnTop.loadBooleanValue(util)

    showServerInfo.loadBooleanValue(util)

    ignoreUnsupportedMfm.loadBooleanValue(util)

    enableMisskeyReplyMention.loadBooleanValue(util)

    alwaysShowAfterComposedBannerAd.loadBooleanValue(util)

    dailyInterstitialAdImpCount.load()

    // Kept as a string in the store and parsed by loadFloatValueFromStringField below, which falls
    // back to the field default on a bad string.
    tweetFontSize.loadFloatValueFromStringField(util)

    openYoutubeInChromeCustomTabs.loadBooleanValue(util)

    useChromeCustomTabs.loadBooleanValue(util)

    useSafariViewController.loadBooleanValue(util)

    openUrlByTap.loadBooleanValue(util)

    preferIPv4.loadBooleanValue(util)

    openNewActivityForTrendSearch.loadBooleanValue(util)

    useOfficialAppForTweetOperation.loadBooleanValue(util)

    userStreamAnimationType.loadStringValueN(util)

    autoHideBottomToolbar.loadBooleanValue(util)

    autoHideBottomToolbarWhenScrollingDown.loadBooleanValue(util)

    almeTorMode.loadBooleanValue(util)

    useV2TweetPost.loadBooleanValue(util)

    emojiReactionsDefaultDisplayLimit.loadIntValueFromStringField(util)

    showInlineTranslationLink.loadBooleanValue(util)

    useCloudTranslation.loadBooleanValue(util)

    useCloudTranslationTrial.loadBooleanValue(util)

    useMLKitTranslationAfterCloudTranslation.loadBooleanValue(util)

    useGPSToGetTrendLocation.loadBooleanValue(util)

    showNewMessageFromBottom.loadBooleanValue(util)

    showConversationFromBottom.loadBooleanValue(util)

    showImageUrl.loadBooleanValue(util)

    showFollowersCountBar.loadBooleanValue(util)

    useImageAlphaAnimation.loadBooleanValue(util)

    useSnackbarForLikeRTNotice.loadBooleanValue(util)

    showTweetConfirmDialog.loadBooleanValue(util)

    showTabIcon.loadBooleanValue(util)

    publishButtonOnBottom.loadBooleanValue(util)

    visibilityButtonOnBottom.loadBooleanValue(util)

    showReplyUserThumbnail.loadBooleanValue(util)

    boldName.loadBooleanValue(util)

    hideMyNumbers.loadBooleanValue(util)

    hideOtherNumbers.loadBooleanValue(util)

    lineSpacing.loadIntValueFromStringField(util)

    thumbnailLayoutType.loadIntValue(util)

    multiPhotoSizePercent.loadIntValueFromStringField(util)

    singlePhotoSizePercent.loadIntValueFromStringField(util)

    // The migration only runs while singlePhotoSizePercent still holds its default, so it must
    // follow the loads of multiPhotoSizePercent and thumbnailLayoutType; e.g. multi 40 gives
    // single 80, and multi 50 gives 100 for the FennoRia original layout but 80 for any other
    // layout.
    if (singlePhotoSizePercent.isDefaultValue) {
        // "singlePhotoSizePercent" がデフォルト値なら移行
        val sizePercent =
            if (multiPhotoSizePercent.value == 50) {
                if (thumbnailLayoutType.value == ThumbnailLayoutType.FennoRiaOriginal.rawValue) {
                    2 * multiPhotoSizePercent.value
                } else {
                    // TwitPaneオリジナル以外のレイアウトは80%固定
                    80
                }
            } else {
                // For any value other than 50 the result is simply doubled, whatever the layout,
                // and no upper bound is applied here: multi 30 gives 60 and multi 60 gives 120.
                2 * multiPhotoSizePercent.value
            }
        // Sets the in-memory value only; nothing in this function writes it back to the store.
        singlePhotoSizePercent.value = sizePercent
        logger.dd {
            "サムネイル画像サイズ(1枚)を移行する: ${multiPhotoSizePercent.value} => ${singlePhotoSizePercent.value}"
        }
    }

    displaySensitiveImagesAsBlur.loadBooleanValue(util)

    displayAllImagesAsBlur.loadBooleanValue(util)

    useRoundedThumbnail.loadBooleanValue(util)

    // The raw stored number is read into a throwaway ConfigValue with the same key and default, so
    // thumbnailSizeDip never holds the unreduced value.
    val tmpLoadConfig = ConfigValue(thumbnailSizeDip.defaultValue, thumbnailSizeDip.prefKey)
    tmpLoadConfig.loadIntValueFromStringField(util)
    val newSetting = tmpLoadConfig.value
    logger.dd { "サムネイルサイズ: $newSetting" }
    ProfileImage.setThumbnailQuality(newSetting)
    // ProfileImage receives the full stored number, and the field keeps only the part below 1000:
    // a stored 2100 passes 2100 to setThumbnailQuality and sets thumbnailSizeDip to 100, while a
    // value under 1000 passes through unchanged.
    thumbnailSizeDip.value = newSetting % 1000

    searchLang.loadStringValueN(util)
    enablePinchZoom.loadBooleanValue(util)
    showFollowCountOnSearchResult.loadBooleanValue(util)
    showBlueskyActionButtons.loadBooleanValue(util)
    showMastodonActionButtons.loadBooleanValue(util)
    showMisskeyActionButtons.loadBooleanValue(util)
    actionButtonSizePercent.loadIntValueFromStringField(util)
    showUserListOnNumberTap.loadBooleanValue(util)
    autoLoadAtStartup.loadBooleanValue(util)
    linkThumbnailSizePercent.loadIntValueFromStringField(util)

    saveRecordCountForTimeline.loadIntValueFromStringField(util)

    saveRecordCountWithoutTimeline.loadIntValueFromStringField(util)

    tabAutoReloadIntervalSec.loadIntValueFromStringField(util)

    // Like dailyInterstitialAdImpCount, this is loaded without the PrefUtil2 handle that the other
    // fields use.
    dailySubmitCount.load()

    useBlueskyViaAsSubs.loadBooleanValue(util)

    showFavoriteConfirmDialog.loadBooleanValue(util)

    showRtConfirmDialog.loadBooleanValue(util)

    showEmojiReactionConfirmDialog.loadBooleanValue(util)

    showOpenLinkConfirmDialog.loadBooleanValue(util)

    showCrossPostGuideDialog.loadBooleanValue(util)

    sideMenuBackgroundImage.loadIntValueFromStringField(util)

    enableDebugDump.loadBooleanValue(util)

    locale.loadStringValue(util)

    useInternalImageEditTool.loadBooleanValue(util)

    muteToReplyConversation.loadBooleanValue(util)

    muteToMessages.loadBooleanValue(util)

    downloadFilenameType.loadStringValueN(util)

    useScreenNameCompletion.loadBooleanValue(util)

    showProfileOnUserListTimeline.loadBooleanValue(util)

    showLongBanner.loadBooleanValue(util)

    sharePatternValue.loadStringValueN(util)

    cloudTranslationProviderType.loadStringValueN(util)

    useAutoPager.loadBooleanValue(util)

    useBackToTimeline.loadBooleanValue(util)

    enableFastScroll.loadBooleanValue(util)

    quoteTweetType.loadStringValueN(util)

    screenOrientation.loadIntValueFromStringField(util)

    // The four per-service tap menu configs are read here and written back in save's second edit
    // batch with saveTapMenuButtonConfig.
    tapMenuButtonConfigForTwitter.loadTapMenuShortcutButtonConfig(util)

    tapMenuButtonConfigForMastodon.loadTapMenuShortcutButtonConfig(util)

    tapMenuButtonConfigForMisskey.loadTapMenuShortcutButtonConfig(util)

    tapMenuButtonConfigForBluesky.loadTapMenuShortcutButtonConfig(util)

    MuteRepository.instance.load(util)

    // Runs on every load, right after the mute rules are reloaded from the same store.
    SharedAppCache.clearAllCache()

    FuncColor.load(util)

    // Takes the edition resolved earlier, so the edition check must stay above this line.
    BottomToolbarConfig.load(util, editionDetector.edition)
    TitleTabSpacingConfig.load(util)

    useComposePublishMode.loadBooleanValue(util)

    countTweetAs280.loadBooleanValue(util)

    logger.dd { "done" }
}

/**
 * Writes only the values listed in the two batches; any other field loaded above keeps its stored
 * value. Both batches end before the backup notice is sent, and the function always returns true.
 */
fun TPConfig2.save(): Boolean {
    // Holds the start time in epoch milliseconds, which the log calls take to report the time
    // since the start.
    val elapsed = Clock.System.now().toEpochMilliseconds() // 開始時刻
    MyLog.dd { "config save: start ----------------------------------------" }

    PrefUtil2.getCurrent().edit {
        fontSize.saveIntValue(it)
        // Each save format must match its load: fontSize is loaded with loadIntValue and saved as
        // an int, while lineSpacing and the emoji and button sizes are loaded from string fields
        // and so are saved with saveIntValueAsString.
        lineSpacing.saveIntValueAsString(it)
        useGPSToGetTrendLocation.saveBooleanValue(it)
        showProfileOnUserListTimeline.saveBooleanValue(it)
        showLongBanner.saveBooleanValue(it)
        customEmojiSizeForName.saveIntValueAsString(it)
        customEmojiSizeForBody.saveIntValueAsString(it)
        customEmojiSizeForReaction.saveIntValueAsString(it)
        customEmojiSizeOnCustomEmojiPicker.saveIntValueAsString(it)
        isCustomEmojiPickerEnableImeOnStartup.saveBooleanValue(it)
        isCustomEmojiPickerAnimationEnabled.saveBooleanValue(it)
        isCustomEmojiPickerOneTapMode.saveBooleanValue(it)
        autoHideBottomToolbar.saveBooleanValue(it)
        autoHideBottomToolbarWhenScrollingDown.saveBooleanValue(it)
        almeTorMode.saveBooleanValue(it)
        emojiCountPerLineOnCustomEmojiPicker.saveIntValueAsString(it)
        actionButtonSizePercent.saveIntValueAsString(it)

        TkConfig.debugModeValue.saveBooleanValue(it)
        // Logged inside the first edit block, after all of its puts have been issued.
        MyLog.ddWithElapsedTime(" [{elapsed}ms] config save: x1", elapsed)
    }

    // A second batch for the structured settings (toolbar, mute rules, tap menus), which are
    // written by their own save methods.
    PrefUtil2.getCurrent().edit {
        BottomToolbarConfig.save(it)
        MuteRepository.instance.save(it)
        TPConfig2.tapMenuButtonConfigForTwitter.saveTapMenuButtonConfig(it)
        TPConfig2.tapMenuButtonConfigForMastodon.saveTapMenuButtonConfig(it)
        TPConfig2.tapMenuButtonConfigForMisskey.saveTapMenuButtonConfig(it)
        TPConfig2.tapMenuButtonConfigForBluesky.saveTapMenuButtonConfig(it)
    }

    MyLog.dWithElapsedTime(" [{elapsed}ms] config save: done", elapsed)

    // Sent once, after both batches have been written.
    PlatformBackupManager.notifyDataChanged()

    return true
}

/**
 * Read straight from the store on every call rather than held in a ConfigValue; a missing key
 * gives 30, and a non-numeric stored value is logged and also gives 30.
 */
fun TPConfig2.getTweetGetCount(): Int = PrefUtil2.getCurrent().loadIntValueFromStringField("TweetGetCount", "30")

fun TPConfig2.getUploadImageQuality(): Int = PrefUtil2.getCurrent().loadIntValueFromStringField("UploadImageQuality", "90")

fun TPConfig2.getUploadImageSize(): Int = PrefUtil2.getCurrent().loadIntValueFromStringField("UploadImageSize", "4000")

// The same values under the property names that other callers read.
@get:JvmName("tweetGetCount")
val TPConfig2.tweetGetCount: Int get() = getTweetGetCount()

/**
 * JvmName gives these getters the plain property name; the default JVM getter name, such as
 * getUploadImageQuality taking a TPConfig2, would have the same JVM signature as the extension
 * function of that name above and would clash with it.
 */
@get:JvmName("uploadImageQuality")
val TPConfig2.uploadImageQuality: Int get() = getUploadImageQuality()

@get:JvmName("uploadImageSize")
val TPConfig2.uploadImageSize: Int get() = getUploadImageSize()

/**
 * Only NumberFormatException is caught, so defValue must itself be a valid Int string; e.g. with
 * key "UploadImageSize", a stored "4k" is logged and 4000 is returned, and a stored " 40" with a
 * leading space also fails to parse and falls back.
 */
fun PrefUtil2.loadIntValueFromStringField(key: String, defValue: String): Int {
    return this.getString(key, defValue).let {
        try {
            it!!.toInt()
        } catch (e: NumberFormatException) {
            MyLog.ee(e)
            defValue.toInt()
        }
    }
}

/**
 * The default is turned into a string for getString, so a missing key parses back to defaultValue;
 * a stored "1.5" gives 1.5f, and a stored "large" is logged and gives defaultValue.
 */
fun ConfigValue<Float>.loadFloatValueFromStringField(util: PrefUtil2) {
    this.value = util.getString(prefKey, defaultValue.toString()).let {
        try {
            it!!.toFloat()
        } catch (e: NumberFormatException) {
            MyLog.ee(e)
            defaultValue
        }
    }
}

/**
 * Editor-receiver form that takes the ConfigValue as its argument, the reverse of the
 * value.saveBooleanValue(editor) calls made in save.
 */
private fun PrefUtil2.Editor.saveBooleanValue(value: ConfigValue<Boolean>) {
    putBoolean(value.prefKey, value.value)
}

/**
 * Stores the float as its toString text, for example 14.0f as "14.0", which is the form that
 * loadFloatValueFromStringField parses.
 */
private fun PrefUtil2.Editor.saveFloatValueAsString(value: ConfigValue<Float>) {
    putString(value.prefKey, value.value.toString())
}
