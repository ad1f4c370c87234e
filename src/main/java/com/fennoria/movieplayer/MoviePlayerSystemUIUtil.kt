package com.fennoria.movieplayer

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController

object MoviePlayerSystemUIUtil {
    fun hideSystemUI(fullScreen: Boolean, window: Window?) {
        if (window == null) return
        // This snippet hides the system bars.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            // On Q and below the deprecated flags are used; sticky immersive mode lets bars
            // reappear briefly on swipe.
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    // Hide the nav bar and status bar
                    or (if (fullScreen) View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    // Set the content to appear under the system bars so that the
                    // content doesn't resize when the system bars hide and show.
                else (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN))
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        } else {
            if (fullScreen) {
                // Full screen hides both bars; otherwise only the status bar hides and navigation
                // stays.
                window.insetsController?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            } else {
                window.insetsController?.hide(WindowInsets.Type.statusBars())
                window.insetsController?.show(WindowInsets.Type.navigationBars())
            }
            // Bars swiped in show temporarily and hide again, like the sticky flag on older
            // versions.
            window.insetsController?.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }
}
