/*
 * Removes a boost from a Mastodon status for one account and reports whether it was removed now or
 * was already gone. startAsync shows network loading on the fragment, builds a client for the
 * account on the IO dispatcher, and calls doUnboost. doUnboost sends the unreblog request and
 * stores the returned JSON as status rows.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.presenter

import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.RowType
import com.fennoria.domain.boostedStatusOrStatus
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

class UnboostActionUseCase(private val f: TimelineFragment, internal val mStatus: Status, internal val mAccountIdWIN: AccountIdWIN) {
    enum class Result {
        Unboosted, AlreadyUnboosted
    }

    internal val logger: MyLogger = f.logger

    /**
     * Targets boostedStatusOrStatus, so a boost row acts on the original status; the raw JSON is
     * gathered into jsonMap while execute runs.
     */
    internal fun doUnboost(client: MastodonClient): Status {
        val jsonMap = mutableMapOf<Long, String>()
        val updatedStatus = f.pagerFragmentViewModel.lastMastodonRequestDelegate.withProfile("/m/Boost", "postReblog") {
            client.statuses()
                .postUnreblog(mStatus.boostedStatusOrStatus.id)
                .collectJsonTo(jsonMap)
                .execute()
        }
        // Reached only when execute returned without throwing.
        f.viewModel.saveToDatabaseForDeleteActionWithRowType(jsonMap, RowType.MST_STATUS)
        return updatedStatus
    }

    suspend fun startAsync(): Result {
        logger.dd("start")
        try {
            FragmentCoroutineUtil.networkLoading(f) {
                withContext(Dispatchers.IO) {
                    val client = TorvanixUtil.getMastodonClient(mAccountIdWIN, logger)
                    doUnboost(client)
                }
            }
            logger.dd("done, start after logic")
            // Suspends briefly and throws CancellationException if the coroutine was cancelled
            // meanwhile, so no result is returned.
            yield()
            return Result.Unboosted
        } catch (e: TwitterException) {
            logger.w(e)
            yield()
            // A not-found error counts as success, because the boost no longer exists.
            if (e.resourceNotFound()) {
                logger.dd("削除済みなので成功とみなす")
                return Result.AlreadyUnboosted
            } else {
                // This rethrow is not caught by the Throwable clause below, because sibling catch
                // clauses never handle each other's throws.
                throw e
            }
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            throw e
        }
    }
}
