/*
 * Loads the current account's recent notes through MkyFetchMyRecentNotesUseCase and converts each
 * one to a universal post using the returned server emojis. It then writes both the converted list
 * and the raw notes into _uiState. An empty result and a thrown exception take the same path: the
 * link dialog is hidden, loading is cleared, and a localized failure message goes to the snackbar.
 */
package com.fennoria.publish_mky.cmp

import com.fennoria.core_fediverse.toUniversalPost
import com.fennoria.core_fediverse.usecase.MkyFetchMyRecentNotesUseCase
import com.fennoria.domain.AccountIdWIN
import kotlinx.coroutines.flow.update
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.linkToOtherPostFailed

/**
 * 自分の最近のノートを取得し、リンク先の候補として uiState に反映する。
 *
 * - 取得できた場合は `linkTableData` と `linkSearchData` を差し替え、`isLoading` を解除する。
 * - ノートが無い場合や失敗時はシート表示と `isLoading` を解除し、Snackbar でメッセージを表示する。
 */

private fun loadStartMessage(): String = "linkToOtherPost: ロード開始"

/**
 * Builds the debug line from the counts, so 5 notes and 120 emojis give note[5], emojis[120].
 */
private fun loadCompleteMessage(result: MkyFetchMyRecentNotesUseCase.Result): String =
    "linkToOtherPost: ロード完了 note[${result.notes.size}], emojis[${result.serverEmojis.size}]"

internal suspend fun MisskeyPublishViewModel.linkToOtherPostLoad(currentAccountIdWIN: AccountIdWIN) {
    try {
        logger.dd { loadStartMessage() }
        // A fresh use case instance is created on every call and shares this view model's logger.
        val fetchMyRecentNotes = MkyFetchMyRecentNotesUseCase(logger)
        val result = fetchMyRecentNotes.execute(currentAccountIdWIN)
        // An empty list is treated as a failure rather than shown as an empty candidate list.
        if (result.notes.isNotEmpty()) {
            logger.dd { loadCompleteMessage(result) }
            val linkTableData = result.notes.map {
                it.toUniversalPost(currentAccountIdWIN, result.serverEmojis)
            }
            // Candidates and original notes are set in one update, and map keeps order, so index i
            // in both lists refers to the same note.
            _uiState.update {
                it.copy(
                    isLoadingLinkToOtherPost = false,
                    linkToOtherPostCandidates = linkTableData,
                    linkToOtherPostOriginalNotes = result.notes,
                )
            }
        } else {
            _uiState.update { it.copy(showLinkToOtherPostDialog = false, isLoadingLinkToOtherPost = false) }
            emitSnackBarMessage(getString(Res.string.linkToOtherPostFailed))
        }
    } catch (ex: Exception) {
        logger.ee("linkToOtherPost: failed", ex)
        // Matches the empty-result branch, so the UI leaves the loading state whatever the failure
        // was.
        _uiState.update { it.copy(showLinkToOtherPostDialog = false, isLoadingLinkToOtherPost = false) }
        emitSnackBarMessage(getString(Res.string.linkToOtherPostFailed))
    }
}
