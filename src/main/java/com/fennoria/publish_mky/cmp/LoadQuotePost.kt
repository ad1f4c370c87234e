package com.fennoria.publish_mky.cmp

import com.fennoria.core_fediverse.repository.MkyNoteRepository
import kotlinx.coroutines.flow.update
import org.jetbrains.compose.resources.getString
import text.TextValue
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
    _uiState.update { it.copy(isQuoteLoading = true) }
    try {
        // The account is read after isQuoteLoading is set; if it is null, loading is cleared and
        // no error text is shown.
        val accountIdWIN = _uiState.value.accountIdWIN
        if (accountIdWIN == null) {
            logger.ww { quoteIdMissingAccountMessage() }
            _uiState.update { it.copy(isQuoteLoading = false) }
            return
        }

        val repository = MkyNoteRepository(logger)
        val quoteNote = repository.getAsync(quoteId, accountIdWIN)

        if (quoteNote != null) {
            val instanceName = accountIdWIN.instanceName
            // Emojis are loaded only after the note is found, and all fields are written in one
            // update.
            val emojis = loadServerEmojisIfNeeded(instanceName)
            _uiState.update { state ->
                state.copy(
                    isQuoteLoading = false,
                    loadedQuote = quoteNote,
                    serverEmojis = emojis,
                )
            }
        } else {
            _uiState.update {
                it.copy(isQuoteLoading = false, error = TextValue(getString(Res.string.notFound)))
            }
        }
    } catch (error: Exception) {
        logger.ee(error)
        // Failures set loadFailed, while a missing note sets notFound, so the two cases show
        // different messages.
        _uiState.update {
            it.copy(isQuoteLoading = false, error = TextValue(getString(Res.string.loadFailed)))
        }
    }
}
