/*
 * Forwards each foreground post progress step to the view model's UI state and progress dialog,
 * and remembers the latest max reported.
 */
package com.fennoria.publish_mst.cmp

import com.fennoria.core.api.crosspost.PostProgressListener
import kotlinx.coroutines.flow.update

class ForegroundProgressListener(private val model: MastodonPublishViewModel) : PostProgressListener {
    /**
     * Stays -1 until the first onProgress call.
     */
    override var lastProgressMax: Int = -1

    override suspend fun onProgress(message: String, progress: Int, max: Int) {
        model._uiState.update { it.copy(progressMessage = message) }
        model.publishSequenceDialogPresenter.updateProgressMessage(message)
        lastProgressMax = max
    }
}
