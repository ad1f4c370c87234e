/*
 * Pins or unpins a status on the server and saves the returned JSON to the local database so that
 * the stored row is replaced. startAsync marks the pager's job as running, moves to the IO
 * dispatcher and a network context, builds a client for the account, and calls one of two private
 * helpers chosen by the flag. Each helper sends its request for the status returned by
 * getBoostedStatusOrStatus, runs it under a profile rate limit, and captures the raw JSON into a
 * map for saving.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.util.collectJsonToByString
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.RowType
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.MastodonClient
import torvanix.api.entity.Status
import torvanix.api.exception.MastodonException

class MstPinActionUseCase2(
    private val viewModel: MstTimelineViewModel,
    private val mStatus: Status,
    private val mAccountIdWIN: AccountIdWIN,
    private val logger: MyLogger,
) {

    /**
     * Although the field is nullable, startAsync always fills it with the non-null status that a
     * helper returns.
     */
    data class Result(
        val updatedStatus: Status?,
    )

    private suspend fun doPinToot(client: MastodonClient): Status {
        // api call
        val resultMap = hashMapOf<String, String>()
        /**
         * resultMap is only filled while the request executes, so the save below must come after
         * this block. If the request throws, nothing is saved.
         */
        val result = viewModel.lastRequestDelegate.withProfileRateLimit("/m/pin", "pinToot") {
            client.statuses.postPin(mStatus.getBoostedStatusOrStatus().id)
                .collectJsonToByString(resultMap)
                .executeAndGetValue()
        }

        // save
        viewModel.pagerFragmentViewModel
            .saveToDatabaseForReplaceActionWithRowType(resultMap, RowType.MST_STATUS)

        return result
    }

    private suspend fun doUnpinToot(client: MastodonClient): Status {
        // api call
        val resultMap = hashMapOf<String, String>()
        val result = viewModel.lastRequestDelegate.withProfileRateLimit("/m/unpin", "unpinToot") {
            client.statuses.postUnpin(mStatus.getBoostedStatusOrStatus().id)
                .collectJsonToByString(resultMap)
                .executeAndGetValue()
        }

        // save
        viewModel.pagerFragmentViewModel
            .saveToDatabaseForReplaceActionWithRowType(resultMap, RowType.MST_STATUS)

        return result
    }

    /**
     * A MastodonException is logged as a warning and any other throwable as an error, and both are
     * rethrown. A Result is returned only on success.
     */
    @Throws(MastodonException::class)
    suspend fun startAsync(pinToot: Boolean): Result {
        logger.dd { "start" }
        try {
            viewModel.pagerFragmentViewModel.setCurrentJobRunning()
            val updatedStatus = withContext(Dispatchers.IO) {
                CoroutineUtil2.withNetworkContext {
                    val client = TorvanixUtil2.getMastodonClient(mAccountIdWIN, logger)
                    if (pinToot) {
                        doPinToot(client)
                    } else {
                        doUnpinToot(client)
                    }
                }
            }
            logger.dd { "done, start after logic" }
            return Result(updatedStatus)
        } catch (e: MastodonException) {
            logger.w(e)
            throw e
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            throw e
        } finally {
            // This runs after both success and failure, so the running state set at the start
            // never stays set.
            viewModel.pagerFragmentViewModel.clearCurrentJobInfo()
        }
    }
}
