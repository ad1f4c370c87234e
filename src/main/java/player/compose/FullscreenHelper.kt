/*
 * Drives edge-to-edge fullscreen for a composable subtree. A launched effect keyed on applyCutout
 * either enters or exits fullscreen on the current window. A disposable effect with the same key
 * exits again whenever the key changes or the subtree leaves composition. The window and insets
 * controller are resolved lazily, so neither is looked up until a helper reads it. The enabled
 * flag gates every window change; only the orientation reset in exitFullscreen runs regardless of
 * it.
 */
package player.compose

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * フルスクリーン状態に合わせてシステムバーと切り欠き領域の表示を切り替える
 */
@Composable
fun FullscreenEffect(
    enabled: Boolean,
    applyCutout: Boolean,
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    // A context that is not itself an Activity yields null, and then window and controller stay
    // null, so each window step below does nothing.
    val activity = context as? Activity
    val window = lazy { activity?.window }
    val controller = lazy {
        window.value?.let { windowScreen ->
            WindowCompat.getInsetsController(windowScreen, windowScreen.decorView)
        }
    }

    LaunchedEffect(applyCutout) {
        if (applyCutout) {
            enterFullscreen(enabled, window, controller)
        } else {
            exitFullscreen(activity, enabled, window, controller)
        }
    }

    DisposableEffect(applyCutout) {
        // Runs with the values captured when the effect started, so the window is restored even
        // when the composable is removed while still fullscreen.
        onDispose {
            exitFullscreen(activity, enabled, window, controller)
        }
    }
    content()
}

fun enterFullscreen(
    enabled: Boolean,
    window: Lazy<Window?>,
    controller: Lazy<WindowInsetsControllerCompat?>
) {
    if (enabled) {
        window.value?.let { w -> WindowCompat.setDecorFitsSystemWindows(w, false) }
        // The cutout mode exists only from API 28. The attributes are assigned back so the window
        // applies the changed layout params.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 切り欠き領域まで表示を広げる
            window.value?.attributes = window.value?.attributes?.apply {
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        controller.value?.let { c ->
            c.hide(WindowInsetsCompat.Type.systemBars())
            // Hidden bars come back briefly on an edge swipe and then hide again on their own.
            c.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }
}

fun exitFullscreen(
    activity: Activity?,
    enabled: Boolean,
    window: Lazy<Window?>,
    controller: Lazy<WindowInsetsControllerCompat?>
) {
    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    if (enabled) {
        window.value?.let { w -> WindowCompat.setDecorFitsSystemWindows(w, true) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 切り欠き領域の扱いを既定値に戻す
            window.value?.attributes = window.value?.attributes?.apply {
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
            }
        }

        controller.value?.let { c ->
            c.show(WindowInsetsCompat.Type.systemBars())  // システムバー表示
        }
    }
}
