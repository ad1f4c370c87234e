/*
 * Exposes the app's version name, version code and display strings. The display string is
 * formatted by TkUtil from a pattern whose source depends on cmpMode.
 */
package com.fennoria.core.usecase

import com.fennoria.core.PlatformUtil
import com.fennoria.core.R
import com.fennoria.core.cmpMode
import com.fennoria.core.util.SharedCoreAccountProviderProvider
import jp.quasatro.util.MyContext
import jp.quasatro.util.TkUtil
import jp.quasatro.util.VersionInfo

class GetAppInfoUseCase {

    fun getAppVersionName(): String {
        // Falls back to a placeholder when no version info is loaded; the code getter returns null
        // in that case.
        return VersionInfo.versionInfo?.name ?: "x.x.x"
    }

    fun getAppVersionCode(): Int? {
        return VersionInfo.versionInfo?.code
    }

    fun getAppVersionString(): String {
        val context = MyContext.context
        // In cmpMode the pattern is built from the flavor's app name instead of a string resource.
        val formatString: String = if (cmpMode) {
            SharedCoreAccountProviderProvider.flavorConstants.appName + " Ver.%VER% [r%REV%]"
        } else {
            context.getString(R.string.main_message)
        }
        return TkUtil.getAppVersionString(formatString)
    }

    fun getApplicationVersionWithPackageName(): String {
        return "${getAppVersionString()}\n${PlatformUtil.getPackageName()}"
    }
}
