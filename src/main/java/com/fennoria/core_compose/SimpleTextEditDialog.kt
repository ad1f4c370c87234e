/*
 * Shows a dialog with a single-line text field seeded from initialText, keeping edits in local
 * state until confirm passes them to onTextChange. Cancel and outside dismissal both call
 * onDismissRequest, and a one-time effect then focuses the field.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import kotlinx.coroutines.delay

@Composable
fun SimpleTextEditDialog(
    title: String,
    initialText: String,
    onTextChange: (String) -> Unit,
    onDismissRequest: () -> Unit,
) {
    // With no keys, initialText is read only on first composition; later values are ignored while
    // the dialog stays shown.
    val text = remember { mutableStateOf(initialText) }
    val focusRequester = remember { FocusRequester() }
    // Confirm stays disabled for blank input such as "   " and calls only onTextChange, so closing
    // the dialog after confirm is left to the caller.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = { onTextChange(text.value) }, enabled = text.value.isNotBlank()) { Text("") }
        },
        dismissButton = {
            TextButton(onClick = onDismissRequest) { Text("") }
        },
        title = { Text(title, style = MaterialTheme.typography.titleMedium) },
        text = {
            Column {
                TextField(
                    value = text.value,
                    onValueChange = { text.value = it },
                    modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                    singleLine = true,
                )
            }
        }
    )
    // Give the dialog time to appear before moving focus into the text field
    LaunchedEffect(Unit) {
        // Keyed to Unit, this runs once each time the dialog enters composition, not on every
        // recomposition.
        delay(300)
        focusRequester.requestFocus()
    }
}
