package com.fennoria.pf_fediverse.mky_lists.presenter

import androidx.compose.runtime.Composable
import com.fennoria.core_compose.FennoRiaDialog
import androidx.compose.ui.text.AnnotatedString
import org.jetbrains.compose.resources.stringResource
import resources.CommonStringResources
import resources.ListStringResources

@Composable
fun MkyToggleListPinnedConfirmDialog(
    list: misskey4j.entity.List,
    onDismiss: () -> Unit,
    onConfirm: (list: misskey4j.entity.List) -> Unit,
) {
    FennoRiaDialog(
        true,
        text = AnnotatedString(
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
