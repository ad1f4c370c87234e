/*
 * Carries the items to delete and the confirm and dismiss callbacks.
 */
package com.fennoria.core_compose

internal data class DeleteConfirmDialogState(
    val deleteTargets: List<String>,
    val onConfirm: () -> Unit,
    val onDismiss: () -> Unit
)
