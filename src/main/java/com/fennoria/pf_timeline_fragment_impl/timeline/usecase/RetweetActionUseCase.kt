/*
 * Retweets one status for one account on an IO thread inside the fragment's network-loading
 * wrapper, saves the returned retweet through the fragment's view model, and turns two kinds of
 * Twitter API failure into a Result value instead of an exception.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import com.fennoria.domain.AccountId
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.shared_core.util.Twitter4JUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import twitter4j.Status
import twitter4j.Twitter
import twitter4j.TwitterException
import java.net.HttpURLConnection

/**
 * Retweetアクション
 */
class RetweetActionUseCase(
    private val f: TimelineFragment,
    private val mStatus: Status,
    private val mAccountId: AccountId
) {
    private val logger = f.logger

    enum class Result {
        Retweeted,
        AlreadyRetweeted,
        Blocked
    }

    /**
     * Returns Retweeted only when doRetweet finished without throwing. A TwitterException with
     * HTTP 403 gives AlreadyRetweeted, and HTTP 401 with error code 136 gives Blocked. Any other
     * TwitterException is logged as a warning and rethrown, and any other Throwable is logged and
     * rethrown.
     */
    suspend fun startAsync(): Result {
        logger.dd("start")
        try {
            FragmentCoroutineUtil.networkLoading(f) {
                withContext(Dispatchers.IO) {
                    doRetweet(Twitter4JUtil.getTwitterInstance(mAccountId))
                }
            }
            logger.dd("done, start after logic")
            // yield() throws if the coroutine was cancelled while the request ran, so a cancelled
            // caller never receives Retweeted.
            yield()
        } catch (e: TwitterException) {
            logger.w(e)
            yield()
            when {
                e.statusCode == HttpURLConnection.HTTP_FORBIDDEN -> return Result.AlreadyRetweeted

                e.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED &&
                        e.errorCode == 136 -> {
                    return Result.Blocked
                }
            }
            throw e
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            throw e
        }
        return Result.Retweeted
    }

    @Throws(TwitterException::class)
    private fun doRetweet(twitter: Twitter): Status {
        // The request runs inside the shared request delegate's withProfile block under this path
        // and method label; the status it returns is stored before being returned.
        val rtStatus = f.pagerFragmentViewModel.lastTwitterRequestDelegate.withProfile("/twitter/Retweet", "retweetStatus") {
            twitter.retweetStatus(mStatus.id)
        }
        f.viewModel.saveToDatabaseForReplaceAction(rtStatus)
        return rtStatus
    }
}
