/*
 * Likes a status for one account and returns the refreshed status, or reports that it was already
 * liked. startAsync runs doLike on the IO dispatcher inside FragmentCoroutineUtil.networkLoading,
 * using a Twitter instance built for mAccountId. doLike sends a v2 like request and checks its
 * boolean result. It then waits 200 ms, reloads the status and saves it through the fragment's
 * view model. A TwitterException with status 403 becomes Result(AlreadyLiked, null), and any other
 * failure is logged and rethrown.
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
import twitter4j.v2

class LikeActionUseCase(
    private val f: TimelineFragment,
    private val mStatus: Status,
    private val mAccountId: AccountId,
) {
    enum class ResultType {
        Liked,
        AlreadyLiked,
    }

    data class Result(val type: ResultType, val updatedStatus: Status?)

    private val logger = f.logger

    @Throws(TwitterException::class)
    suspend fun doLike(twitter: Twitter): Status {
        if (f.mainActivityViewModel.isSearchEdition()) {
            throw IllegalStateException("\u3064\u3044\u307a\u3093\u30ea\u30b5\u30fc\u30c1\u3067\u306f\u5b9f\u884c\u3067\u304d\u307e\u305b\u3093")
        }

        // 「いいね」アクションを実行
        val booleanResponse = f.pagerFragmentViewModel.lastTwitterRequestDelegate.withProfile(
            "/twitter/LikeTweet",
            "likeTweet",
        ) {
            twitter.v2.likeTweet(mAccountId.valueAsLong, mStatus.getRetweetedStatusOrStatus().id)
        }
        if (!booleanResponse.result) {
            throw TwitterException("Failed to do like action: rateLimit[${booleanResponse.rateLimitStatus}]")
        }

        // 「いいね」後のツイートを再取得して更新する
        run {
            delay(200L)
            // The reload uses mStatus.id, which for a retweet is the retweet's own id rather than
            // the liked original's, and that copy is what gets saved and returned.
            val updatedStatus = twitter.showStatus(mStatus.id)
            f.viewModel.saveToDatabaseForReplaceAction(updatedStatus)
            return updatedStatus
        }
    }

    suspend fun startAsync(): Result {
        logger.dd("start")

        try {
            val newStatus = FragmentCoroutineUtil.networkLoading(f) {
                withContext(Dispatchers.IO) {
                    val twitter = Twitter4JUtil.getTwitterInstance(mAccountId)
                    doLike(twitter)
                }
            }

            logger.dd("done, start after logic")
            // yield throws CancellationException if the coroutine was cancelled meanwhile; the
            // Throwable branch logs it and rethrows it.
            yield()

            return Result(ResultType.Liked, newStatus)
        } catch (e: TwitterException) {
            logger.w(e)
            yield()
            if (e.statusCode == 403) {
                // 403 は「いいね」済みとして扱う
                return Result(ResultType.AlreadyLiked, null)
            }
            throw e
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            throw e
        }
    }
}
