/*
 * Shows a dialog titled Debug with an OK button and one entry. That entry re-fetches the
 * notification from the API and dumps its JSON through NotificationJsonDumpForDebugUseCase.
 */
package com.fennoria.pf_mst_notifications_fragment_impl.presenter

import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_mst_notifications_fragment_impl.R
import com.fennoria.pf_mst_notifications_fragment_impl.usecase.NotificationJsonDumpForDebugUseCase
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import torvanix.api.entity.Notification

class ShowNotificationDebugMenuPresenter(
    private val f: PagerFragmentImpl
) {
    fun showDebugMenu(notification: Notification) {
        // With no activity attached, nothing is shown.
        val activity = f.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle("Debug")
        builder.addMenu("JSONダンプ(APIで再取得)") {
            // The account id is read when the entry is clicked, not when the dialog opens.
            NotificationJsonDumpForDebugUseCase(f, f.tabAccountIdWIN).dump(notification.id)
        }
        builder.setPositiveButton(R.string.common_ok)
        builder.create().show()
    }
}
