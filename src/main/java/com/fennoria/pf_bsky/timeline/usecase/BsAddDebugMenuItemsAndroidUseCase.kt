/*
 * Adds two debug-only entries to an icon dialog, each firing a test notification through the
 * activity obtained from the given context. The first shows an authentication-error notification
 * for the current tab's account, and only when that tab is a Bluesky tab. The second delegates to
 * ShowNewPostsNotificationDebugUseCase.
 */
package com.fennoria.pf_bsky.timeline.usecase

import android.content.Context
import android.widget.Toast
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.pf_core.usecase.ShowNewPostsNotificationDebugUseCase
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.ui_core.usecase.NotificationDelegate
import jp.quasatro.util.MyLogger

class BsAddDebugMenuItemsAndroidUseCase(private val logger: MyLogger) {
    fun addDebugMenuItems(builder: IconAlertDialogBuilder, context: Context) {
        // The cast assumes the dialog is built from an activity implementing FennoRiaInterface;
        // any other context throws ClassCastException here.
        val tpi = context as FennoRiaInterface
        builder.addMenu(
            MenuIcon(TPIcons.notification),
            "通知テスト(再認証通知)",
        ) {
            doBlueskyAuthErrorNotificationForDebug(tpi)
        }
        builder.addMenu(
            MenuIcon(TPIcons.notification),
            "通知テスト(新着通知、現在のタブに3件)"
        ) {
            ShowNewPostsNotificationDebugUseCase(logger).execute(tpi)
        }
    }

    /**
     * Reads the tab's service type and account from the activity's view model when the entry is
     * clicked, not when the menu is built, so it follows whichever tab is current then. A
     * non-Bluesky tab gets a short toast and no notification.
     */
    private fun doBlueskyAuthErrorNotificationForDebug(tpi: FennoRiaInterface) {
        if (!tpi.viewModel.currentTabServiceType.isBluesky) {
            Toast.makeText(tpi, "Bluesky タブではありません", Toast.LENGTH_SHORT).show()
            return
        }
        NotificationDelegate(logger, tpi).showBlueskyAuthErrorNotification(
            tpi.viewModel.currentTabAccountIdWIN
        )
    }
}
