package com.fennoria.publish_common.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.cancel
import resources.delete
import resources.delete_drafts_confirm_message
import resources.delete_drafts_title

@Composable
internal fun DeleteConfirmDialog(
    selectedCount: Int,
    onDelete: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Zero and one both take the singular form, so a count of 0 shows "(0 item)".
    val itemText =
        if (selectedCount <= 1) {
            "($selectedCount item)"
        } else {
            "($selectedCount items)"
        }
    // Delete and cancel only report the choice; closing the dialog is left to the callbacks.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDelete) {
                Text(stringResource(Res.string.delete))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(Res.string.cancel))
            }
        },
        title = {
            Text(stringResource(Res.string.delete_drafts_title))
        },
        text = {
            Text("${stringResource(Res.string.delete_drafts_confirm_message)}\n\n$itemText")
        },
    )
}
