/*
 * Shows the stored error message in a snackbar, suspending until the snackbar is dismissed or its
 * action is taken.
 */
package com.fennoria.custom_emoji_picker

import androidx.compose.material3.SnackbarHostState

internal class ShowErrorSnackbar(private val snackbarHostState: SnackbarHostState, private val errorMessage: String) {
    suspend operator fun invoke() {
        snackbarHostState.showSnackbar(errorMessage)
    }
}
