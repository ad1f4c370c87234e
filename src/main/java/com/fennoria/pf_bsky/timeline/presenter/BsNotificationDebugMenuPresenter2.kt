/*
 * Keeps at most one pending debug-menu request in a state flow. showDebugMenu stores the
 * notification and its view model, Handle shows BsNotificationDebugMenuDialog while that state is
 * non-null, and dismissing sets it back to null so the dialog leaves composition. A request is
 * only shown once Handle is placed in a composition.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel

import kotlinx.coroutines.flow.MutableStateFlow

import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

internal class BsNotificationDebugMenuPresenter2 {
    private val _dialogState = MutableStateFlow<BsNotificationDebugMenuDialogState?>(null)

    /**
     * Calling this while a dialog is already open replaces its content instead of opening a second
     * one.
     */
    fun showDebugMenu(notification: NotificationListNotificationsNotification, viewModel: BsTimelineViewModel) {
        _dialogState.value = BsNotificationDebugMenuDialogState(
            notification = notification,
            viewModel = viewModel
        )
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun Handle() {
        val dialogState by _dialogState.collectAsState()
        val theme = Theme.currentTheme

        dialogState?.let { state ->
            BsNotificationDebugMenuDialog(
                notification = state.notification,
                model = state.viewModel,
                theme = theme,
                onDismiss = { dismissDialog() }
            )
        }
    }
}
