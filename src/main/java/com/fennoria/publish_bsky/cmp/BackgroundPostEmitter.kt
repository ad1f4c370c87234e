/*
 * Filters posting status messages from an event bus down to one draft and mirrors them into the
 * publish view model's UI state and progress dialog. Progress updates the message in both places.
 * Completion clears the posting state and calls onSuccess. An error stores the message as an
 * error, clears the posting state and dismisses the dialog.
 */
package com.fennoria.publish_bsky.cmp

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel
import com.fennoria.android_core.LogHelper
import com.fennoria.core.EventBus2
import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.ui.text.AnnotatedString
import kotlinx.coroutines.flow.update

// Collects background posting status messages for one draft
internal class BackgroundPostEmitter(
    private val draftKey: Long,
    private val viewModel: BlueskyPublishViewModel,
    private val onSuccess: () -> Unit,
) : FlowCollector<EventBus2.PostStatusMessage> {

    override suspend fun emit(message: EventBus2.PostStatusMessage) {
        // Messages with any other draft key return early, leaving UI state and dialog untouched.
        if (message.draftKey != draftKey) return
        when (val status = message.status) {
            is EventBus2.PostStatus.Progress -> {
                viewModel._uiState.update { it.copy(progressMessage = status.message) }
                viewModel.publishSequenceDialogPresenter.updateProgressMessage(status.message)
            }
            is EventBus2.PostStatus.Complete -> {
                viewModel.logger.dd { "\u30D0\u30C3\u30AF\u30B0\u30E9\u30A6\u30F3\u30C9\u6295\u7A3F\u5B8C\u4E86: " + status.message }
                // Both posting fields are reset before onSuccess runs, so the callback already
                // sees a finished state.
                viewModel._uiState.update { it.copy(isPosting = false, progressMessage = null) }
                onSuccess.invoke()
            }
            is EventBus2.PostStatus.Error -> {
                LogHelper.logError(
                    "\u30D0\u30C3\u30AF\u30B0\u30E9\u30A6\u30F3\u30C9\u6295\u7A3F\u5931\u6557: ",
                    status.message,
                    viewModel.logger,
                )
                viewModel._uiState.update {
                    it.copy(errorMessage = AnnotatedString(status.message), isPosting = false, progressMessage = null)
                }
                viewModel.publishSequenceDialogPresenter.dismissDialog()
            }
        }
    }
}
