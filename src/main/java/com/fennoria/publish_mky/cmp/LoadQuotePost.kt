/*
 * Fetches a quoted note or a reply-target note by id with MkyNoteRepository, for the account held
 * in _uiState. It then loads the server emojis for that account's instance and stores the note and
 * emojis together in _uiState. Each function sets its own loading flag and clears it on each
 * return and each caught exception. Caught exceptions are logged and surface as a localized
 * errorMessage.
 */
package com.fennoria.publish_mky.cmp

import com.fennoria.core_fediverse.repository.MkyNoteRepository
import kotlinx.coroutines.flow.update
import org.jetbrains.compose.resources.getString
import androidx.compose.ui.text.AnnotatedString
import resources.Res
import resources.loadFailed
import resources.notFound

/**
 * quoteId の引用対象ノートを取得し、サーバー絵文字と合わせて
 * `isQuoteLoading` / `loadedQuote` / `serverEmojis` に反映する。
 * ノートが見つからない場合や失敗時は `error` にエラー文言を設定する。
 */
private fun quoteIdMissingAccountMessage(): String = "loadQuotePost: accountIdWIN is null"

internal suspend fun MisskeyPublishViewModel.loadQuotePostLoad(quoteId: String) {
    // The flag is raised before the account check, so the null-account branch below must clear it
    // again.
    _uiState.update { it.copy(isLoadingQuotePost = true) }
    try {
        val accountIdWIN = _uiState.value.accountIdWIN
        if (accountIdWIN == null) {
            logger.ww { quoteIdMissingAccountMessage() }
            _uiState.update { it.copy(isLoadingQuotePost = false) }
            return
        }

        val repository = MkyNoteRepository(logger)
        val quoteNote = repository.getAsync(quoteId, accountIdWIN)

        // A null note means the id was not found, which is reported with notFound rather than
        // loadFailed.
        if (quoteNote != null) {
            val instanceName = accountIdWIN.instanceName
            // Emojis are fetched only after the note exists, keyed by the account's instance name.
            val emojis = loadServerEmojisIfNeeded(instanceName)
            _uiState.update { state ->
                state.copy(
                    isLoadingQuotePost = false,
                    quotePost = quoteNote,
                    serverEmojis = emojis,
                )
            }
        } else {
            _uiState.update {
                it.copy(isLoadingQuotePost = false, errorMessage = AnnotatedString(getString(Res.string.notFound)))
            }
        }
    } catch (error: Exception) {
        logger.ee(error)
        _uiState.update {
            it.copy(isLoadingQuotePost = false, errorMessage = AnnotatedString(getString(Res.string.loadFailed)))
        }
    }
}

/**
 * 返信先ノートを取得し、サーバー絵文字と合わせて `replyToPost` / `serverEmojis` に反映する。
 */
internal suspend fun MisskeyPublishViewModel.loadReplyPostBody(noteId: String, hasRenote: Boolean) {
    // Without an account this returns before the loading flag is raised, so nothing needs
    // resetting.
    val accountIdWIN = _uiState.value.accountIdWIN ?: return
    logger.dd { "loadReplyPost: noteId[$noteId], hasRenote[$hasRenote]" }
    _uiState.update { it.copy(isLoadingReplyPost = true) }
    try {
        val replyNote = MkyNoteRepository(logger).getAsync(noteId, accountIdWIN)
        val emojis = loadServerEmojisIfNeeded(accountIdWIN.instanceName)
        // A null replyNote is stored as is; no notFound message is set on this path.
        _uiState.update { it.copy(isLoadingReplyPost = false, replyToPost = replyNote, serverEmojis = emojis) }
    } catch (error: Exception) {
        logger.ee(error)
        _uiState.update {
            it.copy(isLoadingReplyPost = false, errorMessage = AnnotatedString(getString(Res.string.loadFailed)))
        }
    }
}
