package com.fennoria.pf_fediverse.mst_notifications.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.flow.MutableStateFlow

import torvanix.api.entity.Notification

class MstNotificationLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("MstNotificationLongClickMenuPresenter")
) {
    /**
     * One debug presenter per long-click presenter, passed into the dialog so its menu can open
     * the debug view.
     */
    private val debugMenuPresenter = MstNotificationDebugMenuPresenter()
    /**
     * Null means the long-click menu is hidden; a new show call replaces any open state.
     */
    private val _dialogState: MutableStateFlow<NotificationLongClickMenuDialogState?> =
        MutableStateFlow(null)

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showNotificationLongClickMenu(notification: Notification, viewModel: MstTimelineViewModel) {
        logger.dd { "showNotificationLongClickMenu: notification.id=${notification.id}" }
        _dialogState.value = NotificationLongClickMenuDialogState(notification, viewModel)
    }

    @Composable
    fun HandleNotificationLongClickMenuDialog() {
        //   タイムライン上での通知の長押しメニューのダイアログ表示
        val state by _dialogState.collectAsState()
        val currentTheme = Theme.currentTheme
        if (state != null) {
            // Local copy needed since the delegated state cannot be smart-cast.
            val theState = state ?: return
            MstNotificationLongClickMenuDialog(
                theState.notification,
                theState.viewModel,
                currentTheme,
                { dismissDialog() },
                debugMenuPresenter
            )
        }
        // Composed unconditionally so the debug dialog survives the long-click menu closing.
        debugMenuPresenter.Handle()
    }
}
