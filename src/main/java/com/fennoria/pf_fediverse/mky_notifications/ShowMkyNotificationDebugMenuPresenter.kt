/*
 * Shows a "Debug" dialog for a Misskey notification. It has one menu entry that starts a JSON dump
 * of that notification by its id, plus an OK button.
 */
package com.fennoria.pf_fediverse.mky_notifications

import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.public_resource.R
import misskey4j.entity.Notification

class ShowMkyNotificationDebugMenuPresenter(
    private val f: PagerFragmentImpl
) {
    fun showDebugMenu(notification: Notification) {
        // When no activity is available, nothing is shown.
        val activity = f.activity ?: return

        val dialogBuilder = activity.createIconAlertDialogBuilderFromIconProvider()
        dialogBuilder.setTitle("Debug")

        // Misskey JSONを開発者用にダンプ
        dialogBuilder.addMenu("JSONダンプ(DBから取得)") {
            // A new use case is built on each tap and is given the tab's account id.
            MkyNotificationJsonDumpForDebugUseCase(f, f.tabAccountIdWIN).dump(notification.id)
        }

        dialogBuilder.setPositiveButton(R.string.common_ok)

        // 表示
        dialogBuilder.create().show()
    }
}
