/*
 * Shows a modal progress dialog with a spinner above a centred message, coloured from the current
 * theme. The dialog has no buttons, and back presses and outside taps are ignored, so it closes
 * only when the caller stops showing it. The first overload takes an explicit visibility flag. The
 * second treats a non-null message as visible and passes it to the first.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.fennoria.domain.Theme

@Composable
fun ProgressDialog(visible: Boolean, message: String, onDismiss: () -> Unit = {}) {
    // Emitting nothing here is how the dialog closes, so callers hide it by recomposing with
    // visible set to false.
    if (!visible) return

    // confirmButton has no default in AlertDialog, so the empty lambda is what leaves the dialog
    // without buttons.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { },
        modifier = Modifier.padding(16.dp),
        text = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                // Centres the spinner and the text on the same vertical axis inside the full-width
                // box.
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // No progress value is given, so the spinner is indeterminate and shows no
                    // completion fraction.
                    CircularProgressIndicator(
                        modifier = Modifier.size(48.dp),
                        color = Theme.currentTheme.statusBarColor.toColor
                    )
                    // Gives a fixed 16dp gap between the spinner and the message.
                    Spacer(modifier = Modifier.height(16.dp))
                    // The text fills the width so that TextAlign.Center also centres wrapped lines
                    // of a long message.
                    Text(text = message,
                        modifier = Modifier.fillMaxWidth(),
                        color = Theme.currentTheme.systemTextColor.toColor,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 20.sp,
                    )
                }
            }
        },
        shape = RoundedCornerShape(8.dp),
        containerColor = Theme.currentTheme.systemLabelBackgroundColor.toColor,
        // Cannot be dismissed by the back key or an outside tap
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    )
}

/**
 * A null message means no dialog, which suits callers that keep an optional message as their
 * state.
 */
@Composable
fun ProgressDialog(message: String?, onDismiss: () -> Unit = {}) {
    // An empty string still counts as visible here; only null hides the dialog.
    if (message != null) {
        ProgressDialog(true, message, onDismiss)
    }
}
