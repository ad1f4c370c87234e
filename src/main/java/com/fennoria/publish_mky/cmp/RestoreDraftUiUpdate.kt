/*
 * Copies a restored draft into the view model's UI state in one update, then recomputes the
 * character count and starts loading any referenced reply and quote notes. RestoreFromDraftTask
 * runs it on the main dispatcher after the draft manager has produced the restored draft.
 */
package com.fennoria.publish_mky.cmp

import androidx.compose.ui.text.TextRange
import kotlinx.coroutines.flow.update
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Applies the restored draft to the UI state and triggers the follow-up loads.
 */
internal class RestoreDraftUiUpdate(
    private val model: MisskeyPublishViewModel,
    private val restoredDraft: MkyRestoredDraft,
) {
    fun run() {
        val draft = restoredDraft
        // Every copied field comes from the draft, so a null reply, quote or channel id in the
        // draft clears any value the editor held before.
        model._uiState.update { state ->
            state.copy(
                contentBody = draft.contentBody,
                // Text value with the cursor placed at the end of the restored body
                textFieldValue = TextFieldValue(draft.contentBody, TextRange(draft.contentBody.length)),
                cwEnabled = draft.metadata.spoilerEnabled,
                cwText = draft.metadata.spoilerText.orEmpty(),
                visibility = draft.metadata.visibility,
                sensitive = draft.metadata.sensitive,
                localOnly = draft.metadata.localOnly,
                channelId = draft.metadata.channelId,
                channelName = draft.metadata.channelName,
                inReplyToStatusId = draft.metadata.inReplyToStatusId,
                quoteId = draft.metadata.quoteId,
                attachedMedias = draft.attachedMedias,
            )
        }
        // Runs after the state update, so any count derived from state sees the restored content.
        model.updateCharacterCount()
        // Reply and quote loads start only when the draft carries those ids; a draft with neither
        // triggers no extra loads.
        draft.metadata.inReplyToStatusId?.let { replyId ->
            model.logger.dd { "返信先ノートを読み込む: $replyId" }
            model.loadReplyPost(replyId, false)
        }
        draft.metadata.quoteId?.let { quoteIdValue ->
            model.logger.dd { "引用ノートを読み込む: $quoteIdValue" }
            model.loadQuotePost(quoteIdValue)
        }
    }
}
