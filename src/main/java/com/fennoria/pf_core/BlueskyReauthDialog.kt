/*
 * Shows an OK/Cancel alert titled Bluesky with the account name as its body, only while enabled is
 * true. Otherwise it draws nothing.
 */
package com.fennoria.pf_core

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun BlueskyReauthDialog(
    enabled: Boolean,
    accountName: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    if (enabled) {
        // The dialog keeps no state, so the caller must set enabled to false to hide it. A back
        // press or outside tap calls onCancel.
        AlertDialog(
            onDismissRequest = onCancel,
            confirmButton = {
                TextButton(onClick = onConfirm) {
                    // The button labels come from the platform's built-in OK and Cancel strings.
                    Text(text = stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = onCancel) {
                    Text(text = stringResource(android.R.string.cancel))
                }
            },
            title = {
                Text(text = "Bluesky")
            },
            text = {
                Text(text = accountName)
            }
        )
    }
}
