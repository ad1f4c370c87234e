/*
 * Sends the user to the app settings screen so they can grant media permission, and reports
 * progress through the snackbar message in the UI state. It first shows an "opening settings"
 * notice, then opens settings, then after a two-second pause shows a notice that a restart is
 * required. If any step throws, it shows a failure notice instead.
 */
package com.fennoria.publish_bsky.cmp

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel
import com.fennoria.publish_common.picker.MediaPickerFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import org.jetbrains.compose.resources.getString
import androidx.compose.ui.text.AnnotatedString
import resources.Res
import resources.publish_permission_open_settings_failed
import resources.publish_permission_opening_settings
import resources.publish_permission_restart_required

suspend fun BlueskyPublishViewModel.openMediaPermissionSettings() {
    try {
        val permissionManager = MediaPickerFactory().createPermissionManager()
        logger.dd { OPEN_APP_SETTINGS_LOG }

        _uiState.update {
            it.copy(
                snackbarMessage = AnnotatedString(getString(Res.string.publish_permission_opening_settings)),
            )
        }

        permissionManager.openAppSettings()
        // This fixed 2000 ms pause keeps the opening notice on screen before the restart notice
        // replaces it.
        delay(2000L)

        _uiState.update {
            it.copy(
                snackbarMessage = AnnotatedString(getString(Res.string.publish_permission_restart_required)),
            )
        }
    } catch (e: Exception) {
        // Failures from creating the manager, opening settings or loading a string resource all
        // land here, and each one is logged.
        logger.ee(e)
        _uiState.update {
            it.copy(
                snackbarMessage = AnnotatedString(getString(Res.string.publish_permission_open_settings_failed)),
            )
        }
    }
}

private val OPEN_APP_SETTINGS_LOG =
    "Opening app settings for media permission"
