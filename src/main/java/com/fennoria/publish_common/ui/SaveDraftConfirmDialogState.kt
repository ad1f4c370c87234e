/*
 * Holds the save and discard callbacks for a save-draft confirmation dialog.
 */
package com.fennoria.publish_common.ui

data class SaveDraftConfirmDialogState(
    val onSave: () -> Unit,
    val onDiscard: () -> Unit
)
