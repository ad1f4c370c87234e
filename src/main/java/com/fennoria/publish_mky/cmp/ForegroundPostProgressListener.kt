/*
 * Pushes foreground post progress into the view model's UI state and publish dialog, and remembers
 * the latest max.
 */
package com.fennoria.publish_mky.cmp

import com.fennoria.core.api.crosspost.PostProgressListener

import kotlinx.coroutines.flow.update

class ForegroundPostProgressListener(
    private val viewModel: MisskeyPublishViewModel,
) : PostProgressListener {
    /**
     * Stays -1 until the first onProgress call stores a max.
     */
    override var lastProgressMax: Int = -1

    override suspend fun onProgress(message: String, current: Int, max: Int) {
        viewModel._uiState.update {
            it.copy(postProgressMessage = message)
        }
        viewModel.publishSequenceDialogPresenter.updateProgressMessage(message)
        lastProgressMax = max
    }
}
