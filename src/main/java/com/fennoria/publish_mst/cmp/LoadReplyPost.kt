/*
 * Loads the post being replied to and stores it in the view model's UI state, keeping
 * isLoadingReplyPost true only while the work runs. Every way out clears the flag: no account, no
 * post returned, an exception, or success. Only a successful fetch sets replyToPost and, when
 * insertMention is true, inserts the mention.
 */
package com.fennoria.publish_mst.cmp

import com.fennoria.core_fediverse.repository.MstStatusRepository
import kotlinx.coroutines.flow.update

/**
 * リプライ元投稿のロード
 *
 * リプライ対象の投稿をAPIから取得してUI状態に設定する。
 * メンションの自動挿入（@を付ける）を行う場合は insertMention=true。
 */
internal suspend fun MastodonPublishViewModel.loadReplyPost(
    statusId: String,
    insertMention: Boolean,
) {
    try {
        // 処理開始
        _uiState.update { it.copy(isLoadingReplyPost = true) }

        val accountIdWIN = _uiState.value.accountIdWIN
        // With no account there is nothing to fetch with, so the loading flag is reset before the
        // early return.
        if (accountIdWIN == null) {
            logger.ww { "accountIdWIN is null" }
            _uiState.update { it.copy(isLoadingReplyPost = false) }
            return
        }

        // 投稿データを取得
        val repository = MstStatusRepository(logger)
        val status = repository.getAsync(statusId, accountIdWIN, true)

        if (status == null) {
            logger.ww { "Failed to load reply status: $statusId" }
            _uiState.update {
                it.copy(
                    isLoadingReplyPost = false,
                )
            }
            return
        }

        logger.dd { "Loaded reply status: $statusId" }
        // The loaded post is stored and the flag cleared before the mention is inserted.
        _uiState.update {
            it.copy(
                isLoadingReplyPost = false,
                replyToPost = status,
            )
        }

        // メンションを本文にセット
        if (insertMention) {
            insertReplyMention(status)
        }
    } catch (e: Exception) {
        // This catches failures from both the fetch and insertReplyMention. In either case only
        // the loading flag is reset, and any replyToPost already stored is kept.
        logger.ee("Failed to load reply status", e)
        _uiState.update {
            it.copy(
                isLoadingReplyPost = false,
            )
        }
    }
}
