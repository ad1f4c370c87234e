/*
 * Declares app-wide utilities: notification icons, mute cache clearing, app configuration, theme
 * application and image downloads.
 */
package com.fennoria.shared_api

import android.app.Activity
import android.content.Context
import com.fennoria.domain.NotificationIconType
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLogger

interface SharedUtilProvider {
    fun getNotificationIconRes(type: NotificationIconType): Int

    fun clearMuteStatusIdCache()

    fun setupApplicationConfig(context: Context, logger: MyLogger)

    /**
     * Because this default is declared in the interface, it is evaluated at each call from the
     * current theme, and implementations cannot change it.
     */
    fun setTheme(context: Context, themeType: ThemeType, refreshNow: Boolean = Theme.currentTheme.isLightTheme())

    fun setThemeWithStatusBar(activity: Activity, themeType: ThemeType)

    fun getTheme(context: Context, themeType: ThemeType, refreshNow: Boolean): Int

    fun startImageDownload(context: Context, logger: MyLogger, url: String, fileName: String)
}
