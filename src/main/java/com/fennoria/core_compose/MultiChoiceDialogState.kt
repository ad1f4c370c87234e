package com.fennoria.core_compose

/**
 * State of the multi-choice hashtag delete dialog.
 */
internal data class MultiChoiceDialogState(
    val allHashtags: List<String>,
    val onDelete: (List<String>) -> Unit,
    val onDismiss: () -> Unit,
)
