/*
 * Unlikes a status for one account and reports whether it was unliked or was already gone.
 * startAsync runs doUnlike on Dispatchers.IO inside FragmentCoroutineUtil.networkLoading. doUnlike
 * sends the unlike request, reloads the status and saves it through the fragment's view model. A
 * not-found TwitterException saves the original status, is rethrown, and becomes an AlreadyUnliked
 * result; other failures are logged and rethrown.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import com.fennoria.domain.AccountId
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.shared_core.util.Twitter4JUtil
import com.fennoria.shared_core.util.getRetweetedStatusOrStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import twitter4j.Status
import twitter4j.Twitter
import twitter4j.TwitterException
import twitter4j.getV2

class UnlikeActionUseCase(
    private val f: TimelineFragment,
    private val mStatus: Status,
    private val mAccountId: AccountId
) {
    enum class ResultType {
        Unliked,
        AlreadyUnliked
    }

    /**
     * updatedStatus is null only for AlreadyUnliked.
     */
    data class Result(val type: ResultType, val updatedStatus: Status?) {
    }

    private val logger = f.logger

    private suspend fun doUnlike(twitter: Twitter): Status {
        try {
            val rateLimitedResponse = f.pagerFragmentViewModel.lastTwitterRequestDelegate.withProfile("/twitter/LikeTweet", "likeTweet") {
                // The unlike targets the retweeted status when mStatus is a retweet, but the
                // reload below fetches mStatus.id itself, so the saved replacement keeps the
                // retweet wrapper.
                twitter.v2.unlikeTweet(mAccountId.valueAsLong, mStatus.getRetweetedStatusOrStatus().id)
            }
            // A false result becomes a TwitterException carrying the rate-limit status, so both
            // catch blocks treat it like any API failure.
            if (!rateLimitedResponse.result) {
                throw TwitterException("Failed to do unlike action: rateLimit[${rateLimitedResponse.rateLimitStatus}]")
            }
            // アンライク成功
            delay(200)
            val updatedStatus = twitter.showStatus(mStatus.id)
            f.viewModel.saveToDatabaseForReplaceAction(updatedStatus)
            return updatedStatus
        } catch (e: TwitterException) {
            // resourceNotFound()の場合は元のstatusでDBを更新する
            if (e.resourceNotFound()) {
                f.viewModel.saveToDatabaseForReplaceAction(mStatus)
            }
            throw e
        }
    }

    suspend fun startAsync(): Result {
        logger.dd("start")

        try {
            // スレッド切り替えてアンライク処理
            val updatedStatus = FragmentCoroutineUtil.networkLoading(f) {
                withContext(Dispatchers.IO) {
                    val twitter = Twitter4JUtil.getTwitterInstance(mAccountId)
                    return@withContext doUnlike(twitter)
                }
            }

            logger.dd("done, start after logic")
            // yield throws if the coroutine was cancelled meanwhile, so no result is returned to a
            // cancelled caller.
            yield()
            return Result(ResultType.Unliked, updatedStatus)
        } catch (e: TwitterException) {
            logger.w(e)
            yield()
            when (e.resourceNotFound()) {
                true -> {
                    return Result(ResultType.AlreadyUnliked, null)
                }
                else -> throw e
            }
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            throw e
        }
    }
}
