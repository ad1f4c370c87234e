package com.fennoria.main_usecase_impl

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.Theme

/**
 * Shows a core_compose dialog over a View-based activity: a ComposeView with the dialog is added to the
 * activity's content, and the dismiss action handed to the dialog removes it again.
 */
internal fun showComposeDialogOverActivity(activity: ComponentActivity, dialog: @Composable (dismiss: () -> Unit) -> Unit) {
    val view = ComposeView(activity)
    val dismiss: () -> Unit = { (view.parent as? ViewGroup)?.removeView(view) }
    view.setContent {
        MaterialTheme(colorScheme = Theme.currentTheme.getColorScheme()) {
            dialog(dismiss)
        }
    }
    activity.addContentView(
        view,
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    )
}
