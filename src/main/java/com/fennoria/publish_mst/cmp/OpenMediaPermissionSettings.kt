/*
 * Opens this app's system settings page so the user can grant media access. After a two-second
 * pause it shows a snackbar hint. If anything in the try block throws, a failure snackbar is shown
 * instead.
 */
package com.fennoria.publish_mst.cmp

import com.fennoria.publish_common.picker.MediaPickerFactory
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.tp_permission_hint_after_settings
import resources.tp_permission_settings_open_failed

/**
 * メディア権限設定を開く
 *
 * アプリのシステム設定画面を開く。
 */
internal suspend fun MastodonPublishViewModel.openMediaPermissionSettings() {
    try {
        val permissionManager = MediaPickerFactory().createPermissionManager()
        logger.dd { "Opening app settings for media permission" }

        permissionManager.openAppSettings()

        // 少し待ってから案内メッセージを表示する
        kotlinx.coroutines.delay(2000)

        // The hint comes after a cancellable delay, so it only appears if the calling coroutine is
        // still active by then.
        emitSnackBarMessage(
            getString(
                Res.string.tp_permission_hint_after_settings
            )
        )
    } catch (e: Exception) {
        logger.ee(e)
        emitSnackBarMessage(
            getString(
                Res.string.tp_permission_settings_open_failed
            )
        )
    }
}
