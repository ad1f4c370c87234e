/*
 * Shows a "Debug" dialog for one notification with an OK button and one entry. That entry
 * re-fetches the notification through the API and dumps its JSON.
 */
package com.fennoria.pf_fediverse.mst_notifications.presenter

import com.fennoria.common.R
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_fediverse.mst_notifications.usecase.MstNotificationJsonDumpForDebugUseCase
import torvanix.api.entity.Notification

class ShowMstNotificationDebugMenuPresenter(
    private val f: PagerFragmentImpl
) {
    fun showDebugMenu(notification: Notification) {
        val activity = f.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle("Debug")

        // The dump is tied to the account id from tabAccountIdWIN and runs in a coroutine once
        // this entry is tapped.
        builder.addMenu("JSONダンプ(APIで再取得)") {
            MstNotificationJsonDumpForDebugUseCase(f, f.tabAccountIdWIN).dump(notification.id)
        }

        builder.setPositiveButton(R.string.common_ok)
        builder.create().show()
    }
}
