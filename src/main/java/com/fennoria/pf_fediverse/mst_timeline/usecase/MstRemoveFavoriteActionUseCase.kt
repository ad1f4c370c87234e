/*
 * Removes the current account's favourite from a Mastodon status and returns the status as the
 * server now reports it. startAsync shows the pager's network-loading state and runs
 * doRemoveFavorite on the IO dispatcher. doRemoveFavorite sends the unfavourite request, captures
 * the raw JSON of the returned status, and saves that JSON to the database so the cached timeline
 * row is replaced. Errors are logged and rethrown to the caller.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import kotlinx.coroutines.yield
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.util.collectJsonToByString
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.RowType
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.domain_fediverse.isBoost
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.MastodonClient
import torvanix.api.entity.Status
import torvanix.api.exception.MastodonException

class MstRemoveFavoriteActionUseCase(
        private val viewModel: TimelineViewModel,
        private val mStatus: Status,
        val mAccountIdWIN: AccountIdWIN
) {
    data class Result(val type: ResultType, val updatedStatus: Status?)

    enum class ResultType {
        Removed,
        AlreadyRemoved
    }

    val logger = viewModel.logger

    suspend fun startAsync(): Result {
        logger.dd { "start" }

        try {
            val updatedStatus = FragmentCoroutineUtil2.networkLoading(viewModel.pagerFragmentViewModel) {
                withContext(Dispatchers.IO) { // IOスレッドで実行
                    val client = TorvanixUtil2.getMastodonClient(mAccountIdWIN, logger)
                    doRemoveFavorite(client)
                }
            }

            logger.dd { "done, start after logic" }
            // yield() throws here if the coroutine was cancelled during the request, so a
            // cancelled caller never receives a Result.
            yield()
            return Result(ResultType.Removed, updatedStatus)
        } catch (e: MastodonException) {
            logger.w(e)
            yield()
            throw e
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            throw e
        }
    }

    private suspend fun doRemoveFavorite(client: MastodonClient): Status {
        // collectJsonToByString fills this map during the request, and the also block reads it
        // only after the block has returned without throwing.
        val jsonMap = HashMap<String, String>()
        return viewModel.pagerFragmentViewModel.lastMastodonRequestDelegate.withProfile("/m/RemoveFavorite", "postUnfavourite") {
            // For a boost, the unfavourite goes to the inner status, whose response is not the
            // boost row. The boost is therefore fetched again by its own id, and only that JSON is
            // captured, so the stored row matches the timeline entry.
            if (mStatus.isBoost) {
                client.statuses.postUnfavourite(mStatus.getBoostedStatusOrStatus().id).executeAndGetValue()
                client.statuses.getStatus(mStatus.id).collectJsonToByString(jsonMap).executeAndGetValue()
            } else {
                client.statuses.postUnfavourite(mStatus.getBoostedStatusOrStatus().id).collectJsonToByString(jsonMap).executeAndGetValue()
            }
        }.also {
            viewModel.pagerFragmentViewModel.saveToDatabaseForReplaceActionWithRowType(jsonMap, RowType.MST_STATUS)
        }
    }
}
