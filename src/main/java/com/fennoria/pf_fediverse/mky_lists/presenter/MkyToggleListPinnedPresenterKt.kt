package com.fennoria.pf_fediverse.mky_lists.presenter

import androidx.compose.runtime.Composable
import com.fennoria.core_compose.FennoRiaDialog
import fw.w_2
import k3.b_2
import org.jetbrains.compose.resources.stringResource
import resources.CommonStringResources
import resources.ListStringResources

@Composable
fun MkyToggleListPinnedConfirmDialog(
    list: w_2,
    onDismiss: () -> Unit,
    onConfirm: (list: w_2) -> Unit,
) {
    FennoRiaDialog(
        true,
        text = b_2(
            stringResource(
                ListStringResources.unpinListConfirmMessage.value,
                list.c ?: "",
            )
        ),
        onOk = { onConfirm(list) },
        okText = stringResource(CommonStringResources.unpinLabel.value),
        isOkRed = true,
        cancelText = stringResource(CommonStringResources.cancelLabel.value),
        onDismiss = onDismiss,
    )
}
