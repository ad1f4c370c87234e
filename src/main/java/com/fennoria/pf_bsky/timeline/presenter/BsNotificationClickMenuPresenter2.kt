package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

class BsNotificationClickMenuPresenter2(
    private val logger: MyLogger = MyLogger("BsNotificationClickMenuPresenter"),
) {
    private val debugMenuPresenter = BsNotificationDebugMenuPresenter2()
    private val _dialogState = MutableStateFlow<NotificationClickMenuDialogState?>(null)

    @Composable
    fun HandleNotificationClickMenuDialog() {
        val state = _dialogState.collectAsState().value
        val currentTheme = Theme.currentTheme
        if (state != null) {
            BsNotificationClickMenuDialog(
                state.notification,
                state.viewModel,
                currentTheme,
                onDismiss = remember(this) { ::dismissDialog },
                debugMenuPresenter,
            )
        }

        // デバッグメニューのダイアログ処理
        debugMenuPresenter.Handle()
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showNotificationClickMenu(
        notification: NotificationListNotificationsNotification,
        viewModel: BsTimelineViewModel,
    ) {
        logger.dd { "showNotificationClickMenu: notification=${notification.cid}" }
        // The view model travels with the notification in the state, so the dialog acts on the
        // timeline that opened it.
        _dialogState.value = NotificationClickMenuDialogState(notification, viewModel)
    }
}
