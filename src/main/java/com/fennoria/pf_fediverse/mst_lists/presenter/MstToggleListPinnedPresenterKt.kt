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

/**
 * Always visible while composed; the caller hides it by no longer composing it.
 */
@Composable
internal fun MstToggleListPinnedConfirmDialog(
    list: MstList,
    onDismiss: () -> Unit,
    onUnpinConfirmed: (MstList) -> Unit,
) {
    FennoRiaDialog(
        isVisible = true,
        message = AnnotatedString(stringResource(Res.string.unpinListConfirmMessage, list.title)),
        onConfirm = { onUnpinConfirmed(list) },
        confirmText = stringResource(Res.string.confirm),
        onDismiss = onDismiss,
        showCancelButton = true,
        cancelText = stringResource(Res.string.cancel),
    )
}
