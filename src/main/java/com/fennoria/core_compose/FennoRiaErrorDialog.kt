/*
 * Shows a Material 3 alert for a held exception, titled in the error colour of the colour scheme,
 * with a single OK button; OK, back and an outside tap all call onDismiss, and clearing show or
 * the exception is left to the caller.
 */
package com.fennoria.core_compose

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.fennoria.core_compose.generated.resources.Res
import com.fennoria.core_compose.generated.resources.error
import com.fennoria.core_compose.generated.resources.ok
import org.jetbrains.compose.resources.stringResource

/**
 * Error dialog: shows the exception's message while [show] is true and an exception is held.
 */
@Composable
fun FennoRiaErrorDialog(
    show: Boolean,
    exception: Throwable?,
    onDismiss: () -> Unit,
) {
    // While hidden or with no exception, nothing is composed.
    if (!show || exception == null) return
    // A null message falls back to the exception's toString, so the body always has text.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(Res.string.ok)) } },
        title = { Text(stringResource(Res.string.error), color = MaterialTheme.colorScheme.error) },
        text = { Text(exception.message ?: exception.toString()) },
    )
}
