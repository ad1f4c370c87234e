/*
 * Shows a modal confirmation dialog with a title, a message, a Yes button and an optional Cancel
 * button, and reports the choice through callbacks. The dialog does not close itself, so the
 * caller must stop composing it from onOk or onCancel. A back press or a tap outside the dialog
 * goes to onCancel, so it counts as a cancel even when showCancel hides that button.
 */
package com.fennoria.config_impl.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

@Composable
fun BackupConfirmDialog(
    title: String,
    message: String,
    showCancel: Boolean = true,
    onOk: () -> Unit,
    onCancel: () -> Unit,
) {
    Dialog(
        onDismissRequest = onCancel
    ) {
        // RoundedCornerShape gets an Int here, so the corners are 16 percent of the shorter side,
        // not 16 dp.
        Surface(
            shape = RoundedCornerShape(16),
            color = MaterialTheme.colorScheme.surface,
        ) {
            Column(Modifier.padding(24.dp).fillMaxWidth()) {
                Text(title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleLarge)
                Spacer(Modifier.height(16.dp))
                Text(message, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                Spacer(Modifier.height(24.dp))
                // Arrangement.End pushes the buttons to the right edge. With Cancel shown, the
                // order is Cancel, an 8 dp gap, then Yes.
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    if (showCancel) {
                        TextButton(onClick = onCancel) { Text("Cancel") }
                        Spacer(Modifier.width(8.dp))
                    }
                    // Yes is always shown and uses the theme's primary color as its container.
                    Button(
                        onClick = onOk,
                        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
                    ) { Text("Yes") }
                }
            }
        }
    }
}
