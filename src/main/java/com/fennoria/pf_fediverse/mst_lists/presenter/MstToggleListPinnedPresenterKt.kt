/*
 * Renders the unpin confirmation, with the list title filled into the message. The dialog's
 * onDismiss slot is given the unpin callback next to the confirm text. The caller's onDismiss goes
 * to the negative action next to the cancel text.
 */
package com.fennoria.pf_fediverse.mst_lists.presenter

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import com.fennoria.core_compose.FennoRiaDialog
import torvanix.api.entity.MstList
import org.jetbrains.compose.resources.stringResource
import strings.Res
import strings.cancel
import strings.confirm
import strings.unpinListConfirmMessage

@Composable
internal fun MstToggleListPinnedConfirmDialog(
    list: MstList,
    onDismiss: () -> Unit,
    onUnpinConfirmed: (MstList) -> Unit,
) {
    FennoRiaDialog(
        visible = true,
        content = AnnotatedString(stringResource(Res.string.unpinListConfirmMessage, list.title)),
        onDismiss = { onUnpinConfirmed(list) },
        positiveText = stringResource(Res.string.confirm),
        negativeAction = onDismiss,
        cancelable = true,
        negativeText = stringResource(Res.string.cancel),
    )
}
