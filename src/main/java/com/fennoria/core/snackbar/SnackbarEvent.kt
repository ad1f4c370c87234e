/*
 * One snackbar request as carried on the event bus; actionLabel may be null.
 */
package com.fennoria.core.snackbar

data class SnackbarEvent(
    val message: String,
    val duration: SnackbarDuration,
    val actionLabel: String?,
)
