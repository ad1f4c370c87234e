/*
 * Fetches the post being replied to by URI and stores it in replyToPost, checking
 * sBsUriToPostCache before BsGetPostRepository just as loadQuotePost does. Failures show up
 * through snackbarMessage. A missing post uses the replyPostNotFound text, while an exception is
 * logged and its message is passed as a format argument to replyPostLoadFailed.
 */
package com.fennoria.publish_bsky.cmp

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel
import com.fennoria.core_bsky.repository.BsGetPostRepository
import com.fennoria.domain_bsky.BlueskyDBCache
import kotlinx.coroutines.flow.update
import org.jetbrains.compose.resources.getString
import resources.Res.string as Strings
import resources.replyPostNotFound
import resources.replyPostLoadFailed
import androidx.compose.ui.text.AnnotatedString
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

/**
 * Works like loadQuotePost but fills replyToPost and drives isLoadingReplyPost. Every exit path
 * clears that flag.
 */
internal suspend fun BlueskyPublishViewModel.loadReplyPost(uri: String) {
    // Raised first so the flag covers the whole load, including the suspending repository call.
    _uiState.update { it.copy(isLoadingReplyPost = true) }
    try {
        // AccountId取得
        val accountIdWIN = _uiState.value.accountIdWIN
        // Returns without a snackbar message and leaves replyToPost as it was.
        if (accountIdWIN == null) {
            logger.ww { "loadReplyPost: accountIdWIN is null" }
            _uiState.update { it.copy(isLoadingReplyPost = false) }
            return
        }

        // ローカルキャッシュから取得
        BlueskyDBCache.sBsUriToPostCache.get(uri)?.let { postView ->
            val post = FeedDefsFeedViewPost().also { it.post = postView }
            _uiState.update { it.copy(replyToPost = post, isLoadingReplyPost = false) }
            return
        }

        // URIからBlueskyPostを取得する
        val getPostRepository = BsGetPostRepository(accountIdWIN, logger)
        // Reached only on a cache miss, and any exception thrown here lands in the catch block.
        val postView = getPostRepository.loadFromCacheOrAPI(uri)
        if (postView != null) {
            val post = FeedDefsFeedViewPost().also { it.post = postView }
            _uiState.update { it.copy(replyToPost = post, isLoadingReplyPost = false) }
            return
        }

        // Leaves replyToPost untouched, so only the message and the flag change.
        _uiState.update {
            it.copy(
                snackbarMessage = AnnotatedString(getString(Strings.replyPostNotFound)),
                isLoadingReplyPost = false,
            )
        }
    } catch (e: Exception) {
        logger.ee(e)
        // A null exception message becomes an empty string, so the format argument is never null.
        _uiState.update {
            it.copy(
                snackbarMessage = AnnotatedString(
                    getString(Strings.replyPostLoadFailed, e.message ?: "")
                ),
                isLoadingReplyPost = false,
            )
        }
    }
}
