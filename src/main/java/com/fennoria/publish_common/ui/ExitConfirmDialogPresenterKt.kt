/*
 * Shows a cancelable exit confirmation dialog with a localized title, message and button labels.
 * The caller's onConfirm goes to the dialog's onDismiss parameter, and the caller's onDismiss goes
 * to the negative (cancel) action.
 */
@file:JvmName("ExitConfirmDialogPresenterKt")

package com.fennoria.publish_common.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import com.fennoria.core_compose.FennoRiaDialog
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.cancelLabel
import resources.confirmLabel
import resources.exitConfirmMessage
import resources.exitConfirmTitle

@Composable
internal fun ExitConfirmDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    FennoRiaDialog(
        title = stringResource(Res.string.exitConfirmTitle),
        content = AnnotatedString(stringResource(Res.string.exitConfirmMessage)),
        onDismiss = onConfirm,
        positiveText = stringResource(Res.string.confirmLabel),
        cancelable = true,
        negativeText = stringResource(Res.string.cancelLabel),
        negativeAction = onDismiss
    )
}
