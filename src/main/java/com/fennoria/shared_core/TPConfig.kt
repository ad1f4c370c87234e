/*
 * Reads and writes the app's settings in the SharedPreferences returned by PrefUtil, and pushes
 * some of them into other services. Instance methods read single values on demand, with defaults
 * that depend on the detected edition. The companion holds the ConfigValue objects, many of them
 * taken from TPConfig2. load() fills those objects from storage in one ordered pass and save()
 * writes a subset of them back through one editor. Inside load(), derived steps run only after
 * their inputs are read: the status cache size, the single-photo size migration, the X mode reset
 * and the HTTP protocol choice. Other companion properties go straight to preferences on every
 * access, so they need no load() call.
 */
package com.fennoria.shared_core

import android.annotation.SuppressLint
import android.app.backup.BackupManager
import android.content.Context
import android.content.SharedPreferences
import com.fennoria.common.VolumeKeyFunction
import com.fennoria.common.config.PrefUtil2
import com.fennoria.common.util.PrefUtil
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.load
import com.fennoria.domain.BaseTheme
import com.fennoria.domain.CloudTranslationProviderType
import com.fennoria.domain.DraftFilter
import com.fennoria.domain.EditionType
import com.fennoria.domain.FuncColor
import com.fennoria.domain.ProfileImage
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain.ScrollPosTypeForGapFetch
import com.fennoria.domain.ScrollPosTypeForNewFetch
import com.fennoria.domain.SharePattern
import com.fennoria.domain.SideMenuBackgroundImageConfig
import com.fennoria.domain.Theme
import com.fennoria.domain.ThemeName
import com.fennoria.domain.ThumbnailLayoutType
import com.fennoria.main_usecase_api.EditionDetector
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.shared_api.ServiceFunctionProvider
import com.fennoria.shared_api.SharedUtilProvider
import com.fennoria.shared_core.repository.MuteRepository
import com.fennoria.shared_core.theme.setBaseThemeAndThemeNameByThemeName
import com.fennoria.shared_core.util.DailyCounterConfig
import com.fennoria.shared_core.util.FavLikeSelector
import jp.quasatro.util.ConfigValue
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import jp.quasatro.util.TkUtil
import jp.quasatro.util.VersionInfo
import jp.quasatro.util.loadBooleanValue
import jp.quasatro.util.loadFloatValueFromStringField
import jp.quasatro.util.loadIntValue
import jp.quasatro.util.loadIntValueFromStringField
import jp.quasatro.util.loadStringValue
import jp.quasatro.util.loadStringValueN
import jp.quasatro.util.saveBooleanValue
import jp.quasatro.util.saveIntValue
import jp.quasatro.util.saveIntValueAsString
import kotlin.math.max
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * The lint check silenced here flags locale-dependent values held in static fields.
 * countTweetAs280 takes its default from the device locale once, on first access, and keeps it for
 * the rest of the process.
 */
@SuppressLint("ConstantLocale")
class TPConfig(private val logger: MyLogger) : KoinComponent {

    /**
     * Koin resolves each of these lazily on first access, so building a TPConfig does not look
     * anything up until a method touches one of them.
     */
    private val sharedUtilProvider: SharedUtilProvider by inject()
    private val mainUseCaseProvider: MainUseCaseProvider by inject()
    private val editionDetector: EditionDetector by inject()
    /**
     * The instance's own logger is passed as the injection parameter when this provider is first
     * resolved.
     */
    private val serviceFunctionProvider: ServiceFunctionProvider by inject { parametersOf(logger) }

    /**
     * When the "Theme" key is absent, the default is CafeLatte for edition ぞーぺん, Tai for たいぺん and
     * Light for every other edition. The stored or default raw string is wrapped in ThemeName
     * unchanged. The !! depends on getString returning the non-null default whenever no string is
     * stored.
     */
    fun getMainThemeName(): ThemeName {
        val themeDefaultValue = when (editionDetector.editionType) {
            EditionType.ぞーぺん -> BaseTheme.CafeLatte
            EditionType.たいぺん -> BaseTheme.Tai
            else -> BaseTheme.Light
        }
        return ThemeName(PrefUtil.getSharedPreferences().getString("Theme", themeDefaultValue.themeName.rawValue)!!)
    }

    /**
     * Defaults to the Dark base theme's name when "DarkTheme" has never been written.
     */
    fun getDarkThemeName(): ThemeName {
        val themeDefaultValue = BaseTheme.Dark
        return ThemeName(PrefUtil.getSharedPreferences().getString("DarkTheme", themeDefaultValue.themeName.rawValue)!!)
    }

    /**
     * commit() blocks until the value is on disk, unlike the apply() used by most other setters in
     * this class; setMainThemeName below writes the same way.
     */
    fun setDarkThemeName(themeName: ThemeName) {
        val sp = PrefUtil.getSharedPreferences()
        val editor = sp.edit()
        editor.putString("DarkTheme", themeName.rawValue)
        editor.commit()
    }

    fun setMainThemeName(themeName: ThemeName) {
        val sp = PrefUtil.getSharedPreferences()
        val editor = sp.edit()
        editor.putString("Theme", themeName.rawValue)
        editor.commit()
    }

    /**
     * Returns the main theme unless the device is in dark mode and the stored dark theme is
     * something other than DARK_THEME_NAME_SAME_AS_MAIN_THEME. For example, dark mode on with dark
     * theme Dark gives Dark. Dark mode off, or a dark theme set to that sentinel, gives the main
     * theme.
     */
    fun getCurrentDarkOrMainThemeName(context: Context): ThemeName {
        var currentDarkOrMainThemeName = getMainThemeName()

        val darkThemeName = getDarkThemeName()
        val isDarkMode = TkUtil.isDarkModeConfiguration(context)
        logger.ii("device: darkMode[$isDarkMode]")
        if (isDarkMode) {
            // ダークモード設定想定

            // ダークモード用リソースが設定されていたらダークテーマに変更
            if (darkThemeName != ThemeName.DARK_THEME_NAME_SAME_AS_MAIN_THEME) {
                currentDarkOrMainThemeName = darkThemeName
            }
        }

        logger.dd { "currentDarkOrMainThemeName: $currentDarkOrMainThemeName" }
        return currentDarkOrMainThemeName
    }

    /**
     * Builds and loads a new ConfigValue on each call, so the result reflects storage at that
     * moment and nothing is cached in the companion. The when lists the editions with no else
     * branch, so adding an edition will not compile until a default is chosen for it here.
     */
    fun isTopAdAreaMode(): ConfigValue<Boolean> {
        // エディションごとにデフォルトのチェック値を変えておく
        val defaultCheckValue = when (editionDetector.editionType) {
            EditionType.FullFree, EditionType.FullPremium, EditionType.FullKindle -> true
            EditionType.Light,
            EditionType.ついぺんリサーチ,
            EditionType.たいぺん,
            EditionType.ぞーぺん,
            -> false
        }
        return ConfigValue(defaultCheckValue, "TopAdAreaMode").also {
            it.loadBooleanValue(PrefUtil.getSharedPreferences())
        }
    }

    /**
     * Light editions default to 100 and all others to 30. The value is stored as a string and
     * parsed by the private helper below, so unparsable text logs an error and yields this
     * default.
     */
    fun getTweetGetCount(): Int {
        val defaultValue = if (editionDetector.editionType.isLight) {
            100
        } else {
            30
        }
        return loadIntValueFromStringField(PrefUtil.getSharedPreferences(), "TweetGetCount", defaultValue.toString())
    }

    /**
     * Defaults to 90 and is parsed from a string preference in the same way as the other numeric
     * getters.
     */
    fun getUploadImageQuality(): Int {
        return loadIntValueFromStringField(PrefUtil.getSharedPreferences(), "UploadImageQuality", "90")
    }

    /**
     * Defaults to 4000, which is written as 1000 * 4.
     */
    fun getUploadImageSize(): Int {
        return loadIntValueFromStringField(PrefUtil.getSharedPreferences(), "UploadImageSize", (1000 * 4).toString())
    }

    /**
     * The preference holds the function's integer value as text. A missing key reads as Volume's
     * value, and text that does not parse reaches fromInt as null; getVolumeKeyUpFunction works
     * the same way for the other key.
     */
    fun getVolumeKeyDownFunction(): VolumeKeyFunction {
        val sp = PrefUtil.getSharedPreferences()
        val volumeKeyFunction = sp.getString("VolumeKeyDownFunction", VolumeKeyFunction.Volume.value.toString())
        return VolumeKeyFunction.fromInt(volumeKeyFunction?.toIntOrNull())
    }

    fun getVolumeKeyUpFunction(): VolumeKeyFunction {
        val sp = PrefUtil.getSharedPreferences()
        val volumeKeyFunction = sp.getString("VolumeKeyUpFunction", VolumeKeyFunction.Volume.value.toString())
        return VolumeKeyFunction.fromInt(volumeKeyFunction?.toIntOrNull())
    }

    /**
     * Copies every listed setting from preferences into the companion's ConfigValues and applies
     * the side effects: the current theme, the status cache size, the X mode reset, mute data,
     * colors, toolbar and tap-menu layouts, and the HTTP protocol preference. Every path shown
     * returns true.
     */
    fun load(): Boolean {
        val context = MyContext.getContext()
        val sp = PrefUtil.getSharedPreferences()
        // The debug values are read first so that the FennoRia2 flag update just below sees the
        // stored state.
        TkConfig.debugModeValue.loadBooleanValue(sp)
        enableDebugFennoRia2Mode.loadBooleanValue(sp)
        // This must run after enableDebugFennoRia2Mode has been loaded, because the flag update
        // and the later protocol default read that state.
        mainUseCaseProvider.updateFennoRia2Flag()

        // Theme selection uses the device's dark-mode state at the moment load() runs. A later
        // dark-mode switch is not reflected until the theme is chosen again.
        val currentTheme = Theme.currentTheme
        currentTheme.setBaseThemeAndThemeNameByThemeName(getCurrentDarkOrMainThemeName(context))
        FavLikeSelector.load(sp)

        disableImageHardwareRendering.loadBooleanValue(sp)
        preferIPv4.loadBooleanValue(sp)
        fontSizeList.loadIntValue(sp)
        initialMaxLinesOfBodyText.loadIntValueFromStringField(sp)

        useImageAlphaAnimation.loadBooleanValue(sp)
        useSnackbarForLikeRTNotice.loadBooleanValue(sp)

        useBlueskyViaAsSubs.loadBooleanValue(sp)
        enablePinchZoom.loadBooleanValue(sp)
        showTweetConfirmDialog.loadBooleanValue(sp)
        mastodonInitialVisibility.loadStringValueN(sp)
        misskeyInitialVisibility.loadStringValueN(sp)
        showRtConfirmDialog.loadBooleanValue(sp)
        showFavoriteConfirmDialog.loadBooleanValue(sp)
        showEmojiReactionConfirmDialog.loadBooleanValue(sp)
        showTabIcon.loadBooleanValue(sp)
        showAccountOnTitle.loadBooleanValue(sp)
        showAccountNameOnTitle.loadBooleanValue(sp)
        showUnreadCountOnRightOfTitle.loadBooleanValue(sp)
        enableAutoHideToolbar.loadBooleanValue(sp)
        enableDebugDump.loadBooleanValue(sp)
        useAutoPager.loadBooleanValue(sp)
        useBackToTimeline.loadBooleanValue(sp)
        openNewActivityForTrendSearch.loadBooleanValue(sp)
        showFollowCountOnSearchResult.loadBooleanValue(sp)
        showFollowCountOnTL.loadBooleanValue(sp)
        showSourceApp.loadBooleanValue(sp)
        showRTOnTop.loadBooleanValue(sp)
        showServerInfo.loadBooleanValue(sp)
        ignoreUnsupportedMfm.loadBooleanValue(sp)
        showMutualIcon.loadBooleanValue(sp)

        emojiSize.loadStringValueN(sp)
        customEmojiSizeForName.loadIntValueFromStringField(sp)
        customEmojiSizeForBody.loadIntValueFromStringField(sp)
        customEmojiSizeForReaction.loadIntValueFromStringField(sp)
        emojiReactionsDefaultDisplayLimit.loadIntValueFromStringField(sp)
        customEmojiSizeOnCustomEmojiPicker.loadIntValueFromStringField(sp)
        isCustomEmojiPickerEnableImeOnStartup.loadBooleanValue(sp)
        isCustomEmojiPickerAnimationEnabled.loadBooleanValue(sp)
        isCustomEmojiPickerOneTapMode.loadBooleanValue(sp)
        enableAnimationEmoji.loadBooleanValue(sp)
        emojiAnimationDuration.loadIntValueFromStringField(sp)
        emojiCountPerLineOnCustomEmojiPicker.loadIntValueFromStringField(sp)
        blueskyActionButtonSizePercent.loadIntValueFromStringField(sp)

        useScreenNameCompletion.loadBooleanValue(sp)
        useInternalImageEditTool.loadBooleanValue(sp)
        muteToReplyConversation.loadBooleanValue(sp)
        muteToMessages.loadBooleanValue(sp)

        downloadFilenameType.loadStringValueN(sp)

        userStreamAnimationType.loadStringValueN(sp)
        showProfileOnUserListTimeline.loadBooleanValue(sp)
        enableFastScroll.loadBooleanValue(sp)
        showRateLimitOnTitle.loadBooleanValue(sp)
        useOfficialAppForTweetOperation.loadBooleanValue(sp)
        autoLoadAtStartup.loadBooleanValue(sp)

        openUrlByTap.loadBooleanValue(sp)
        useChromeCustomTabs.loadBooleanValue(sp)
        openYoutubeInChromeCustomTabs.loadBooleanValue(sp)

        setReadAfterShown.loadBooleanValue(sp)
        showRemainTweetLength.loadBooleanValue(sp)
        countTweetAs280.loadBooleanValue(sp)
        enablePullToRefresh.loadBooleanValue(sp)
        showReplyUserThumbnail.loadBooleanValue(sp)
        // Full editions ignore the stored value and turn the link area off in memory only. This
        // method writes nothing for the key, so the stored choice is left untouched.
        if (editionDetector.editionType.isFull) {
            // full版では出さない
            showLinkArea.value = false
        } else {
            showLinkArea.loadBooleanValue(sp)
        }
        linkThumbnailSizePercent.loadIntValueFromStringField(sp)
        showTimelineQuoteCount.loadBooleanValue(sp)
        showPinnedTweets.loadBooleanValue(sp)
        boldName.loadBooleanValue(sp)
        hideMyNumbers.loadBooleanValue(sp)
        hideOtherNumbers.loadBooleanValue(sp)
        wrapNameLine.loadBooleanValue(sp)
        almeTorMode.loadBooleanValue(sp)
        useV2TweetPost.loadBooleanValue(sp)

        locale.loadStringValue(sp)

        quoteTweetType.loadStringValueN(sp)
        // The font size is kept as a string and read into a Float; its default is 100f.
        tweetFontSize.loadFloatValueFromStringField(sp)

        alwaysShowAfterComposedBannerAd.loadBooleanValue(sp)
        // These daily counters load through their own load() with no preferences argument, unlike
        // the values around them.
        dailySubmitCount.load()
        dailyInterstitialAdImpCount.load()

        saveRecordCountForTimeline.loadIntValueFromStringField(sp)
        saveRecordCountWithoutTimeline.loadIntValueFromStringField(sp)
        // The status cache is sized to the larger of the two record counts. For example, 1000 for
        // timelines and 3000 for other lists give a size of 3000.
        val maxCacheSize = max(
            saveRecordCountForTimeline.value,
            saveRecordCountWithoutTimeline.value
        )
        serviceFunctionProvider.setStatusCacheMaxSize(maxCacheSize)

        misskeyUseSinceIdLimitHours.loadIntValueFromStringField(sp)

        lineSpacing.loadIntValueFromStringField(sp)
        thumbnailLayoutType.loadIntValue(sp)
        multiPhotoSizePercent.loadIntValueFromStringField(sp)
        singlePhotoSizePercent.loadIntValueFromStringField(sp)
        // singlePhotoSizePercent がデフォルト値のまま = 以前のバージョンからのアップデートの場合
        // multiPhotoSizePercent からの値を移行する
        if (singlePhotoSizePercent.isDefaultValue) {
            // Worked numbers: multi 50 with a layout other than FennoRiaOriginal gives 80, multi
            // 50 with FennoRiaOriginal gives 100, and multi 40 gives 80 whatever the layout.
            val targetValue = if (multiPhotoSizePercent.value == 50) {
                // multiPhotoSizePercent が 50% = デフォルト値（旧形式）と想定する
                if (thumbnailLayoutType.value != ThumbnailLayoutType.FennoRiaOriginal.rawValue) {
                    80
                } else {
                    multiPhotoSizePercent.value * 2
                }
            } else {
                // multiPhotoSizePercent がデフォルト値以外の場合、2倍の値にしておく
                multiPhotoSizePercent.value * 2
            }
            // The migrated size is set in memory only, because this block does not write it. It is
            // therefore derived again on every load until singlePhotoSizePercent is stored with a
            // value that is not its default.
            singlePhotoSizePercent.value = targetValue

            logger.dd { "サムネイル画像サイズ(1枚)を移行する: ${multiPhotoSizePercent.value} => ${singlePhotoSizePercent.value}" }
        }

        screenOrientation.loadIntValueFromStringField(sp)

        swipeRefreshTriggerDistanceDip.loadIntValueFromStringField(sp)

        sideMenuBackgroundImage.loadIntValueFromStringField(sp)

        tabAutoReloadIntervalSec.loadIntValueFromStringField(sp)

        autoHideBottomToolbar.loadBooleanValue(sp)
        autoHideBottomToolbarWhenScrollingDown.loadBooleanValue(sp)
        useGPSToGetTrendLocation.loadBooleanValue(sp)
        showNewMessageFromBottom.loadBooleanValue(sp)
        showConversationFromBottom.loadBooleanValue(sp)

        showImageUrl.loadBooleanValue(sp)
        showFollowersCountBar.loadBooleanValue(sp)

        showInlineTranslationLink.loadBooleanValue(sp)

        useCloudTranslation.loadBooleanValue(sp)
        useCloudTranslationTrial.loadBooleanValue(sp)
        cloudTranslationProviderType.loadStringValueN(sp)

        sharePatternValue.loadStringValueN(sp)

        useMLKitTranslationAfterCloudTranslation.loadBooleanValue(sp)

        showLongBanner.loadBooleanValue(sp)
        displaySensitiveImagesAsBlur.loadBooleanValue(sp)
        displayAllImagesAsBlur.loadBooleanValue(sp)
        useRoundedThumbnail.loadBooleanValue(sp)

        // Only editions with Twitter support touch X mode here; in all other editions enableXMode
        // is not loaded by this method.
        if (editionDetector.editionType.hasTwitterSupport) {
            // X
            enableXMode.loadBooleanValue(sp)

            // 判定のためにバージョンコードを持っておく
            val versionInfo = VersionInfo.getVersionInfo(context)
            val currentCode = versionInfo?.code ?: 0
            val recordedCode = getLastRevision(0)
            logger.dd { "start: 記録リビジョン[$recordedCode], 現在のリビジョン[$currentCode], enableXMode[${enableXMode.value}]" }
            // getLastRevision(0) gives 0 when no LastRevision has ever been stored, and in that
            // case the loaded enableXMode stands. A recorded 147000 is below 147600, so X mode is
            // forced off. A recorded 150000 keeps the loaded value. currentCode is only logged in
            // this block.
            if (recordedCode == 0) {
                // オプション用のリビジョンコードが記録されていなければ新規インストール
                // 新規インストールの場合はX モードを有効化
                logger.dd { "新規インストールなので X モード有効" }
            } else if (recordedCode < 147600) {
                // 旧バージョンからのアップデートの場合
                logger.dd { "旧バージョンからのアップデートなので X モード無効" }
                // Both the default and the current value become false. The value is then written
                // at once with apply(), rather than waiting for save(), which does not include
                // enableXMode.
                enableXMode.defaultValue = false
                enableXMode.value = false
                val editor = sp.edit()
                enableXMode.saveBooleanValue(editor)
                editor.apply()
            }
        }

        // The whole stored number goes to ProfileImage, while thumbnailSizeDip keeps only the part
        // below 1000. A stored 2064 passes 2064 to ProfileImage and sets the size to 64. Text that
        // does not parse falls back to thumbnailSizeDip's default.
        val thumbnailQuality = loadIntValueFromStringField(
            sp,
            thumbnailSizeDip.prefKey,
            thumbnailSizeDip.defaultValue.toString()
        )
        ProfileImage.setThumbnailQuality(thumbnailQuality)
        thumbnailSizeDip.value = thumbnailQuality % 1000

        // The mute status id cache is cleared only after the mute list has been reloaded.
        MuteRepository.instance.load(sp)
        sharedUtilProvider.clearMuteStatusIdCache()
        // Colors are read from PrefUtil2.current, not from the sp used for the other values in
        // this method.
        FuncColor.load(PrefUtil2.current)

        // The bottom toolbar layout receives the edition type as well as the preferences, so its
        // result can vary by edition.
        BottomToolbarConfig.load(sp, editionDetector.editionType)

        tapMenuButtonConfigForTwitter.loadTapMenuShortcutButtonConfig(sp)
        tapMenuButtonConfigForMastodon.loadTapMenuShortcutButtonConfig(sp)
        tapMenuButtonConfigForMisskey.loadTapMenuShortcutButtonConfig(sp)
        tapMenuButtonConfigForBluesky.loadTapMenuShortcutButtonConfig(sp)

        // Only the exact text "HTTP/2.0" turns the HTTP/2 preference on. Any other stored string
        // is treated as HTTP/1.1.
        val configKeyPreferProtocol = "PreferProtocol20140417"
        // When nothing is stored, the default depends on the FennoRia2 tier. That tier is only
        // meaningful after updateFennoRia2Flag() has run earlier in this method.
        val defaultPreferProtocol = if (FeatureSwitch.isFennoRia2Tier) "HTTP/2.0" else "HTTP/1.1"
        val preferOfficialProtocol20140417 = "HTTP/2.0" == sp.getString(configKeyPreferProtocol, defaultPreferProtocol)
        // setPreferHttp2 receives the new preference, and its return value is compared with that
        // preference. When they differ, the main OkHttpClient and its Coil image loader are
        // rebuilt so that later requests use the new protocol list.
        val isPrevOk = serviceFunctionProvider.setPreferHttp2(preferOfficialProtocol20140417) == preferOfficialProtocol20140417
        if (!isPrevOk) {

            // 設定が変わったので OkHttpClient を再構築する
            val contextResources = context.asMainOkHttpClientProvider()
            contextResources.rebuildOkHttpClientAndCoilLoader()
            logger.dd {
                val protocolNamesStr = contextResources.provideOkHttpClient.protocols.joinToString(",")
                "Protocols(Main): $protocolNamesStr"
            }
        }

        return true
    }

    /**
     * Writes only the values listed here into one editor, then applies it once. apply() returns
     * before the disk write completes. Settings that load() reads but that are not listed here are
     * not written by this method. The backup manager is told about the change afterwards, and the
     * method returns true.
     */
    fun save(): Boolean {
        val startTimestamp = System.currentTimeMillis()
        val context = MyContext.getContext()
        logger.d { "config save: start ----------------------------------------" }
        val sp = PrefUtil.getSharedPreferences()
        val editor = sp.edit()

        fontSizeList.saveIntValue(editor)
        lineSpacing.saveIntValueAsString(editor)
        autoHideBottomToolbar.saveBooleanValue(editor)
        autoHideBottomToolbarWhenScrollingDown.saveBooleanValue(editor)
        useGPSToGetTrendLocation.saveBooleanValue(editor)
        showProfileOnUserListTimeline.saveBooleanValue(editor)
        almeTorMode.saveBooleanValue(editor)
        showLongBanner.saveBooleanValue(editor)

        customEmojiSizeForName.saveIntValueAsString(editor)
        customEmojiSizeForBody.saveIntValueAsString(editor)
        customEmojiSizeForReaction.saveIntValueAsString(editor)

        customEmojiSizeOnCustomEmojiPicker.saveIntValueAsString(editor)
        isCustomEmojiPickerEnableImeOnStartup.saveBooleanValue(editor)
        isCustomEmojiPickerAnimationEnabled.saveBooleanValue(editor)
        isCustomEmojiPickerOneTapMode.saveBooleanValue(editor)
        emojiCountPerLineOnCustomEmojiPicker.saveIntValueAsString(editor)
        blueskyActionButtonSizePercent.saveIntValueAsString(editor)

        TkConfig.debugModeValue.saveBooleanValue(editor)

        BottomToolbarConfig.save(editor)

        tapMenuButtonConfigForTwitter.saveTapMenuButtonConfig(editor)
        tapMenuButtonConfigForMastodon.saveTapMenuButtonConfig(editor)
        tapMenuButtonConfigForMisskey.saveTapMenuButtonConfig(editor)
        tapMenuButtonConfigForBluesky.saveTapMenuButtonConfig(editor)

        MuteRepository.instance.save(editor)
        // Each timing log measures from startTimestamp, so the second figure includes the first.
        logger.dWithElapsedTime({ " [{elapsed}ms] config save: x1" }, startTimestamp)

        editor.apply()
        logger.dWithElapsedTime({ " [{elapsed}ms] config save: done" }, startTimestamp)

        setDataChangedBackupManager(context)
        return true
    }

    /**
     * Reads 0 when nothing has been stored. The setter writes straight through with apply(), so no
     * save() call is needed; the retweet property below behaves the same way.
     */
    var lastRememberedAtLikeWithOfficialApp: Long
        get() {
            val sp = PrefUtil.getSharedPreferences()
            return sp.getLong("LastRememberedAtLikeWithOfficialApp", 0)
        }
        set(lastRemembered) {
            val sp = PrefUtil.getSharedPreferences()
            val editor = sp.edit()
            editor.putLong("LastRememberedAtLikeWithOfficialApp", lastRemembered)
            editor.apply()
        }

    var lastRememberedAtRetweetWithOfficialApp: Long
        get() {
            val sp = PrefUtil.getSharedPreferences()
            return sp.getLong("LastRememberedAtRetweetWithOfficialApp", 0)
        }
        set(lastRemembered) {
            val sp = PrefUtil.getSharedPreferences()
            val editor = sp.edit()
            editor.putLong("LastRememberedAtRetweetWithOfficialApp", lastRemembered)
            editor.apply()
        }

    /**
     * Stored text that is not a number is logged and replaced by the default, for example "abc"
     * with default "90" gives 90. The bad text stays in storage, so the error is logged again on
     * each read. The default must itself parse, or its toInt() throws from inside the catch block.
     */
    private fun loadIntValueFromStringField(
        sp: SharedPreferences,
        preferenceKey: String,
        defaultValue: String
    ): Int {
        val value = sp.getString(preferenceKey, defaultValue)
        return try {
            value!!.toInt()
        } catch (e: NumberFormatException) {
            logger.e(e)
            defaultValue.toInt()
        }
    }

    // The values that the program's start loads (core.config.TPConfig2.load) and its settings
    // screens save are TPConfig2's under the same keys, so this class's readers see them too.
    companion object {
        /**
         * Removes the whole MastodonClients entry, so the next read of that key finds no value.
         */
        fun clearMastodonClientsCache() {
            val sp = PrefUtil.getSharedPreferences()
            val editor = sp.edit()
            editor.remove("MastodonClients")
            editor.apply()
        }

        /**
         * Read from storage on every access, and 0 when the key has never been written.
         */
        val adFreeCampaignExecutedCount: Int
            get() = PrefUtil.getSharedPreferences().getInt("AdFreeCampaignExecutedCount", 0)

        /**
         * Converts the in-memory downloadFilenameType string, so the result follows the last
         * load() or assignment rather than storage.
         */
        val downloadFilenameTypeValue: DownloadFilenameType
            get() = DownloadFilenameType.fromString(downloadFilenameType.value)


        /**
         * Read from storage on each access. DraftAndPostHistory is the default when no filter has
         * been saved.
         */
        val draftFilter: DraftFilter
            get() {
                val sp = PrefUtil.getSharedPreferences()
                val value = sp.getString("DraftFilter", DraftFilter.DraftAndPostHistory.rawValue)
                return DraftFilter.fromString(value)
            }

        fun saveDraftFilter(draftFilter: DraftFilter) {
            val dht = PrefUtil.getSharedPreferences()
            val editor = dht.edit()
            editor.putString("DraftFilter", draftFilter.rawValue)
            editor.apply()
        }

        /**
         * Writes only the font size, for callers that change it outside a full save().
         */
        fun saveFontSize() {
            val sp = PrefUtil.getSharedPreferences()
            val editor = sp.edit()
            fontSizeList.saveIntValue(editor)
            editor.apply()
        }

        /**
         * The stored revision is what load() compares against 147600 when it decides whether X
         * mode is reset.
         */
        fun saveLastRevision(code: Int) {
            val sp = PrefUtil.getSharedPreferences()
            val editor = sp.edit()
            editor.putInt(CONFIG_KEY_LAST_REVISION, code)
            editor.apply()
        }

        fun getLastRevision(defaultCode: Int): Int {
            val sp = PrefUtil.getSharedPreferences()
            return sp.getInt(CONFIG_KEY_LAST_REVISION, defaultCode)
        }

        const val initialMaxLinesOfBodyTextNotEllipsis = 99999

        /**
         * A stored 0 means no scaling at all, giving 1.0f. Other values are hundredths, so 120
         * gives 1.2f and 85 gives 0.85f.
         */
        val lineSpacingScale: Float
            get() {
                // 0 はデフォルト
                return if (lineSpacing.value == 0) {
                    1.0f
                } else {
                    lineSpacing.value / 100.0f
                }
            }

        /**
         * Auto is the default when no mode is stored. The setter writes immediately with apply().
         */
        var moviePlayerTrackSelectionMode: MoviePlayerTrackSelectionMode
            get() {
                val sp = PrefUtil.getSharedPreferences()
                return MoviePlayerTrackSelectionMode.fromRawValue(sp.getString("MoviePlayerTrackSelectionMode", MoviePlayerTrackSelectionMode.Auto.rawValue))
            }
            set(value) {
                val dht = PrefUtil.getSharedPreferences()
                val editor = dht.edit()
                editor.putString("MoviePlayerTrackSelectionMode", value.rawValue)
                editor.apply()
            }

        /**
         * Returns an empty string both when the key is missing and when getString yields null. The
         * setter stores the text exactly as given.
         */
        var savedPassphrase: String
            get() {
                val dht = PrefUtil.getSharedPreferences()
                return dht.getString("Passphrase", "") ?: ""
            }
            set(value) {
                val dht = PrefUtil.getSharedPreferences()
                val editor = dht.edit()
                editor.putString("Passphrase", value)
                editor.apply()
            }

        /**
         * The position is stored as a string holding ScrollPosType's raw int. A missing key and
         * unparsable text both give Bottom's raw value before conversion. scrollPosTypeForNewFetch
         * below does the same with its own key.
         */
        val scrollPosTypeForGapFetch: ScrollPosTypeForGapFetch
            get() {
                val spAny = PrefUtil.getSharedPreferences()
                val value = spAny.getString(
                    "ScrollPosAfterAcquiredGap",
                    "" + ScrollPosType.Bottom.rawValue
                )?.toIntOrNull() ?: ScrollPosType.Bottom.rawValue
                return ScrollPosTypeForGapFetch.fromInt(value)
            }

        val scrollPosTypeForNewFetch: ScrollPosTypeForNewFetch
            get() {
                val spAny = PrefUtil.getSharedPreferences()
                val value = spAny.getString(
                    "ScrollPosAfterAcquiredNewTweet",
                    "" + ScrollPosType.Bottom.rawValue
                )?.toIntOrNull() ?: ScrollPosType.Bottom.rawValue
                return ScrollPosTypeForNewFetch.fromInt(value)
            }

        val sharePattern: SharePattern
            get() {
                return SharePattern.fromRawValue(sharePatternValue.value)
            }

        /**
         * True for every emojiSize value other than exactly "Device", and that includes a null
         * value.
         */
        val showTwitterEmoji: Boolean
            get() = "Device" != emojiSize.value

        /**
         * Converts the in-memory int, so it reflects the last load() rather than storage.
         */
        val thumbnailLayoutTypeValue: ThumbnailLayoutType
            get() = ThumbnailLayoutType.fromInt(thumbnailLayoutType.value)

        /**
         * Every layout type except FennoRiaOriginal counts as rounded.
         */
        val isThumbnailLayoutTypeRounded: Boolean
            get() = thumbnailLayoutTypeValue != ThumbnailLayoutType.FennoRiaOriginal

        /**
         * This property and the ones after it up to isMoviePlayerRepeating read storage on every
         * access, with the default given in each call.
         */
        val isHideComposeReplyAreaByDefault: Boolean
            get() = PrefUtil.getSharedPreferences().getBoolean("HideComposeReplyAreaByDefault", false)

        fun isShowEmojiIME(): Boolean = PrefUtil.getSharedPreferences().getBoolean("ShowEmojiIME", true)

        val isMoviePlayerInitialMute: Boolean
            get() = PrefUtil.getSharedPreferences().getBoolean("MoviePlayerInitialMute", false)

        val isMoviePlayerRepeating: Boolean
            get() = PrefUtil.getSharedPreferences().getBoolean("MoviePlayerRepeating", true)

        private const val CONFIG_KEY_LAST_REVISION = "LastRevision"

        /**
         * Each ConfigValue pairs a default with a preference key. Some keys differ from their
         * property names, so renaming a key would separate users from the values they have already
         * stored.
         */
        val disableImageHardwareRendering = ConfigValue(false, "DisableImageHardwareRendering")
        val fontSizeList = TPConfig2.fontSize
        val initialMaxLinesOfBodyText = ConfigValue(12, "InitialMaxLinesOfBodyText")
        val customEmojiSizeOnCustomEmojiPicker =
            ConfigValue(100, "CustomEmojiPickerEmojiSizePercent")

        val emojiCountPerLineOnCustomEmojiPicker = ConfigValue(7, "EmojiCountPerLineOnCustomEmojiPicker")
        val blueskyActionButtonSizePercent = ConfigValue(100, "BlueskyActionButtonSizePercent")
        val enableDebugFennoRia2Mode = ConfigValue(false, "EnableDebugTwitPane2Mode")
        val enableDebugDump = ConfigValue(false, "EnableDebugDump")
        /**
         * Taken from TPConfig2 on first access rather than when the companion is initialized.
         */
        val enableXMode by lazy { TPConfig2.enableXMode }
        val saveRecordCountForTimeline = ConfigValue(1000, "SaveRecordCountForTimeline")
        val saveRecordCountWithoutTimeline = ConfigValue(1000, "SaveRecordCountWithoutTimeline")
        val misskeyUseSinceIdLimitHours = ConfigValue(3, "MisskeyUseSinceIdLimitHours")
        val useImageAlphaAnimation = ConfigValue(false, "UseImageAlphaAnimation")
        val useSnackbarForLikeRTNotice = ConfigValue(true, "UseSnackbarForLikeRTNotice")
        val useBlueskyViaAsSubs = ConfigValue(false, "UseBlueskyViaAsSubs")
        val showTweetConfirmDialog = ConfigValue(true, "ShowTweetConfirmDialog")
        /**
         * Both visibility defaults are "public". Each object is created only when it is first
         * used, which load() causes.
         */
        val mastodonInitialVisibility by lazy { ConfigValue("public", "InitialVisibility") }
        val misskeyInitialVisibility by lazy { ConfigValue("public", "MisskeyInitialVisibility") }
        val showTabIcon = ConfigValue(true, "ShowTabIcon")
        val useAutoPager = ConfigValue(true, "UseAutoPager")
        val tabAutoReloadIntervalSec = ConfigValue(1800, "TabReloadIntervalSec")
        val useBackToTimeline = ConfigValue(true, "UseBackToTimeline")
        val enableFastScroll = ConfigValue(false, "EnableFastScroll")
        val thumbnailSizeDip = TPConfig2.thumbnailSizeDip
        val quoteTweetType = ConfigValue("QuoteTweet", "QuoteTweetType")
        val userStreamAnimationType = TPConfig2.userStreamAnimationType
        val preferIPv4 = ConfigValue(false, "PreferIPv4Address")
        val lineSpacing = TPConfig2.lineSpacing
        val thumbnailLayoutType = TPConfig2.thumbnailLayoutType
        val multiPhotoSizePercent = TPConfig2.multiPhotoSizePercent
        val singlePhotoSizePercent = TPConfig2.singlePhotoSizePercent
        val showRateLimitOnTitle = ConfigValue(false, "ShowRateLimitOnTitle")
        val useOfficialAppForTweetOperation = TPConfig2.useOfficialAppForTweetOperation
        val autoLoadAtStartup = ConfigValue(true, "AutoLoadAtStartup")

        val showAccountOnTitle = TPConfig2.showAccountOnTitle
        val showAccountNameOnTitle = ConfigValue(false, "ShowAccountNameOnTitle")
        val showUnreadCountOnRightOfTitle = ConfigValue(false, "ShowUnreadCountOnRightOfTitle")
        val enableAutoHideToolbar = ConfigValue(true, "EnableAutoHideToolbar")
        val showRtConfirmDialog = ConfigValue(true, "ShowRtConfirmDialog")
        val showFavoriteConfirmDialog = ConfigValue(true, "ShowFavoriteConfirmDialog")
        val showEmojiReactionConfirmDialog = ConfigValue(false, "ShowEmojiReactionConfirmDialog")
        val enablePinchZoom = ConfigValue(true, "EnablePinchZoom")
        val setReadAfterShown = ConfigValue(false, "SetReadAfterShown")
        val showRemainTweetLength = ConfigValue(true, "ShowRemainTweetLength")
        /**
         * Defaults to true everywhere except under a Japanese locale. The locale is checked once,
         * on first access.
         */
        val countTweetAs280 by lazy { ConfigValue(!TkUtil.isJapanLocale(), "CountTweetAs280") }
        val enablePullToRefresh = ConfigValue(true, "EnablePullToRefresh")
        val showReplyUserThumbnail = ConfigValue(true, "ShowReplyUserThumbnail")
        val showLinkArea = ConfigValue(true, "ShowLinkArea")
        val linkThumbnailSizePercent = ConfigValue(100, "LinkThumbnailSize")
        val showTimelineQuoteCount = ConfigValue(true, "ShowTimelineQuoteCount")
        val showPinnedTweets = ConfigValue(true, "ShowPinnedTweets")
        val boldName = ConfigValue(false, "BoldName")
        val hideMyNumbers = ConfigValue(false, "HideMyNumbers")
        val hideOtherNumbers = ConfigValue(false, "HideOtherNumbers")
        val wrapNameLine = ConfigValue(true, "WrapNameLine")
        val showFollowCountOnSearchResult = ConfigValue(false, "ShowFollowCountOnSearchResult")
        val showFollowCountOnTL = ConfigValue(false, "ShowFollowCountOnTL")
        val showSourceApp = ConfigValue(true, "ShowSourceApp")
        val showRTOnTop = ConfigValue(true, "showRTOnTop")
        val showServerInfo = ConfigValue(true, "showServerInfo")
        val ignoreUnsupportedMfm = ConfigValue(true, "IgnoreUnsupportedMfm")
        val showMutualIcon = TPConfig2.showMutualIcon

        val openNewActivityForTrendSearch = ConfigValue(true, "OpenNewActivityForTrendSearch")
        /**
         * Stored under "OpenLinkByTap", which does not match the property name.
         * linkThumbnailSizePercent and tabAutoReloadIntervalSec also use keys that differ from
         * their names.
         */
        val openUrlByTap = ConfigValue(true, "OpenLinkByTap")
        val useChromeCustomTabs = ConfigValue(true, "UseChromeCustomTabs")
        val openYoutubeInChromeCustomTabs = ConfigValue(false, "openYoutubeInChromeCustomTabs")

        val tweetFontSize = ConfigValue(100f, "TweetFontSize")
        val alwaysShowAfterComposedBannerAd = ConfigValue(false, "AlwaysShowAfterComposedBannerAd")
        val dailySubmitCount = DailyCounterConfig("DailySubmitCount")
        val dailyInterstitialAdImpCount = DailyCounterConfig("DailyInterstitialAdImpCount")

        val almeTorMode = ConfigValue(false, "AlmeTorMode")
        val useV2TweetPost = ConfigValue(false, "UseV2TweetPost")

        /**
         * There is one tap-menu layout per service, each under its own JSON key. load() and save()
         * both handle all four.
         */
        val tapMenuButtonConfigForTwitter = TapMenuButtonConfigRepository("TapMenuButtonFunctionsJson")
        val tapMenuButtonConfigForMastodon = TapMenuButtonConfigRepository("MastodonTapMenuButtonFunctionsJson")
        val tapMenuButtonConfigForMisskey = TapMenuButtonConfigRepository("MisskeyTapMenuButtonFunctionsJson")
        val tapMenuButtonConfigForBluesky = TapMenuButtonConfigRepository("BlueskyTapMenuButtonFunctionsJson")

        val autoHideBottomToolbar = ConfigValue(true, "AutoHideBottomToolbar")
        val autoHideBottomToolbarWhenScrollingDown = ConfigValue(false, "AutoHideBottomToolbarWhenScrollDown")
        val useGPSToGetTrendLocation = ConfigValue(false, "UseGPSToGetTrendLocation")
        val showNewMessageFromBottom = ConfigValue(true, "ShowNewMessageFromBottom")
        val showConversationFromBottom = ConfigValue(true, "ShowConversationFromBottom")

        /**
         * Starts as null, meaning no locale is stored. load() reads it with loadStringValue rather
         * than the loadStringValueN used for the other strings.
         */
        val locale = ConfigValue(null as String?, "locale")

        val showImageUrl = ConfigValue(false, "ShowImageUrl")

        val showFollowersCountBar = ConfigValue(false, "ShowFollowersCountBar")

        val showInlineTranslationLink = ConfigValue(true, "ShowInlineTranslationLink")

        val useCloudTranslation = ConfigValue(false, "UseCloudTranslation")
        val useCloudTranslationTrial = ConfigValue(true, "UseCloudTranslationTrial")
        val cloudTranslationProviderType = ConfigValue(CloudTranslationProviderType.All.rawValue, "CloudTranslationProvider")

        val sharePatternValue = TPConfig2.sharePatternValue
        val useMLKitTranslationAfterCloudTranslation = ConfigValue(false, "UseMLKitTranslationAfterCloudTranslation")

        val emojiSize = TPConfig2.emojiSize

        val customEmojiSizeForName = TPConfig2.customEmojiSizeForName
        val customEmojiSizeForBody = TPConfig2.customEmojiSizeForBody
        val customEmojiSizeForReaction = TPConfig2.customEmojiSizeForReaction
        val emojiReactionsDefaultDisplayLimit = ConfigValue(5, "EmojiReactionsDefaultDisplayLimit")

        val isCustomEmojiPickerEnableImeOnStartup = ConfigValue(true, "CustomEmojiPickerEnableImeOnStartup")
        val isCustomEmojiPickerAnimationEnabled = ConfigValue(true, "CustomEmojiPickerAnimationEnabled")
        val isCustomEmojiPickerOneTapMode = ConfigValue(true, "CustomEmojiPickerOneTapMode")

        val enableAnimationEmoji = TPConfig2.enableAnimationEmoji
        val emojiAnimationDuration = TPConfig2.emojiAnimationDuration

        // 画面の向き(ScreenOrientation)
        //  SCREEN_ORIENTATION_LANDSCAPE (0) 横画面
        //  SCREEN_ORIENTATION_PORTRAIT (1)  縦画面
        //  SCREEN_ORIENTATION_USER (2)      ユーザ設定
        //  SCREEN_ORIENTATION_UNSPECIFIED (-1)
        val screenOrientation = TPConfig2.screenOrientation

        // ユーザーリスト TL でプロフィールを表示するかどうか
        val showProfileOnUserListTimeline = ConfigValue(true, "ShowProfileOnUserListTimeline")

        // プル・トゥ・リフレッシュの動作開始距離
        val swipeRefreshTriggerDistanceDip = ConfigValue(32, "SwipeRefreshTriggerDistanceDip")

        // サムネイルを角丸で表示
        val useRoundedThumbnail = TPConfig2.useRoundedThumbnail

        // NSFW 画像をぼかして表示する
        val displaySensitiveImagesAsBlur = TPConfig2.displaySensitiveImagesAsBlur
        val displayAllImagesAsBlur = TPConfig2.displayAllImagesAsBlur

        // サイドメニューの背景画像
        val sideMenuBackgroundImage = ConfigValue(SideMenuBackgroundImageConfig.SHOW_BACKGROUND_OF_PROFILE.rawValue, "SideMenuBackgroundImage")

        // ナビゲーション広告サイズ(ShowLongBanner)
        val showLongBanner = ConfigValue(true, "ShowLongBanner")

        // ツイート入力画面でスクリーン名を補完するかどうか
        val useScreenNameCompletion = ConfigValue(true, "UseScreenNameCompletion")

        // Mute（会話をミュート）
        val muteToReplyConversation = ConfigValue(false, "MuteToReplyConversation")

        // Mute（メッセージ）
        val muteToMessages = ConfigValue(false, "MuteToMessages")

        // ダウンロードしたファイル名の形式
        val downloadFilenameType = TPConfig2.downloadFilenameType

        // 画像編集ツールを利用するかどうか
        val useInternalImageEditTool = ConfigValue(true, "UseInternalImageEditTool")

        /**
         * BackupManager.dataChanged() only tells Android's backup service that app data changed;
         * the backup itself runs later, at a time the system schedules.
         */
        fun setDataChangedBackupManager(context: Context) {
            val bm = BackupManager(context)
            bm.dataChanged()
        }
    }

    /**
     * The default arguments read the companion values when each instance is constructed, so an
     * instance is a snapshot. Comparing a fresh default instance with an earlier one, using the
     * data class's equality, shows whether any of the four values changed.
     */
    data class ComposeAwareConfig(
        val fontSize: Int = fontSizeList.value,
        val thumbnailLayoutType: ThumbnailLayoutType = thumbnailLayoutTypeValue,
        val multiPhotoSizePercentValue: Int = multiPhotoSizePercent.value,
        val singlePhotoSizePercentValue: Int = singlePhotoSizePercent.value,
    )

}
