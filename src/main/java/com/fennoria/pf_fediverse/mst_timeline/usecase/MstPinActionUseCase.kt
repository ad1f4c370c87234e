/*
 * Pins or unpins a Mastodon status for one account and returns the status the server sends back.
 * startAsync picks the pin or unpin branch and runs it on the IO dispatcher inside
 * FragmentCoroutineUtil2.networkLoading. Each branch posts its request for the id from
 * getBoostedStatusOrStatus(mStatus), captures the raw response JSON into a map, stores that JSON
 * with row type MST_STATUS and returns the parsed status. Failures are logged and rethrown to the
 * caller.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.util.collectJsonToByString
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.RowType
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import torvanix.MastodonClient
import torvanix.api.entity.Status
import torvanix.api.exception.MastodonException

class MstPinActionUseCase(
    private val viewModel: TimelineViewModel,
    private val mStatus: Status,
    private val mAccountIdWIN: AccountIdWIN,
) {
    data class Result(
        val updatedStatus: Status?,
    )

    private val logger = viewModel.logger

    private suspend fun doPinToot(client: MastodonClient): Status? {
        // do post pin and save response json to db
        val responseJson = HashMap<String, String>()
        val status = viewModel.pagerFragmentViewModel.lastMastodonRequestDelegate.withProfile(
            "/m/pin", "pinToot"
        ) {
            // collectJsonToByString fills responseJson as the request runs, so the map holds the
            // response before the database save below.
            client.statuses
                .postPin(getBoostedStatusOrStatus(mStatus).id)
                .collectJsonToByString(responseJson)
                .executeAndGetValue()
        }
        // The save is given the raw JSON map, not the parsed Status, and runs only if the request
        // did not throw.
        viewModel.pagerFragmentViewModel.saveToDatabaseForReplaceActionWithRowType(responseJson, RowType.MST_STATUS)
        return status
    }

    private suspend fun doUnpinToot(client: MastodonClient): Status? {
        // do post unpin and save response json to db
        val responseJson = HashMap<String, String>()
        val status = viewModel.pagerFragmentViewModel.lastMastodonRequestDelegate.withProfile(
            "/m/unpin", "unpinToot"
        ) {
            client.statuses
                .postUnpin(getBoostedStatusOrStatus(mStatus).id)
                .collectJsonToByString(responseJson)
                .executeAndGetValue()
        }
        viewModel.pagerFragmentViewModel.saveToDatabaseForReplaceActionWithRowType(responseJson, RowType.MST_STATUS)
        return status
    }

    suspend fun startAsync(pinToot: Boolean): Result {
        return try {
            logger.dd { "start" }
            val status = FragmentCoroutineUtil2.networkLoading(viewModel.pagerFragmentViewModel) {
                // Both the client lookup and the pin or unpin request run on Dispatchers.IO.
                withContext(Dispatchers.IO) {
                    val mastodonClient = TorvanixUtil2.getMastodonClient(mAccountIdWIN, logger)
                    if (pinToot) {
                        doPinToot(mastodonClient)
                    } else {
                        doUnpinToot(mastodonClient)
                    }
                }
            }
            logger.dd { "done, start after logic" }
            // yield throws if the coroutine was cancelled while the request ran, so no Result is
            // returned after cancellation.
            yield()
            Result(status)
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
