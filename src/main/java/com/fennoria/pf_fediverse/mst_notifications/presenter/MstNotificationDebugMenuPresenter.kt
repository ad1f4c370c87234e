/*
 * Drives the per-notification debug dialog from a nullable state flow: showDebugMenu stores the
 * notification and view model, dismissDialog clears them, and Handle, called from composition,
 * renders the dialog only while the state is non-null. Handle also hosts a JSON viewer presenter
 * kept across recompositions with remember and renders it on every pass, so a JSON dump opened
 * from the dialog can still appear after the dialog itself is dismissed.
 */
package com.fennoria.pf_fediverse.mst_notifications.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel

import kotlinx.coroutines.flow.MutableStateFlow

import torvanix.api.entity.Notification

internal class MstNotificationDebugMenuPresenter {
    private val _dialogState: MutableStateFlow<MstNotificationDebugMenuDialogState?> =
        MutableStateFlow(null)

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showDebugMenu(notification: Notification, viewModel: MstTimelineViewModel) {
        _dialogState.value = MstNotificationDebugMenuDialogState(notification, viewModel)
    }

    @Composable
    fun Handle() {
        val state by _dialogState.collectAsState()
        val currentTheme = Theme.currentTheme
        val jsonViewerPresenter by remember {
            mutableStateOf(SimpleJsonViewerPresenter())
        }
        if (state != null) {
            // Delegated state can't be smart-cast, so the value is unwrapped again here.
            val theState = state ?: return
            MstNotificationDebugMenuDialog(
                theState.notification,
                theState.viewModel,
                currentTheme,
                { dismissDialog() },
                jsonViewerPresenter
            )
        }
        jsonViewerPresenter.Handle(
            {},
            currentTheme
        )
    }
}
