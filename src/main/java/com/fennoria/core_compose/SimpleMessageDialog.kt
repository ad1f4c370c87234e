/*
 * Shows a message in the shared dialog with a localized OK button, and routes both dismissal and
 * the negative action to the same onDismiss callback.
 */
package com.fennoria.core_compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import org.jetbrains.compose.resources.stringResource
import fennoria.core_compose.generated.resources.Res
import fennoria.core_compose.generated.resources.ok

@Composable
fun SimpleMessageDialog(
        title: String? = null,
        message: String,
        onDismiss: () -> Unit,
) {
    FennoRiaDialog(
        title = title,
        content = AnnotatedString(message),
        onDismiss = onDismiss,
        positiveText = stringResource(Res.string.ok),
        negativeAction = onDismiss,
    )
}
