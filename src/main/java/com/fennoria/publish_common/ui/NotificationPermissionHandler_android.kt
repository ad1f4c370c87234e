/*
 * Shows the system notification permission dialog when the presenter asks for it, and sends the
 * answer back through the presenter's callback. On Android 13 and newer it launches the
 * POST_NOTIFICATIONS request. On older versions it reports the permission as granted straight
 * away.
 */
package com.fennoria.publish_common.ui

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.publish_common.presenter.NotificationPermissionPresenter
import com.fennoria.publish_common.presenter.NotificationPermissionState

@Composable
fun NotificationPermissionHandler(presenter: NotificationPermissionPresenter) {
    val state by presenter.state.collectAsState()
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { isGranted ->
            (presenter.state.value as? NotificationPermissionState.RequestPermission)?.onResult?.invoke(isGranted)
        },
    )
    when (val currentState = state) {
        is NotificationPermissionState.Idle -> Unit
        is NotificationPermissionState.RequestPermission -> {
            // Keyed on the state instance, so only a new RequestPermission starts another request.
            LaunchedEffect(currentState) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    currentState.onResult.invoke(true)
                }
            }
        }
    }
}
