/*
 * Favorites a Mastodon status for one account and stores the server's refreshed status JSON in the
 * fragment's database. startAsync runs the request on the IO dispatcher inside the fragment's
 * network-loading wrapper. doAddFavorite then gets a client, sends the favourite, collects the
 * response JSON and saves it with the MST_STATUS row type. Errors are logged and rethrown to the
 * caller.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.usecase

import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.RowType
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.domain.isBoost
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.shared_core.util.TorvanixUtil
import com.fennoria.shared_core.util.collectJsonTo
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import torvanix.MastodonClient
import torvanix.api.entity.Status
import torvanix.api.exception.MastodonException
import torvanix.api.method.getStatuses

class MstAddFavoriteActionUseCase(
    private val fragment: TimelineFragment,
    private val mStatus: Status,
    val mAccountIdWIN: AccountIdWIN
) {
    enum class ResultType {
        Favorited,
        AlreadyFavorited,
    }

    data class Result(val type: ResultType, val updatedStatus: Status?)

    val logger: MyLogger = fragment.logger

    @Throws(MastodonException::class)
    fun doAddFavorite(client: MastodonClient): Status {
        // Filled by collectJsonTo during the final request and passed to the database save only
        // after that request has finished.
        val jsonHashMap: HashMap<Long, String> = HashMap()
        val req = fragment.pagerFragmentViewModel.lastMastodonRequestDelegate.withProfile(
            "/m/AddFavorite",
            "postFavourite"
        ) {
            // 対象status(boostの場合はboostされたstatus)のfavoriteをsetして、最新のstatusを取得
            (if (mStatus.isBoost) {
                // For a boost, the favourite goes to the inner status and its response is
                // discarded. The boost wrapper is then fetched again, so the returned Status and
                // the saved JSON keep the boost's shape.
                client.getStatuses().postFavourite(mStatus.getBoostedStatusOrStatus().id).execute()
                client.getStatuses().getStatus(mStatus.id)
            } else {
                client.getStatuses().postFavourite(mStatus.getBoostedStatusOrStatus().id)
            }).collectJsonTo(jsonHashMap).execute()
        }
        // Reached only when the request succeeds, because a thrown MastodonException skips the
        // save.
        fragment.viewModel.saveToDatabaseForReplaceActionWithRowType(
            jsonHashMap,
            RowType.MST_STATUS
        )
        return req
    }

    suspend fun startAsync(): Result {
        try {
            logger.dd("start")

            val updatedStatus: Status =
                FragmentCoroutineUtil.networkLoading(fragment) {
                    withContext(Dispatchers.IO) {
                        val client = TorvanixUtil.getMastodonClient(mAccountIdWIN, logger)
                        doAddFavorite(client)
                    }
                }

            logger.dd("done, start after logic")

            // If the coroutine was cancelled during the network call, yield throws
            // CancellationException instead of returning the result.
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
}
