/*
 * Reblogs one Mastodon status for an account and reports the outcome as a Result. startAsync runs
 * doBoost on the IO dispatcher inside the fragment's network-loading wrapper; doBoost sends the
 * reblog, collects the response JSON into a map and passes it to the view model to be saved as
 * MST_STATUS rows. A TwitterException with status 403 becomes AlreadyBoosted, 401 with error code
 * 136 becomes Blocked, and other failures are logged and rethrown.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.presenter

import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.RowType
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
import torvanix.api.method.statuses
import twitter4j.TwitterException

class BoostActionUseCase(
    private val f: TimelineFragment,
    private val mStatus: Status,
    private val mAccountIdWIN: AccountIdWIN
) {

    private val logger: MyLogger = f.logger

    enum class Result {
        Boosted, // 成功
        AlreadyBoosted, // すでにブーストされている
        Blocked, // ブロックされている
    }

    suspend fun startAsync(): Result {
        logger.dd("start")
        try {
            FragmentCoroutineUtil.networkLoading(f) {
                withContext(Dispatchers.IO) {
                    val client = TorvanixUtil.getMastodonClient(mAccountIdWIN, logger)
                    doBoost(client)
                }
            }
            logger.dd("done, start after logic")
            // yield checks for cancellation, so a cancelled caller's coroutine stops here instead
            // of receiving Boosted.
            yield()
            return Result.Boosted
        } catch (e: TwitterException) {
            logger.w(e)
            yield()
            // Any 403 counts as already boosted, whatever its error code; a 401 with another error
            // code is rethrown.
            when {
                e.statusCode == 403 -> { // already boosted
                    return Result.AlreadyBoosted
                }
                e.statusCode == 401 && e.errorCode == 136 -> { // Blocked
                    return Result.Blocked
                }
                else -> throw e
            }
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            throw e
        }
    }

    private fun doBoost(client: MastodonClient): Status {
        val map = HashMap<Long, String>()
        val status = f.pagerFragmentViewModel.lastMastodonRequestDelegate.withProfile("/m/Boost", "postReblog") {
            client.statuses.postReblog(mStatus.id).collectJsonTo(map).execute()
        }
        // Runs after execute so the map holds the JSON collected from the reblog response.
        f.viewModel.saveToDatabaseForReplaceActionWithRowType(map, RowType.MST_STATUS)
        return status
    }

}
