package jp.quasatro.util

import android.content.ComponentName
import android.content.Context

object TkOfficialAppUtil {
    fun isOfficialTwitterAppInstalled(context: Context): Boolean {
        return AppUtil.isApplicationInstalled(context, OFFICIAL_APP_PACKAGE_NAME)
    }

    fun getOfficialAppComponentNames(): Array<ComponentName> {
        // Several known activity names are listed, so whichever exists in the installed app
        // version can match.
        return arrayOf(
                ComponentName(OFFICIAL_APP_PACKAGE_NAME, "com.twitter.deeplink.implementation.UrlInterpreterActivity"),
                ComponentName(OFFICIAL_APP_PACKAGE_NAME, "com.twitter.app.deeplink.UrlInterpreterActivity"),
                ComponentName(OFFICIAL_APP_PACKAGE_NAME, "com.twitter.android.UrlInterpreterActivity"),
                ComponentName(OFFICIAL_APP_PACKAGE_NAME, "com.twitter.applib.UrlInterpreterActivity"))
    }

    private const val OFFICIAL_APP_PACKAGE_NAME = "com.twitter.android"
}
