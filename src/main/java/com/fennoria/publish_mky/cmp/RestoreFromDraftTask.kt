/*
 * Restores a stored draft into the editor. If the editor holds text or attachments, they are first
 * saved through saveToDraft, and the task stops if that save fails. It then asks the draft manager
 * for the restored draft and applies it through RestoreDraftUiUpdate on the main dispatcher.
 * Errors are logged, but cancellation is rethrown.
 */
package com.fennoria.publish_mky.cmp

import com.fennoria.domain.Draft
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Restores the editor state from [draft], saving the current content first when
 * the editor is not empty.
 */
internal class RestoreFromDraftTask(
    private val model: MisskeyPublishViewModel,
    private val draft: Draft,
) {
    suspend fun run() {
        try {
            model.logger.ii { "restoreFromDraft: draftKey=${draft.draftKey}" }
            // Save current draft first
            val currentState = model._uiState.value
            // Whitespace-only text with no media counts as empty, so a body of "   " is replaced
            // without being saved.
            if (currentState.contentBody.isNotBlank() || currentState.attachedMedias.isNotEmpty()) {
                model.logger.dd { "現在の編集内容を下書きに保存" }
                // A null result means the save failed; returning here leaves the UI untouched so
                // unsaved work is not overwritten.
                if (model.saveToDraft() == null) {
                    model.logger.e("restoreFromDraft: saving current content failed")
                    return
                }
            }

            val restoredDraft = model.draftManager.restoreFromDraft(draft)
            withContext(Dispatchers.Main) {
                RestoreDraftUiUpdate(model, restoredDraft).run()
            }
            model.logger.ii { "restoreFromDraft: restored successfully" }
        } catch (e: Exception) {
            // Rethrowing keeps coroutine cancellation propagating instead of letting the generic
            // handler swallow it.
            if (e is CancellationException) throw e
            model.logger.e(e.message ?: "restoreFromDraft error")
        }
    }
}
