/*
 * Mirrors post status messages for a single draft into the publish view model's UI state and
 * progress dialog. Progress only updates the message. Completion clears the posting flag and then
 * runs the success callback. An error clears the flag, stores the text as an error and dismisses
 * the dialog.
 */
package com.fennoria.publish_mst.cmp

import com.fennoria.android_core.LogHelper
import com.fennoria.core.EventBus2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import androidx.compose.ui.text.AnnotatedString

internal class BackgroundPostCollector(
    private val draftKey: Long,
    private val model: MastodonPublishViewModel,
    private val onSuccess: () -> Unit,
) : FlowCollector<EventBus2.PostStatusMessage> {
    override suspend fun emit(value: EventBus2.PostStatusMessage) {
        // 自分の draftKey 以外は無視
        if (value.draftKey != draftKey) return

        when (val status = value.status) {
            is EventBus2.PostStatus.Progress -> {
                model._uiState.update { it.copy(progressMessage = status.message) }
                // ダイアログの進捗メッセージも更新
                model.publishSequenceDialogPresenter.updateProgressMessage(status.message)
            }
            is EventBus2.PostStatus.Complete -> {
                model.logger.dd { "バックグラウンド投稿完了: ${status.message}" }
                // The progress message is cleared before onSuccess runs, so the callback sees a
                // state that is no longer posting.
                model._uiState.update { it.copy(isPosting = false, progressMessage = null) }
                onSuccess()
            }
            is EventBus2.PostStatus.Error -> {
                LogHelper.logError("バックグラウンド投稿失敗: ", status.message, model.logger)
                model._uiState.update { it.copy(isPosting = false, errorMessage = AnnotatedString(status.message), progressMessage = null) }
                model.publishSequenceDialogPresenter.dismissDialog()
            }
        }
    }
}
