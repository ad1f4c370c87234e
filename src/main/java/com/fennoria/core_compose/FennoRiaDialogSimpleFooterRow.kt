package com.fennoria.core_compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.footerButtonText

/**
 * Footer row with a single flat button pinned to the end, for dialogs that need only one action.
 * The default label comes from the shared footer string resource.
 */
@Composable
fun FennoRiaDialogSimpleFooterRow(
    onClick: () -> Unit,
    text: String = stringResource(Res.string.footerButtonText),
    contentPadding: PaddingValues = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(contentPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Pushes the button to the end of the row
        Spacer(modifier = Modifier.weight(1f))

        // The lambda wraps onClick so the button gets a fresh function that calls it.
        TPComposeUtil2.DialogFlatButton(text, { onClick() })
    }
}

/**
 * The form that names the button's action onDismiss: the one close button with the default label.
 */
@Composable
fun FennoRiaDialogSimpleFooterRow(
    onDismiss: () -> Unit,
) {
    FennoRiaDialogSimpleFooterRow(onClick = onDismiss)
}
