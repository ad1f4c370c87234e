/*
 * Asks for confirmation before a pinned list is unpinned, using a message built from the list's
 * name and offering unpin and cancel buttons. Visibility is fixed at true, so the presenter
 * controls the dialog by composing it only while its state is non-null.
 */
package com.fennoria.pf_fediverse.mky_lists.presenter

import androidx.compose.runtime.Composable
import com.fennoria.core_compose.FennoRiaDialog
import androidx.compose.ui.text.AnnotatedString
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.cancelLabel
import resources.unpinLabel
import resources.unpinListConfirmMessage

@Composable
fun MkyToggleListPinnedConfirmDialog(
    list: misskey4j.entity.List,
    onDismiss: () -> Unit,
    onConfirm: (list: misskey4j.entity.List) -> Unit,
) {
    FennoRiaDialog(
        true,
        content = AnnotatedString(
            stringResource(
                Res.string.unpinListConfirmMessage,
                list.name,
            )
        ),
        onDismiss = { onConfirm(list) },
        positiveText = stringResource(Res.string.unpinLabel),
        cancelable = true,
        negativeText = stringResource(Res.string.cancelLabel),
        negativeAction = onDismiss,
    )
}
