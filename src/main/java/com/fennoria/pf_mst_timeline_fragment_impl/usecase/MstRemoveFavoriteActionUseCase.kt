/*
 * Removes the current user's favourite from a Mastodon status and reports the outcome to the
 * timeline. startAsync runs doRemoveFavorite on Dispatchers.Default inside
 * FragmentCoroutineUtil.networkLoading. doRemoveFavorite sends the request through
 * lastMastodonRequestDelegate.withProfile and then stores the collected JSON through the
 * fragment's view model. Errors are logged and rethrown to the caller.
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import torvanix.MastodonClient
import torvanix.api.entity.Status
import torvanix.api.exception.MastodonException
import torvanix.api.method.statuses

class MstRemoveFavoriteActionUseCase(
    private val f: TimelineFragment,
    private val mStatus: Status,
    val mAccountIdWIN: AccountIdWIN,
) {
    enum class ResultType {
        Removed, // 取消に成功
        AlreadyRemoved, // 既に取消していた
    }

    data class Result(
        val type: ResultType,
        val updatedStatus: Status?,
    )

    private val logger = f.logger

    /**
     * For a boost, the unfavourite targets the boosted original, and then the boost is refetched
     * by its own id. Only that refetch's JSON lands in json, and the returned Status is the boost
     * wrapper. Otherwise the unfavourite response is collected and returned directly.
     */
    fun doRemoveFavorite(client: MastodonClient): Status {
        val json = HashMap<Long, String>()
        return f.pagerFragmentViewModel.lastMastodonRequestDelegate.withProfile("/m/RemoveFavorite", "postUnfavourite") {
            if (mStatus.isBoost) {
                client.statuses.postUnfavourite(mStatus.getBoostedStatusOrStatus().id).execute()

                // 最新ステータスを再取得して返す
                val status = client.statuses.getStatus(mStatus.id)
                status
            } else {
                // ブーストでない場合は再取得不要
                client.statuses.postUnfavourite(mStatus.getBoostedStatusOrStatus().id)
            }
                .collectJsonTo(json)
                .execute()
        }.also {
            // This runs only after the request block returns, so a request that throws skips the
            // database write.
            f.viewModel.saveToDatabaseForReplaceActionWithRowType(json, RowType.MST_STATUS)
        }
    }

    suspend fun startAsync(): Result {
        logger.dd("start")
        try {
            // Background 処理 ----------
            val updatedStatus = FragmentCoroutineUtil.networkLoading(f) {
                withContext(Dispatchers.Default) {
                    doRemoveFavorite(TorvanixUtil.getMastodonClient(mAccountIdWIN, logger))
                }
            }

            // After 処理 ----------
            logger.dd("done, start after logic")
            // yield lets a cancelled coroutine stop here with CancellationException before the
            // result is built.
            yield()

            return Result(
                ResultType.Removed,
                updatedStatus
            )
        } catch (e: MastodonException) {
            // 例外キャッチ時のみの処理
            logger.w(e)
            yield()
            throw e
        } catch (e: Throwable) {
            // その他の例外は別途処理する
            logger.ee("catch")
            logger.ee(e)
            throw e
        }
    }
}
