/*
 * Deletes one post through BsDeletePostUseCase, built from the view model's account, tab store and
 * pane tab key, then removes the entry from the view model's list. Failures are logged and passed
 * to the pager view model's handler.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.pf_bsky.timeline.usecase.BsDeletePostUseCase
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import kotlin.coroutines.cancellation.CancellationException

internal class DeletePostCoroutine(private val viewModel: BsTimelineViewModel, private val status: FeedDefsFeedViewPost) {

    suspend operator fun invoke() {
        try {
            // 削除
            val useCase = BsDeletePostUseCase(
                viewModel.accountIdWIN,
                viewModel.tabDataStore,
                viewModel.pagerFragmentViewModel.paneInfo.tabKey,
                viewModel.logger,
            )
            useCase.deletePost(status)
            // Runs only after deletePost returns normally, so a failed delete leaves the entry in
            // the list.
            viewModel.deleteItem(status)

            viewModel.logger.dd { "Post deleted successfully" }
        } catch (e: CancellationException) {
            // Rethrown so cancellation still ends the coroutine; the Exception catch below would
            // otherwise take it and report it as a failure.
            throw e
        } catch (e: Exception) {
            viewModel.logger.ee("Delete post failed", e)
            viewModel.logger.ee("投稿の削除に失敗しました", e)
            viewModel.pagerFragmentViewModel.handleException(e)
        }
    }
}
