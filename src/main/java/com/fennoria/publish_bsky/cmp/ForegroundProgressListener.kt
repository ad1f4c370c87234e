/*
 * Relays foreground posting progress into the publish view model, writing each message to both the
 * UI state and the progress dialog.
 */
package com.fennoria.publish_bsky.cmp

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel
import com.fennoria.core.api.crosspost.PostProgressListener
import kotlinx.coroutines.flow.update

// Foreground posting progress listener
class ForegroundProgressListener(
    private val viewModel: BlueskyPublishViewModel,
) : PostProgressListener {
    /**
     * Holds -1 until the first onProgress call, then the max from the most recent call.
     */
    override var lastProgressMax: Int = -1

    override suspend fun onProgress(s: String, progress: Int, max: Int) {
        viewModel._uiState.update { it.copy(progressMessage = s) }
        viewModel.publishSequenceDialogPresenter.updateProgressMessage(s)
        lastProgressMax = max
    }
}
