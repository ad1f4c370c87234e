package com.fennoria.core_compose.account_relationship_dialog

import androidx.compose.runtime.Composable
import com.fennoria.core_compose.FennoRiaWideDialog
import com.fennoria.domain.MultiAccountRelationItem

@Composable
fun MultiAccountRelationManagerDialog(
    model: MultiAccountRelationManagerViewModel,
    onDismissRequest: () -> Unit,
    onClickAction: (MultiAccountRelationItem) -> Unit,
) {
    FennoRiaWideDialog(
        onDismissRequest = onDismissRequest,
        fullWidth = false,
    ) {
        // Only the item is forwarded; the first argument of the screen's action callback is
        // dropped. The screen's close button dismisses the dialog.
        MultiAccountRelationManagerScreen(
            model = model,
            onClick = { _, item -> onClickAction(item) },
            onAltTextRequested = onDismissRequest,
        )
    }
}
