/*
 * Adds the given status to the account's bookmarks through the Twitter API v2 and returns a Result
 * once the request completes. The view model provides both the logger and the request profiling
 * delegate.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import com.fennoria.domain.AccountId
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentViewModelImpl
import com.fennoria.shared_core.util.Twitter4JUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import twitter4j.Status
import twitter4j.v2

class BookmarkActionUseCase(
    private val viewModel: PagerFragmentViewModelImpl,
    private val mStatus: Status,
    private val mAccountId: AccountId
) {
    private val logger = viewModel.logger

    data class Result(
        val type: ResultType,
    )

    enum class ResultType {
        Bookmarked,
    }

    suspend fun startAsync(): Result {
        logger.dd("start")
        // The OAuth2 instance lookup, which may refresh an expired token, and the network call
        // both run on the Default dispatcher; startAsync suspends until they finish.
        withContext(Dispatchers.Default) {
            val oauth2Twitter = Twitter4JUtil.getTwitterOAuth2InstanceWithTokenRefreshIfExpired(mAccountId)
            viewModel.lastTwitterRequestDelegate.withProfile("/twitter/AddBookmark", "addBookmark") {
                oauth2Twitter.v2.addBookmark(mAccountId.valueAsLong, mStatus.id)
            }
        }
        logger.dd("done")
        // Bookmarked is the only result type, and nothing here catches errors, so a failed request
        // reaches the caller as an exception.
        return Result(ResultType.Bookmarked)
    }
}
