/*
 * Loads the current account's recent Bluesky posts as candidates for the link-to-other-post dialog
 * and writes them into the view model's UI state. Every exit clears isLoadingLinkToOtherPost. An
 * empty result or any exception closes the dialog with the same sync error.
 */
package com.fennoria.publish_bsky.cmp

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel
import app_config.generated.resources.Res
import app_config.generated.resources.config_task_sync
import com.fennoria.core_bsky.toUniversalPost
import com.fennoria.core_bsky.usecase.BsFetchMyRecentPostsUseCase
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import kotlinx.coroutines.flow.update
import org.jetbrains.compose.resources.getString
import androidx.compose.ui.text.AnnotatedString

class LinkToOtherPostCoroutine(
    private val viewModel: BlueskyPublishViewModel,
    private val currentAccountIdWIN: AccountIdWIN
) {
    private val logger
        get() = viewModel.logger

    suspend operator fun invoke() {
        try {
            logger.dd { "linkToOtherPost: ロード開始" }
            // A new use case is built on each call and shares the view model's logger.
            val fetchMyRecentPostsUseCase = BsFetchMyRecentPostsUseCase(logger)
            val pagedPosts = fetchMyRecentPostsUseCase.execute(currentAccountIdWIN)
            // An empty list is handled like a failure, so the dialog closes instead of showing no
            // candidates.
            if (pagedPosts.isEmpty()) {
                _uiState.update {
                    it.copy(
                        errorMessage = AnnotatedString(getString(Res.string.config_task_sync)),
                        showLinkToOtherPostDialog = false,
                        isLoadingLinkToOtherPost = false,
                    )
                }
                return
            }

            logger.dd { "linkToOtherPost: ロード完了 ["+pagedPosts.size+"]" }
            // Each converted post is tagged with an AccountId built from the same raw id as
            // currentAccountIdWIN.
            val accountId = AccountId(currentAccountIdWIN.accountId.rawValue)
            val universalPosts = pagedPosts.map { toUniversalPost(it, accountId) }
            _uiState.update {
                // Both lists come from pagedPosts in the same order, so index i in one matches
                // index i in the other. The dialog flag is left as it was here.
                it.copy(
                    isLoadingLinkToOtherPost = false,
                    linkToOtherPostCandidates = universalPosts,
                    linkToOtherPostOriginalFeeds = pagedPosts
                )
            }
        } catch (e: Exception) {
            // Any exception from fetching or converting lands here and has the same outcome as an
            // empty result.
            logger.ee("linkToOtherPost: failed", e)
            _uiState.update {
                it.copy(
                    errorMessage = AnnotatedString(getString(Res.string.config_task_sync)),
                    showLinkToOtherPostDialog = false,
                    isLoadingLinkToOtherPost = false,
                )
            }
        }

    }

    private val _uiState
        get() = viewModel._uiState
}
