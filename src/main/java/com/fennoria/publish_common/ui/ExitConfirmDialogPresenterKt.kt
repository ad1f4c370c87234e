@file:JvmName("ExitConfirmDialogPresenterKt")

package com.fennoria.publish_common.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import com.fennoria.core_compose.FennoRiaDialog
import org.jetbrains.compose.resources.stringResource
import resources.AppStrings
import resources.CommonStrings

@Composable
internal fun ExitConfirmDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // Cancel and confirm both close through the presenter's callbacks, not inside this dialog.
    FennoRiaDialog(
        title = stringResource(AppStrings.exitConfirmTitle),
        text = AnnotatedString(stringResource(AppStrings.exitConfirmMessage)),
        onConfirm = onConfirm,
        confirmText = stringResource(CommonStrings.confirmLabel),
        cancelText = stringResource(CommonStrings.cancelLabel),
        onCancel = onDismiss
    )
}
