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
    // Tapping outside does not close it; width stays between 200 and 700 dp.
    FennoRiaWideDialog(
        onDismissRequest = onDismissRequest,
        dismissOnClickOutside = false,
        minWidthDp = 200,
        maxWidthDp = 700,
    ) {
        // Only the item is forwarded; the first argument of the screen's action callback is
        // dropped.
        MultiAccountRelationManagerScreen(
            model = model,
            onClickAction = { _, item -> onClickAction(item) },
            onClickClose = onDismissRequest,
        )
    }
}
