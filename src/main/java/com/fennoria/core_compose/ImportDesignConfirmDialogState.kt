/*
 * Holds the dialog's input: theme, source URL and optional browser callback.
 */
package com.fennoria.core_compose

import com.fennoria.domain.Theme

data class ImportDesignConfirmDialogState(
    val theme: Theme,
    val url: String,
    val onOpenBrowser: (() -> Unit)?,
)
