/*
 * Favorites a Mastodon status for one account and returns the server's updated copy. startAsync
 * runs doAddFavorite on the IO dispatcher inside the fragment view model's network-loading
 * wrapper. doAddFavorite sends the request under a profiling label, captures the raw response
 * JSON, and saves it so the matching timeline row can be replaced.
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
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.MastodonClient
import torvanix.api.entity.Status
import torvanix.api.exception.MastodonException

class MstAddFavoriteActionUseCase(
    private val viewModel: TimelineViewModel,
    private val mStatus: Status,
    private val mAccountIdWIN: AccountIdWIN
) {
    private val logger: MyLogger = viewModel.logger

    enum class ResultType {
        /** お気に入り済み */
        Favorited,

        /** すでにお気に入り済みだった */
        AlreadyFavorited,
    }

    data class Result(
        val type: ResultType,
        val updatedStatus: Status?
    )

    /**
     * On success this returns Favorited with the server's status. A MastodonException is logged as
     * a warning and any other throwable as an error; both are rethrown, so callers must handle
     * failures.
     */
    suspend fun startAsync(): Result {
        logger.dd { "start" }
        try {
            val fragmentViewModel = viewModel.pagerFragmentViewModel
            val updatedStatus = FragmentCoroutineUtil2.networkLoading(fragmentViewModel) {
                withContext(Dispatchers.IO) {
                    val client = TorvanixUtil2.getMastodonClient(mAccountIdWIN, logger)
                    doAddFavorite(client)
                }
            }
            logger.dd { "done, start after logic" }
            // Checks for cancellation before the result is returned to the caller.
            yield()
            return Result(ResultType.Favorited, updatedStatus)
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

    private suspend fun doAddFavorite(client: MastodonClient): Status {
        // Filled with the raw JSON of the request that collectJsonToByString is attached to, and
        // later passed to the database save.
        val jsonMap = HashMap<String, String>()
        val lastMastodonRequestDelegate = viewModel.pagerFragmentViewModel.lastMastodonRequestDelegate
        val updatedStatus = lastMastodonRequestDelegate.withProfile("/m/AddFavorite", "postFavourite") {
            if (mStatus.isBoost) {
                // For a boost, favorite the original status and then reload the boost itself
                client.statuses.postFavourite(mStatus.getBoostedStatusOrStatus().id).executeAndGetValue()
                // Only this reload's JSON is captured, so the saved row holds the boost wrapper
                // and not the favourite response.
                client.statuses.getStatus(mStatus.id).collectJsonToByString(jsonMap).executeAndGetValue()
            } else {
                // For a plain status, the favourite response supplies both the returned Status and
                // the saved JSON.
                client.statuses.postFavourite(mStatus.getBoostedStatusOrStatus().id).collectJsonToByString(jsonMap).executeAndGetValue()
            }
        }
        // Runs after the request returns, so nothing is saved if the request throws.
        viewModel.pagerFragmentViewModel.saveToDatabaseForReplaceActionWithRowType(jsonMap, RowType.MST_STATUS)
        return updatedStatus
    }
}
