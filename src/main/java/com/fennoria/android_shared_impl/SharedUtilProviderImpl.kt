/*
 * Implements SharedUtilProvider on top of Koin-injected billing, event-bus and edition services.
 * Theme handling maps a ThemeType and a light/dark flag to a style resource, then applies it to a
 * context and optionally recolours the status bar. setupApplicationConfig runs the startup
 * sequence in a fixed order: app config, locale, font size, colour labels, fonts, theme and
 * edition. Each timed step logs against one shared start time. The injected services are used only
 * in the final edition step. Image saving is handed to a fresh MediaDownloadConfirmPresenter,
 * which owns the overwrite check.
 */
package com.fennoria.android_shared_impl

import android.app.Activity
import android.content.Context
import com.fennoria.android_core.TPConfig
import com.fennoria.android_core.load
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.android_shared_api.ThemeType
import com.fennoria.billing_repository_api.BillingRepository
import com.fennoria.core.EventBus2
import com.fennoria.core.api.EditionDetector
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.repository.ColorLabelRepository
import com.fennoria.core.theme.load
import com.fennoria.core.util.FontUtil
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.domain.FontSize
import com.fennoria.domain.LocaleConfig
import com.fennoria.domain.NotificationIconType
import com.fennoria.domain.Theme
import com.fennoria.domain.setLocaleConfigAndroidContext
import com.fennoria.ui_core.R
import com.fennoria.ui_core.util.NewPostNotificationIconRepository
import jp.quasatro.util.MyLogger
import kotlin.time.Clock
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SharedUtilProviderImpl : SharedUtilProvider, KoinComponent {
    private val billingRepository: BillingRepository by inject()
    private val eventBus2: EventBus2 by inject()
    private val editionDetector: EditionDetector by inject()

    /**
     * NewTweet takes the current icon from a new NewPostNotificationIconRepository, and every
     * other type gets the app icon.
     */
    override fun getNotificationIconRes(type: NotificationIconType): Int {
        return when (type) {
            NotificationIconType.NewTweet -> NewPostNotificationIconRepository().currentIconResId
            else -> com.fennoria.android_core.R.drawable.ic_app_icon
        }
    }

    /**
     * The when has no else branch, so a new ThemeType value must be given a branch here. For
     * example, (WithToolbar, false) resolves to MyTheme_WithToolbar_Black.
     */
    override fun getTheme(context: Context, type: ThemeType, isLight: Boolean): Int {
        return when (type) {
            ThemeType.Default -> if (isLight) R.style.MyTheme_Light else R.style.MyTheme_Black
            ThemeType.WithToolbar -> if (isLight) R.style.MyTheme_WithToolbar_Light else R.style.MyTheme_WithToolbar_Black
            ThemeType.WithToolbarConfig -> if (isLight) R.style.MyTheme_WithToolbarConfig_Light else R.style.MyTheme_WithToolbarConfig_Black
            ThemeType.NoToolbar -> if (isLight) R.style.MyTheme_NoActionBar_Light else R.style.MyTheme_NoActionBar_Black
        }
    }

    /**
     * Android applies a theme set this way only to views inflated afterwards, so callers need to
     * call it before setContentView.
     */
    override fun setTheme(context: Context, type: ThemeType, isLight: Boolean) {
        val themeId = getTheme(context, type, isLight)
        context.setTheme(themeId)
    }

    @Suppress("DEPRECATION") // window, statusBarColor
    override fun setThemeWithStatusBar(activity: Activity, type: ThemeType) {
        setTheme(activity, type)

        // The window is touched only after the activity's theme has been set.
        val window = activity.window
        SharedUtil.setStatusBarColorAsCurrentThemeColor(window)
    }

    override fun setupApplicationConfig(context: Context, logger: MyLogger) {
        // Every dWithElapsedTime call below receives this same startTime.
        val startTime = Clock.System.now().toEpochMilliseconds()
        logger.dd {
            "init app config start ------------------------------"
        }

        // Application Configurationのロード
        TPConfig(logger).load()
        logger.dWithElapsedTime({
            "[{elapsed}ms] init app config: app-config loaded"
        }, startTime)

        // Configurationからロケール設定読み出し
        setLocaleConfigAndroidContext(context)
        // The locale value is read from TPConfig2 after TPConfig(logger).load() has run.
        LocaleConfig(logger).applyLocale(TPConfig2.locale.value)
        logger.dWithElapsedTime({
            "[{elapsed}ms] init app config: set locale"
        }, startTime)

        // フォントの読み込み
        FontSize.load(TPConfig2.fontSize.value.toInt())
        logger.dWithElapsedTime({
            "[{elapsed}ms] init app config: font size setup done"
        }, startTime)

        // ColorLabelの読み込み
        ColorLabelRepository(logger).load(false)
        logger.dWithElapsedTime({
            "[{elapsed}ms] init app config: label colors loaded"
        }, startTime)

        // フォントの読み込み
        FontUtil.load()
        logger.dWithElapsedTime({
            "[{elapsed}ms] init app config: font loaded"
        }, startTime)

        // フォントの読み込み（for Jetpack Compose）
        TPComposeFontProvider.setup()
        logger.dWithElapsedTime({
            "[{elapsed}ms] init app config: font loaded (for Jetpack Compose)"
        }, startTime)

        // テーマの読み込み
        Theme.currentTheme.load()

        // エディションの読み込み
        eventBus2.setEditionWithPlan(editionDetector.getEditionWithPlan(billingRepository.isSubscribed()))
    }

    override fun startImageDownloadWithRedownloadConfirmDialog(
        activity: Activity,
        logger: MyLogger,
        url: String,
        baseName: String
    ) {
        // A new presenter is built for each call. The logger goes to the presenter and from there
        // to the download worker.
        MediaDownloadConfirmPresenter(logger).checkOverwriteAndSave(url, baseName, activity)
    }
}
