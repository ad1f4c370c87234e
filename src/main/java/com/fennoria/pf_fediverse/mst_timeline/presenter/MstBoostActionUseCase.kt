/*
 * Reblogs one Mastodon status for a given account and stores the server's response locally.
 * startAsync wraps the work in the pager's network-loading helper and switches to the IO
 * dispatcher, where a client is built for the account and doBoost sends the reblog. doBoost
 * captures the response JSON into a map and passes it to the pager view model's database save.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import kotlinx.coroutines.yield
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.util.collectJsonToByString
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.RowType
import com.fennoria.pf_core.TimelineViewModel
import java.util.HashMap
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.MastodonClient
import torvanix.api.entity.Status
import torvanix.api.exception.MastodonException
import com.fennoria.pf_core.util.FragmentCoroutineUtil2

class MstBoostActionUseCase(
    private val viewModel: TimelineViewModel,
    private val mStatus: Status,
    private val mAccountIdWIN: AccountIdWIN
) {
    enum class Result {
        Boosted,
        AlreadyBoosted,
        Blocked
    }

    private val logger: MyLogger = viewModel.logger

    /**
     * Success yields Boosted only after both the request and the save complete; failures are
     * logged and rethrown to the caller.
     */
    suspend fun startAsync(): Result {
        return try {
            logger.dd { "start" }
            FragmentCoroutineUtil2.networkLoading(viewModel.pagerFragmentViewModel) {
                withContext(Dispatchers.IO) {
                    val mastodonClient = TorvanixUtil2.getMastodonClient(mAccountIdWIN, logger)
                    doBoost(mastodonClient)
                }
            }
            logger.dd { "done, start after logic" }
            // yield throws CancellationException if the coroutine was cancelled meanwhile.
            yield()
            Result.Boosted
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

    private suspend fun doBoost(client: MastodonClient): Status? {

        // Filled by collectJsonToByString during the request, so it is complete only once the call
        // returns.
        val jsonMap = HashMap<String, String>()
        val status = viewModel.pagerFragmentViewModel.lastMastodonRequestDelegate.withProfile("/m/Boost", "postReblog") {
            client.statuses.postReblog(mStatus.id).collectJsonToByString(jsonMap).executeAndGetValue()
        }

        // 保存
        viewModel.pagerFragmentViewModel.saveToDatabaseForReplaceActionWithRowType(jsonMap, RowType.MST_STATUS)

        return status
    }
}
