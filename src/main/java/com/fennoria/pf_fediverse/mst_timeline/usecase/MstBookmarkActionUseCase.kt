/*
 * Bookmarks one Mastodon status for one account and returns the status as the server reports it
 * afterwards. startAsync runs the request on the IO dispatcher inside
 * FragmentCoroutineUtil2.networkLoading, builds a client there and calls doAddBookmark.
 * doAddBookmark collects the response JSON, saves it as a replacement MST_STATUS row and returns
 * the parsed status. Errors are logged and rethrown.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.util.collectJsonToByString
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.RowType
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.domain_fediverse.isBoost
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import torvanix.MastodonClient
import torvanix.api.entity.Status
import torvanix.api.exception.MastodonException

class MstBookmarkActionUseCase(
    private val pagerFragmentViewModel: AndroidPagerFragmentViewModel,
    private val mStatus: Status,
    private val mAccountIdWIN: AccountIdWIN
) {
    private val logger: MyLogger = pagerFragmentViewModel.logger

    data class Result(
        val type: ResultType,
        val updatedStatus: Status?,
    )

    enum class ResultType {
        /**
         * This is the only result type; a failure leaves by exception instead.
         */
        Bookmarked,
    }

    @Suppress("EXPERIMENTAL_API_USAGE")
    suspend fun startAsync(): Result {
        try {
            logger.dd { "start" }
            val updatedStatus = FragmentCoroutineUtil2.networkLoading(pagerFragmentViewModel) {
                withContext(Dispatchers.IO) {
                    val client = TorvanixUtil2.getMastodonClient(mAccountIdWIN, logger)
                    val updatedStatus = doAddBookmark(client)
                    updatedStatus
                }
            }
            logger.dd { "done, start after logic" }
            // yield checks for cancellation, so a cancelled caller gets a CancellationException
            // instead of a result.
            yield()
            return Result(ResultType.Bookmarked, updatedStatus)
        } catch (e: MastodonException) {
            logger.w(e)
            yield()
            // MastodonException is logged as a warning and rethrown; any other Throwable,
            // cancellation included, is logged as an error and rethrown below.
            throw e
        } catch (t: Throwable) {
            logger.ee("catch")
            logger.ee(t)
            throw t
        }
    }

    private suspend fun doAddBookmark(client: MastodonClient): Status {
        // Filled with the raw JSON of the one response whose status gets saved.
        val jsonStringForDebug = HashMap<String, String>()
        val updatedStatus = pagerFragmentViewModel.lastMastodonRequestDelegate.withProfile("/m/AddBookmark", "postBookmark") {
            // A boost is bookmarked through its inner status id, but its row holds the wrapper.
            // The wrapper is fetched again by its own id, and only that GET's JSON is collected.
            if (mStatus.isBoost) {
                // ブーストの場合は本体をブックマークし、結果は /api/v1/statuses/$id で取得し直す
                client.statuses
                    .postBookmark(mStatus.getBoostedStatusOrStatus().id).executeAndGetValue()
                client.statuses.getStatus(mStatus.id)
                    .collectJsonToByString(jsonStringForDebug).executeAndGetValue()
            } else {
                client.statuses
                    .postBookmark(mStatus.getBoostedStatusOrStatus().id)
                    .collectJsonToByString(jsonStringForDebug).executeAndGetValue()
            }
        }
        // ステータスの差し替え保存
        pagerFragmentViewModel.saveToDatabaseForReplaceActionWithRowType(jsonStringForDebug, RowType.MST_STATUS)
        return updatedStatus
    }
}
