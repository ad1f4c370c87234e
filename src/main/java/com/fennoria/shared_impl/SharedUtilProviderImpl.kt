/*
 * Provides the app's shared utilities by handing each call to process-wide singletons or helper
 * classes: a mute cache, icon lookup, theme selection, startup configuration loading and image
 * downloads. Theme calls build on one another, with setTheme and setThemeWithStatusBar both
 * resolving the style through getTheme. setupApplicationConfig runs its loaders in a fixed order
 * and logs the time elapsed since the start after each one.
 */
package com.fennoria.shared_impl

import android.app.Activity
import android.content.Context
import com.fennoria.core.R
import com.fennoria.core.util.NewTweetNotificationIconRepository
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.domain.FontSize
import com.fennoria.domain.LocaleConfig
import com.fennoria.domain.NotificationIconType
import com.fennoria.domain.Theme
import com.fennoria.shared_api.SharedUtilProvider
import com.fennoria.shared_api.ThemeType
import com.fennoria.shared_core.SharedAppCache
import com.fennoria.shared_core.TPConfig
import com.fennoria.core.repository.ColorLabelRepository
import com.fennoria.shared_core.theme.load
import com.fennoria.shared_core.util.FontUtil
import com.fennoria.android_core.util.MediaDownloadWorker
import com.fennoria.shared_core.util.SharedUtil
import jp.quasatro.util.MyLogger

class SharedUtilProviderImpl : SharedUtilProvider {

    /**
     * The cache lives in SharedAppCache, so clearing it here affects every reader in the process,
     * not just this instance.
     */
    override fun clearMuteStatusIdCache() {
        SharedAppCache.sMuteStatusIdCache.clear()
    }

    override fun getNotificationIconRes(notificationIconType: NotificationIconType): Int {
        return when(notificationIconType){
            // A new repository is created on every call, so the icon reflects whatever it
            // currently reports; every other type falls back to the launcher icon.
            NotificationIconType.NewTweet -> NewTweetNotificationIconRepository().getCurrentIconResId()
            else -> com.fennoria.shared_core.R.drawable.ic_launcher
        }
    }

    override fun setTheme(context: Context, themeType: ThemeType, light: Boolean) {
        // Context.setTheme generally needs to run before the context inflates any views for the
        // style to apply to them.
        context.setTheme(getTheme(context, themeType, light))
    }

    /**
     * Resolves a style from the theme type and light flag. For example, WithToolbar with light =
     * false gives MyTheme_WithToolbar_Black.
     */
    override fun getTheme(context: Context, themeType: ThemeType, light: Boolean): Int {
        return when (themeType) {
            ThemeType.Default -> if (light) R.style.MyTheme_Light else R.style.MyTheme_Black
            ThemeType.WithToolbar -> if (light) R.style.MyTheme_WithToolbar_Light else R.style.MyTheme_WithToolbar_Black
            ThemeType.WithToolbarConfig -> if (light) R.style.MyTheme_WithToolbarConfig_Light else R.style.MyTheme_WithToolbarConfig_Black
            ThemeType.NoToolbar -> if (light) R.style.MyTheme_NoActionBar_Light else R.style.MyTheme_NoActionBar_Black
        }
    }


    override fun setThemeWithStatusBar(activity: Activity, themeType: ThemeType) {
        // The theme is applied before the status bar is coloured, so the colour is read from the
        // newly set theme.
        setTheme(activity, themeType)
        SharedUtil.setStatusBarColorAsCurrentThemeColor(activity.window)
    }


    /**
     * TPConfig must be loaded first, because the locale and font-size steps read TPConfig values.
     * Each log line reports milliseconds since startTimeMs, so the times add up rather than show
     * each step's own duration.
     */
    override fun setupApplicationConfig(context: Context, logger: MyLogger) {
        val startTimeMs = System.currentTimeMillis()

        logger.dd { "init app config start ------------------------------" }

        // アプリ設定を読み込む
        TPConfig(logger).load()
        logger.dWithElapsedTime({ "[{elapsed}ms] init app config: app-config loaded" }, startTimeMs)

        // 言語設定を反映する
        LocaleConfig(logger).applyLocale(context, TPConfig.locale.value)
        logger.dWithElapsedTime( { "[{elapsed}ms] init app config: set locale" }, startTimeMs)

        // 文字サイズ設定
        FontSize.load(TPConfig.fontSizeList.value)
        logger.dWithElapsedTime( { "[{elapsed}ms] init app config: font size setup done" }, startTimeMs)

        // ラベルの色分け設定
        ColorLabelRepository(logger).load(false)
        logger.dWithElapsedTime({ "[{elapsed}ms] init app config: label colors loaded" }, startTimeMs)

        // フォント
        FontUtil.load()
        logger.dWithElapsedTime( { "[{elapsed}ms] init app config: font loaded" }, startTimeMs)

        // フォント（for Jetpack Compose）
        TPComposeFontProvider.setup()
        logger.dWithElapsedTime( { "[{elapsed}ms] init app config: font loaded (for Jetpack Compose)" }, startTimeMs)

        // テーマ
        Theme.currentTheme.load()
    }

    override fun startImageDownload(context: Context, logger: MyLogger, imageUrl: String, displayName: String) {
        MediaDownloadWorker.startImageDownload(context, logger, imageUrl, displayName)
    }



}
