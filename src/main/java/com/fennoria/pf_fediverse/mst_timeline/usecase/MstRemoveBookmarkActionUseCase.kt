/*
 * Removes the bookmark from a Mastodon status, or from the status a boost wraps, and reports the
 * outcome. startAsync builds a client for the account and runs doRemoveBookmark on the IO
 * dispatcher inside networkLoading. doRemoveBookmark sends the unbookmark request, fills a map
 * through collectJsonToByString and saves that map as an MST_STATUS row. A not-found
 * MastodonException becomes AlreadyRemoved with no status, and other errors are logged and
 * rethrown.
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

class MstRemoveBookmarkActionUseCase(
    private val pagerFragmentViewModel: AndroidPagerFragmentViewModel,
    private val mStatus: Status,
    private val mAccountIdWIN: AccountIdWIN
) {
    private val logger = pagerFragmentViewModel.logger

    // statusはブーストも有り得るものとする
    private suspend fun doRemoveBookmark(client: MastodonClient): Status {
        // Only the request that carries collectJsonToByString writes here, so the saved row
        // matches the returned Status.
        val jsonHashMap = HashMap<String, String>()
        val status = pagerFragmentViewModel.lastMastodonRequestDelegate.withProfile("/m/RemoveBookmark", "postUnbookmark") {
            if (mStatus.isBoost) {
                // ブーストの場合
                //   ブースト元のステータスに対してブックマーク解除し、ブースト自体を取得しなおす
                client.statuses.postUnbookmark(mStatus.getBoostedStatusOrStatus().id)
                    .executeAndGetValue()
                // The unbookmark response is not collected for a boost, so only the re-fetched
                // boost's JSON reaches the map and the database.
                client.statuses.getStatus(mStatus.id)
                    .collectJsonToByString(jsonHashMap) // ブーストのステータスを取得
                    .executeAndGetValue() as Status
            } else {
                // ブーストでない場合
                client.statuses.postUnbookmark(mStatus.getBoostedStatusOrStatus().id)
                    .collectJsonToByString(jsonHashMap)
                    .executeAndGetValue() as Status
            }
        }

        // データベースに入れる
        pagerFragmentViewModel.saveToDatabaseForReplaceActionWithRowType(
            jsonHashMap,
            RowType.MST_STATUS
        )
        return status
    }

    /**
     * updatedStatus is null only for AlreadyRemoved.
     */
    data class Result(
        val type: ResultType,
        val updatedStatus: Status?
    )
    enum class ResultType {
        Removed,
        AlreadyRemoved,
    }
    suspend fun startAsync(): Result {
        logger.dd { "start" }
        try {
            val status = FragmentCoroutineUtil2.networkLoading(pagerFragmentViewModel) {
                withContext(Dispatchers.IO) {
                    val client = TorvanixUtil2.getMastodonClient(mAccountIdWIN, logger)
                    this@MstRemoveBookmarkActionUseCase.doRemoveBookmark(client)
                }
            }
            logger.dd { "done, start after logic" }
            // yield throws CancellationException if the caller was cancelled during the request,
            // so no result is returned to a cancelled caller.
            yield()
            return Result(ResultType.Removed, status)
        } catch (e: MastodonException) {
            logger.w(e)
            yield()
            // 見つからない場合は解除済みとみなす
            if (e.resourceNotFound()) {
                return Result(ResultType.AlreadyRemoved, null)
            }
            throw e
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            throw e
        }
    }
}
