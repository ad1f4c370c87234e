/*
 * Deletes the bookmark on one status for one account through the Twitter v2 API, wraps the call in
 * the view model's request profiling, and reports the outcome as a Result.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import com.fennoria.domain.AccountId
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentViewModelImpl
import com.fennoria.shared_core.util.Twitter4JUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import twitter4j.Status
import twitter4j.getV2

class UnbookmarkActionUseCase(
    private val viewModel: PagerFragmentViewModelImpl,
    private val mStatus: Status,
    private val mAccountId: AccountId
) {
    private val logger = viewModel.logger

    suspend fun startAsync(): Result {
        logger.dd("start")
        // Runs off the caller's thread; an exception thrown here propagates out of startAsync, so
        // no Result is returned.
        withContext(Dispatchers.Default) {
            val twitter = Twitter4JUtil.getTwitterOAuth2InstanceWithTokenRefreshIfExpired(mAccountId)
            viewModel.lastTwitterRequestDelegate.withProfile("/twitter/DeleteBookmark", "deleteBookmark") {
                twitter.v2.deleteBookmark(mAccountId.valueAsLong, mStatus.id)
            }
        }
        logger.dd("done, start after logic")
        // Reached only when the deletion did not throw; Unliked is the enum's only value.
        return Result(ResultType.Unliked)
    }

    data class Result(
            val type: ResultType
    )

    enum class ResultType {
        Unliked,
    }
}
