/*
 * Loads the current account's recent Mastodon posts into the publish screen's shared UI state as
 * link candidates. run works inside the view model's scope. It stores the raw statuses and their
 * universal-post conversions in the same state update. An empty result or an exception instead
 * closes the link dialog, ends loading and shows a snackbar message.
 */
package com.fennoria.publish_mst.cmp

import com.fennoria.core_fediverse.toUniversalPost
import com.fennoria.core_fediverse.usecase.MstFetchMyRecentPostsUseCase
import com.fennoria.domain.AccountIdWIN
import kotlinx.coroutines.flow.update
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.configTaskSync

internal class LinkToOtherPostJob(
    private val viewModel: MastodonPublishViewModel,
    private val currentAccountIdWIN: AccountIdWIN,
) {
    suspend fun run() {
        with(viewModel) {
            try {
                logger.dd { "linkToOtherPost: ロード開始" }
                val mstFetchMyRecentPostsUseCase = MstFetchMyRecentPostsUseCase(logger)
                val statuses = mstFetchMyRecentPostsUseCase.execute(currentAccountIdWIN)
                // An empty list is handled like a failure: with nothing to pick from, the dialog
                // is closed rather than left open and empty.
                if (statuses.isNotEmpty()) {
                    logger.dd { "linkToOtherPost: ロード完了 [${statuses.size}]" }
                    val list = statuses.map { it.toUniversalPost(currentAccountIdWIN) }
                    // Both lists come from the same statuses in the same order, so index i in one
                    // matches index i in the other.
                    _uiState.update {
                        it.copy(
                            linkTargetCandidateMstPostList = statuses,
                            linkToOtherPostCandidates = list,
                            isLoadingLinkToOtherPost = false
                        )
                    }
                } else {
                    _uiState.update {
                        it.copy(
                            showLinkToOtherPostDialog = false,
                            isLoadingLinkToOtherPost = false
                        )
                    }
                    emitSnackBarMessage(getString(Res.string.configTaskSync))
                }
            } catch (e: Exception) {
                logger.ee("linkToOtherPost: failed", e)
                _uiState.update {
                    it.copy(
                        showLinkToOtherPostDialog = false,
                        isLoadingLinkToOtherPost = false
                    )
                }
                emitSnackBarMessage(getString(Res.string.configTaskSync))
            }
        }
    }
}
