/*
 * Fetches a post by URI for the quote preview and writes the result into _uiState. On success the
 * post is wrapped as a FeedDefsFeedViewPost, and on a miss or an exception a snackbar message is
 * set instead. The in-memory sBsUriToPostCache is checked first, and BsGetPostRepository is used
 * only when that lookup returns null.
 */
package com.fennoria.publish_bsky.cmp

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel
import com.fennoria.core_bsky.repository.BsGetPostRepository
import com.fennoria.domain_bsky.BlueskyDBCache
import kotlinx.coroutines.flow.update
import org.jetbrains.compose.resources.getString
import resources.Res.string as Strings
import resources.composeMessageNotFoundHttp404
import resources.requestFailed
import androidx.compose.ui.text.AnnotatedString
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

/**
 * Loads the post at uri into quotePost. Every exit path clears isLoadingQuotePost, so the busy flag
 * never stays set.
 */
internal suspend fun BlueskyPublishViewModel.loadQuotePost(uri: String) {
    // Set before any lookup so observers see the busy state while the suspending calls below run.
    _uiState.update { it.copy(isLoadingQuotePost = true) }
    try {
        // AccountId取得
        val accountIdWIN = _uiState.value.accountIdWIN
        // Without an account the repository cannot be built, so the load stops without setting a
        // snackbar message.
        if (accountIdWIN == null) {
            logger.ww { "loadQuotePost: accountIdWIN is null" }
            _uiState.update { it.copy(isLoadingQuotePost = false) }
            return
        }

        // ローカルキャッシュから取得
        BlueskyDBCache.sBsUriToPostCache.get(uri)?.let { postView ->
            val post = FeedDefsFeedViewPost().also { it.post = postView }
            // The cached view is wrapped because quotePost takes a FeedDefsFeedViewPost rather
            // than the bare post view.
            _uiState.update { it.copy(quotePost = post, isLoadingQuotePost = false) }
            return
        }

        // URIからBlueskyPostを取得する
        val getPostRepository = BsGetPostRepository(accountIdWIN, logger)
        val postView = getPostRepository.loadFromCacheOrAPI(uri)
        // A null result falls through to the not-found snackbar below.
        if (postView != null) {
            val post = FeedDefsFeedViewPost().also { it.post = postView }
            _uiState.update { it.copy(quotePost = post, isLoadingQuotePost = false) }
            return
        }

        _uiState.update {
            it.copy(
                snackbarMessage = AnnotatedString(getString(Strings.composeMessageNotFoundHttp404)),
                isLoadingQuotePost = false,
            )
        }
    } catch (e: Exception) {
        // Any failure in the steps above is logged and reported with the generic request-failed
        // text.
        logger.ee(e)
        _uiState.update {
            it.copy(
                snackbarMessage = AnnotatedString(getString(Strings.requestFailed)),
                isLoadingQuotePost = false,
            )
        }
    }
}
