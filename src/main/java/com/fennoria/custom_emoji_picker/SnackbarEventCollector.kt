/*
 * Shows a snackbar for each emitted event with its message and action label. Each emit suspends
 * until that snackbar is dismissed, so later events wait their turn. If the user taps the action,
 * the view model restores the last deleted deck emoji.
 */
package com.fennoria.custom_emoji_picker

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import kotlinx.coroutines.flow.FlowCollector

internal class SnackbarEventCollector internal constructor(
    private val snackbarHostState: SnackbarHostState,
    private val viewModel: CustomEmojiPickerViewModel
) : FlowCollector<SnackbarEventData> {
    override suspend fun emit(value: SnackbarEventData) {
        val snackbarResult: SnackbarResult =
            snackbarHostState.showSnackbar(value.message, value.actionLabel)
        if (snackbarResult == SnackbarResult.ActionPerformed) {
            viewModel.restoreLastDeletedDeckEmoji()
        }
    }
}
