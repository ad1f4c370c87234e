/*
 * PackageManager extensions that use the flags-object overloads on API 33 (TIRAMISU) and later and
 * the int-flag overloads before that. The Int flags are widened to Long for the newer API. Both
 * paths throw NameNotFoundException for unknown packages, as the platform calls do.
 */
@file:JvmName("AppUtilKt")

package jp.quasatro.util

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

fun PackageManager.getApplicationInfoCompat(packageName: String, flags: Int = 0): ApplicationInfo {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this.getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION")
        this.getApplicationInfo(packageName, flags)
    }
}

fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION")
        this.getPackageInfo(packageName, flags)
    }
}
