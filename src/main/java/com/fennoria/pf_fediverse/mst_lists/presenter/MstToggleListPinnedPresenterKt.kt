package com.fennoria.pf_fediverse.mst_lists.presenter

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import com.fennoria.core_compose.FennoRiaDialog
import torvanix.api.entity.MstList
import org.jetbrains.compose.resources.stringResource
import strings.Dmr
import strings.Mmr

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
        message = AnnotatedString(stringResource(Mmr.unpinListConfirmMessage, list.title)),
        onConfirm = { onUnpinConfirmed(list) },
        confirmText = stringResource(Dmr.confirm),
        onDismiss = onDismiss,
        showCancelButton = true,
        cancelText = stringResource(Dmr.cancel),
    )
}
