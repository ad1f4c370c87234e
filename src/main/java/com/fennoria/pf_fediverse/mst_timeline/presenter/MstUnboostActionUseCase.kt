/*
 * Removes the current account's boost of a status and reports whether the server still had it.
 * startAsync runs doUnboost on the IO dispatcher inside the pager's network-loading wrapper.
 * doUnboost gets a client for mAccountIdWIN, sends the unreblog request and then asks the pager
 * view model to delete the timeline row from the database. A not-found error from the server
 * counts as already unboosted. Every other failure is logged and rethrown.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.RowType
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import torvanix.MastodonClient
import torvanix.api.entity.Status
import torvanix.api.exception.MastodonException

class MstUnboostActionUseCase(
    private val viewModel: TimelineViewModel,
    private val mStatus: Status,
    private val mAccountIdWIN: AccountIdWIN,
) {

    private val logger = viewModel.logger

    enum class Result {
        Unboosted,
        AlreadyUnboosted,
    }

    // 通常は Unboosted を返し、対象が存在しない場合(削除済み)は AlreadyUnboosted を返す
    // エラーの場合は例外
    suspend fun startAsync(): Result {
        logger.dd { "start" }

        try {
            FragmentCoroutineUtil2.networkLoading(viewModel.pagerFragmentViewModel) {
                withContext(Dispatchers.IO) {
                    val client = TorvanixUtil2.getMastodonClient(mAccountIdWIN, logger)
                    doUnboost(client)
                }
            }

            logger.dd { "done, start after logic" }
            // yield lets a cancelled coroutine stop here with a CancellationException before
            // returning; the Throwable branch logs it and rethrows it.
            yield()
            return Result.Unboosted
        } catch (e: MastodonException) {
            logger.w(e)
            yield()
            // This branch must stay before the Throwable branch, or a not-found error would never
            // reach it.
            if (e.resourceNotFound()) {
                // すでに削除済みの場合は成功とみなす
                logger.dd { "削除済みなので成功とみなす" }
                return Result.AlreadyUnboosted
            }

            // 失敗
            throw e
        } catch (e: Throwable) {
            // エラー
            logger.ee("catch")
            logger.ee(e)
            throw e
        }
    }

    private suspend fun doUnboost(client: MastodonClient,): Status {
        val lastMastodonRequestDelegate =
            viewModel.pagerFragmentViewModel.lastMastodonRequestDelegate

        // --------------------------------
        // Boost 解除
        val updatedStatus = lastMastodonRequestDelegate.withProfile(
            "/m/Boost",
            "postReblog",
        ) {
            // When mStatus is a boost wrapper, the request targets the boosted status's id rather
            // than the wrapper's.
            client.statuses.postUnreblog(mStatus.getBoostedStatusOrStatus().id).executeAndGetValue()
        }

        // DB更新
        viewModel.pagerFragmentViewModel.saveToDatabaseForDeleteAction(
            mStatus.id,
            RowType.MST_STATUS,
        )

        return updatedStatus
    }
}
