/*
 * Asks the PackageManager whether packages are installed and what their version code is, turning
 * NameNotFoundException into 0 or false instead of letting it propagate.
 */
package jp.quasatro.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

object AppUtil {

    /**
     * Returns 0 when the package is not found; GET_META_DATA is passed but only versionCode is
     * read.
     */
    fun getApplicationVersionCode(activity: Activity, packageName: String): Int {
        var pInfo: PackageInfo? = null
        try {
            pInfo = activity.packageManager.getPackageInfoCompat(packageName, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
        }

        return if (pInfo != null) {
            pInfo.versionCode
        } else {
            0
        }
    }

    /**
     * Returns true at the first name that resolves; an empty array gives false, and each missing
     * name is logged at info level.
     */
    fun isAnyApplicationInstalled(packageManager: PackageManager, packageNames: Array<String>): Boolean {
        for (packageName in packageNames) {
            try {
                packageManager.getApplicationInfoCompat(packageName, 0)
                return true
            } catch (e: PackageManager.NameNotFoundException) {
                // Fall through.
                MyLog.i(e.message, e)
            }
        }
        return false

    }

    fun isApplicationInstalled(context: Context, packageName: String): Boolean {
        try {
            val pm = context.packageManager
            pm.getApplicationInfoCompat(packageName, 0)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }

    }
}
