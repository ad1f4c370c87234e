package jp.quasatro.util

import android.content.Context

/**
 * This application's version, read from its package info.
 */
class VersionInfo(val code: Int, val name: String?) {

    companion object {

        val versionInfo: VersionInfo?
            @JvmName("versionInfoProperty") get() = getVersionInfo()

        /**
         * Null when the package info can't be read.
         */
        fun getVersionInfo(context: Context = MyContext.context): VersionInfo? {
            return try {
                val info = context.packageManager.getPackageInfoCompat(context.packageName)
                @Suppress("DEPRECATION")
                VersionInfo(info.versionCode, info.versionName)
            } catch (e: Exception) {
                MyLog.e(e)
                null
            }
        }
    }
}
