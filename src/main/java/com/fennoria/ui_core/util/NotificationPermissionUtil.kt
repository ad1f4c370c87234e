/*
 * Shows one dialog with the app icon and the notification-permission message; the caller decides
 * what OK and Cancel do, so requesting the permission or opening settings happens in its
 * callbacks.
 */
package com.fennoria.ui_core.util

import android.content.Context
import com.fennoria.public_resource.R
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger

object NotificationPermissionUtil {

    /**
     * 通知権限が必要な理由を表示する: OK で onOk(権限リクエストや設定画面), キャンセルで onCancel
     */
    fun showNotificationPermissionRationaleDialog(
        context: Context,
        logger: MyLogger,
        onOk: () -> Unit,
        onCancel: () -> Unit,
    ) {
        MyAlertDialog.Builder(context)
            .setAppIcon()
            .setMessage(R.string.require_notification_permission)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                logger.dd { "通知権限: 理由を確認した" }
                // The confirmation is logged before onOk runs.
                onOk()
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel() }
            .show()
    }
}
