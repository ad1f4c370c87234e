/*
 * Builds the confirmation text from the localized prompt, a blank line and the raw URL. That text
 * is handed to FennoRiaDialog with OK and Cancel labels.
 */
package com.fennoria.pf_core.presenter

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.public_resource.generated.resources.Res
import com.fennoria.public_resource.generated.resources.commonOk
import com.fennoria.public_resource.generated.resources.presenterLinkOpenMessage
import com.fennoria.public_resource.generated.resources.statusActivityCancel
import org.jetbrains.compose.resources.stringResource

@Composable
internal fun OpenLinkConfirmDialog(
    url: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // For a URL u, the text is the prompt, then "\n\n", then u, so the address appears on its own
    // line.
    val message = buildString {
        append(stringResource(Res.string.presenterLinkOpenMessage))
        append("\n\n")
        append(url)
    }

    // The dialog is cancelable, and the Cancel button runs onDismiss, which the presenter uses to
    // clear its pending state.
    FennoRiaDialog(
        content = AnnotatedString(message),
        onDismiss = onConfirm,
        positiveText = stringResource(Res.string.commonOk),
        cancelable = true,
        negativeText = stringResource(Res.string.statusActivityCancel),
        negativeAction = onDismiss
    )
}
