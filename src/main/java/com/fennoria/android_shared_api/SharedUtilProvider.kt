/*
 * Declares app-wide helpers for themes, application setup, confirming an image download, and
 * notification icons, each taking the Context or Activity it works on.
 */
package com.fennoria.android_shared_api

import android.app.Activity
import android.content.Context
import com.fennoria.domain.NotificationIconType
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLogger

interface SharedUtilProvider {
    fun getTheme(context: Context, type: ThemeType, isLightTheme: Boolean): Int
    fun setTheme(
        context: Context,
        type: ThemeType,
        lightTheme: Boolean = Theme.currentTheme.isLightTheme()
    )

    fun setThemeWithStatusBar(activity: Activity, type: ThemeType)
    fun setupApplicationConfig(context: Context, logger: MyLogger)
    fun startImageDownloadWithRedownloadConfirmDialog(
        activity: Activity,
        logger: MyLogger,
        flavorType: String,
        buildType: String
    )

    fun getNotificationIconRes(notificationIconType: NotificationIconType): Int
}
