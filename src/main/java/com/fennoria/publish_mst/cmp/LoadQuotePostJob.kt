/*
 * Loads the post being quoted into the publish screen's shared UI state. run first sets
 * isLoadingQuotePost, then reads the account from the current state. Without an account it only
 * clears the flag and returns. Otherwise it fetches the status by quoteId and stores it as
 * quotePost, or sets a localized errorMessage when the result is null or the fetch throws. Every
 * path ends with isLoadingQuotePost false.
 */
package com.fennoria.publish_mst.cmp

import com.fennoria.core_fediverse.repository.MstStatusRepository
import kotlinx.coroutines.flow.update
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.failedToLoadQuotedPost
import resources.quotedPostLoadFailed
import androidx.compose.ui.text.AnnotatedString

internal class LoadQuotePostJob(
    private val viewModel: MastodonPublishViewModel,
    private val quoteId: String,
) {
    suspend fun run() {
        with(viewModel) {
            // ローディング開始
            _uiState.update {
                it.copy(isLoadingQuotePost = true)
            }

            // 引用ポストを読み込む
            try {
                val accountIdWIN = _uiState.value.accountIdWIN
                // The loading flag is already set at this point, so this early return must clear
                // it itself or it would stay true.
                if (accountIdWIN == null) {
                    logger.ww { "loadQuotePost: accountIdWIN is null" }
                    _uiState.update {
                        it.copy(isLoadingQuotePost = false)
                    }
                    return
                }
                val postRepository = MstStatusRepository(logger)
                val quote = postRepository.getAsync(quoteId, accountIdWIN, true)
                if (quote != null) {
                    // 引用ポスト読み込み成功時の処理
                    _uiState.update {
                        it.copy(
                            isLoadingQuotePost = false,
                            quotePost = quote,
                        )
                    }
                } else {
                    // 引用ポスト読み込み失敗時の処理
                    _uiState.update {
                        // A null result and a thrown exception use different message strings, so
                        // the two failures stay distinguishable in the UI.
                        val s = getString(Res.string.quotedPostLoadFailed)
                        it.copy(
                            isLoadingQuotePost = false,
                            errorMessage = AnnotatedString(s),
                        )
                    }
                }
            } catch (e: Exception) {
                // 引用ポスト読み込み失敗時の処理
                logger.ee(e)
                _uiState.update {
                    val s = getString(Res.string.failedToLoadQuotedPost)
                    it.copy(
                        isLoadingQuotePost = false,
                        errorMessage = AnnotatedString(s),
                    )
                }
            }
        }
    }
}
