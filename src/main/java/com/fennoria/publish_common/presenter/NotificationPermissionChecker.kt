/*
 * Reports whether the notification runtime permission applies on this device and, when it does,
 * whether the app context currently holds it.
 */
package com.fennoria.publish_common.presenter

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat

import jp.quasatro.util.MyContext

class NotificationPermissionChecker {
    /**
     * 通知権限が必要か
     */
    fun isPermissionRequired(): Boolean {
        // Android 13 (Tiramisu) 以上
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    /**
     * 通知権限が許可されているか
     */
    fun isPermissionGranted(): Boolean {
        // Below Android 13 the permission does not exist, so the result is true without any check.
        if (!isPermissionRequired()) {
            // 権限不要
            return true
        }

        return ContextCompat.checkSelfPermission(
            MyContext.getContext(),
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }
}
