/*
 * Loads a draft into the publish UI state, first saving any current edits as a draft. If that save
 * returns null, the restore stops so the current content is not overwritten. Any exception other
 * than cancellation is logged instead of thrown.
 */
package com.fennoria.publish_bsky.cmp

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel
import com.fennoria.domain.Draft
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun BlueskyPublishViewModel.restoreFromDraftCoroutine(draft: Draft) {
    try {
        logger.ii { "restoreFromDraft: draftKey=${draft.draftKey}" }
        // 復元処理開始時に安全ネット（現在の編集中であれば保存する）
        val currentState = _uiState.value
        // Edits count as present when the body has any non-whitespace character or any media is
        // attached; a body of only spaces with no media skips the save.
        if ((currentState.contentBody.isNotBlank() || currentState.attachedMedias.isNotEmpty())) {
            logger.dd { "現在の編集内容を下書きに保存" }
            if (saveToDraft() == null) {
                logger.e("restoreFromDraft: saving current content failed")
                return
            }
        }
        val publishData = draftManager.restoreFromDraft(draft)
        // The UI state is replaced on the main dispatcher. A draft language of null keeps the
        // current language, and the error is reset.
        withContext(Dispatchers.Main) {
            _uiState.update { cur ->
                cur.copy(
                    contentBody = publishData.contentBody,
                    langs = publishData.metadata.langs ?: cur.langs,
                    attachedMedias = publishData.attachedMedias,
                    replyToUri = publishData.metadata.inReplyToPostUri,
                    errorMessage = null,
                )
            }
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine still cancels; the general catch would
        // otherwise swallow it.
        if (e is CancellationException) throw e
        logger.e(e.message ?: "restoreFromDraft error")
    }
}
