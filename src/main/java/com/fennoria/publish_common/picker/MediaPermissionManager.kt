/*
 * Checks and requests the media-read permission on Android 13 and above, and treats older versions
 * as already granted. A companion-held requester, built from an activity by
 * initializePermissionRequest, shows the system dialog. requestPermission then suspends on a
 * shared CompletableDeferred. The grant callback completes it with true, and
 * notifyPermissionDenied completes it with false. initializePermissionRequest must run before
 * requestPermission, or the request logs an error and returns false. openAppSettings opens this
 * app's settings page and falls back to the general settings screen if that fails.
 */
package com.fennoria.publish_common.picker

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.fennoria.core.CSA
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CompletableDeferred
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.ktx.PermissionsRequester
import permissions.dispatcher.ktx.constructPermissionsRequest

/**
 * Manages media permissions for accessing storage.
 */
class MediaPermissionManager {
    private val logger = MyLogger("MediaPermissionManager")

    private val appContext = MyContext.context

    companion object {
        /**
         * Held in the companion, so every manager instance launches through the requester set up
         * by the activity.
         */
        private var permissionRequester: PermissionsRequester? = null
        private var permissionDeferred: CompletableDeferred<Boolean>? = null

        fun initializePermissionRequest(
            activity: FragmentActivity,
            onShowRationale: (PermissionRequest) -> Unit,
            onPermissionDenied: () -> Unit,
            onPermanentlyDenied: () -> Unit,
        ) {
            val permission = CSA.PERMISSION_READ_MEDIA_IMAGES_OR_EXTERNAL_STORAGE
            permissionRequester = activity.constructPermissionsRequest(
                permission,
                onShowRationale = onShowRationale,
                onPermissionDenied = onPermissionDenied,
                onNeverAskAgain = onPermanentlyDenied,
            ) {
                // Granted: resume the pending request
                permissionDeferred?.complete(true)
                // Cleared after completing, so the next requestPermission call starts with a fresh
                // deferred.
                permissionDeferred = null
            }
        }

        /**
         * Completes any pending request with false, and does nothing when no request is waiting.
         */
        fun notifyPermissionDenied() {
            permissionDeferred?.complete(false)
            permissionDeferred = null
        }
    }

    fun hasPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permission = CSA.PERMISSION_READ_MEDIA_IMAGES_OR_EXTERNAL_STORAGE
            val result = ContextCompat.checkSelfPermission(appContext, permission)
            logger.dd{ "hasPermission: $permission = ${result == PackageManager.PERMISSION_GRANTED}" }
            return result == PackageManager.PERMISSION_GRANTED
        }
        // Below Android 13 no runtime check is made, and permission is reported as granted.
        return true
    }

    fun isPermanentlyDenied(): Boolean {
        // Permanent denial is not tracked
        return false
    }

    suspend fun requestPermission(): Boolean {
        logger.dd{ "requestPermission" }
        if (hasPermission()) {
            logger.dd{ "Already has permission" }
            return true
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Android 12以下は権限不要
            logger.dd{ "No permission needed for Android < 13" }
            return true
        }

        // Launch the system permission request dialog and wait for its result
        permissionDeferred = CompletableDeferred()
        // Read into a local, so the null check and the launch use the same requester.
        val requester = permissionRequester
        if (requester != null) {
            requester.launch()
            // Suspends until the grant callback or notifyPermissionDenied completes the deferred.
            return permissionDeferred!!.await()
        }
        logger.ee{ "permissionRequester is not initialized" }
        // Cleared so that later callbacks find no pending request to complete.
        permissionDeferred = null
        return false
    }

    fun openAppSettings() {
        logger.dd{ "openAppSettings" }
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", appContext.packageName, null)
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            appContext.startActivity(intent)
        } catch (e: Exception) {
            logger.ee(e)
            // フォールバック: 全般設定を開く
            try {
                val fallbackIntent = Intent(Settings.ACTION_SETTINGS).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                appContext.startActivity(fallbackIntent)
            } catch (e: Exception) {
                logger.ee(e)
            }
        }
    }
}
