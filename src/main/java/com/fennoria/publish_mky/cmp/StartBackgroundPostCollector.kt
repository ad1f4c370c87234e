/*
 * Collects background post status messages for one draft and mirrors them into the view model's UI
 * state and publish dialog. Messages whose draftKey differs from the one given at construction are
 * dropped. Progress only updates the shown message. Complete clears the posting flag and progress
 * text, then calls onSuccess. Error clears the same fields, stores the error text and dismisses
 * the dialog.
 */
package com.fennoria.publish_mky.cmp

import com.fennoria.android_core.LogHelper
import com.fennoria.core.EventBus2.PostStatus
import com.fennoria.core.EventBus2.PostStatusMessage

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import androidx.compose.ui.text.AnnotatedString

internal class StartBackgroundPostCollector(
    private val draftKey: Long,
    private val viewModel: MisskeyPublishViewModel,
    private val onSuccess: () -> Unit,
) : FlowCollector<PostStatusMessage> {
    //
    // 進捗コールバック
    //
    override suspend fun emit(message: PostStatusMessage) {
        // Ignore messages for other drafts
        if (message.draftKey != draftKey) {
            return
        }
        when (val status = message.status) {
            is PostStatus.Progress -> {
                // The progress text goes to both the UI state and the dialog so each shows the
                // same message.
                viewModel._uiState.update { current ->
                    current.copy(postProgressMessage = status.message)
                }
                viewModel.publishSequenceDialogPresenter.updateProgressMessage(status.message)
            }
            is PostStatus.Complete -> {
                viewModel.logger.dd { "バックグラウンド投稿完了: ${status.message}" }
                viewModel._uiState.update { current ->
                    current.copy(
                        isPosting = false,
                        postProgressMessage = null,
                    )
                }
                // onSuccess runs only after the state update, so isPosting is already false when
                // it executes.
                onSuccess()
            }
            is PostStatus.Error -> {
                LogHelper.logError("バックグラウンド投稿失敗: ", status.message, viewModel.logger)
                viewModel._uiState.update { current ->
                    current.copy(
                        isPosting = false,
                        errorMessage = AnnotatedString(status.message),
                        postProgressMessage = null,
                    )
                }
                // Unlike Complete, this branch dismisses the dialog and does not call onSuccess,
                // so the failure is left to errorMessage.
                viewModel.publishSequenceDialogPresenter.dismissDialog()
            }
        }
    }
}
