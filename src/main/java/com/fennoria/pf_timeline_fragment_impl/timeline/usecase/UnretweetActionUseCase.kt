/*
 * Undoes a retweet for one account on behalf of a timeline fragment. startAsync runs doUnretweet
 * on the Default dispatcher inside FragmentCoroutineUtil.networkLoading and turns the outcome into
 * a Result. doUnretweet calls unRetweetStatus through the view model's profiling delegate, then
 * records a delete action for the status in the database. A not-found error also records that
 * delete action, and startAsync reports it as AlreadyUnretweeted. Other failures are logged and
 * rethrown.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import com.fennoria.domain.AccountId
import com.fennoria.domain.RowType
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.shared_core.util.Twitter4JUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import twitter4j.TwitterException

class UnretweetActionUseCase (
    private val f: TimelineFragment,
    private val mStatus: twitter4j.Status,
    internal val mAccountId: AccountId
) {
    private val logger = f.logger

    internal fun doUnretweet(twitter: twitter4j.Twitter) : twitter4j.Status {
        try {
            val status = f.pagerFragmentViewModel.lastTwitterRequestDelegate.withProfile("/twitter/Unretweet", "unRetweetStatus") {
                // A currentUserRetweetId of -1 means no own retweet id is known, so the original
                // status id is sent instead.
                val id = if (mStatus.currentUserRetweetId != -1L) {
                    // 自分のリツイートIDがあればそれを使う
                    logger.dd("unRetweetStatus, current_user_retweet.id[${mStatus.currentUserRetweetId}]")
                    mStatus.currentUserRetweetId
                } else {
                    logger.dd("unRetweetStatus, status.id[${mStatus.id}]")
                    mStatus.id
                }
                twitter.unRetweetStatus(id)
            }
            // The delete action is keyed by the id of the status the API returned.
            f.viewModel.saveToDatabaseForDeleteAction(status.id, RowType.STATUS)
            return status
        } catch (e: TwitterException) {
            if (e.resourceNotFound()) {
                // There is no returned status here, so mStatus.id is used; the exception is still
                // rethrown so startAsync can classify it.
                f.viewModel.saveToDatabaseForDeleteAction(mStatus.id, RowType.STATUS)
            }
            throw e
        }
    }

    suspend fun startAsync(): Result {
        logger.dd("start")

        try {
            FragmentCoroutineUtil.networkLoading(f) {
                withContext(Dispatchers.Default) {
                    val twitterInstance = Twitter4JUtil.getTwitterInstance(mAccountId)
                    doUnretweet(twitterInstance)
                }
            }

            logger.dd("done, start after logic")
            // yield throws if the calling coroutine was cancelled meanwhile, so no result is
            // returned then.
            yield()
            return Result.Unretweeted

        } catch (e: TwitterException) {
            logger.w(e)
            yield()

            if (e.resourceNotFound()) {
                // 404: 既にリツイートが削除されているときは失敗扱いにしない
                logger.dd("削除済みなので成功とみなす")
                return Result.AlreadyUnretweeted
            }

            throw e
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            throw e
        }
    }

    enum class Result {
        Unretweeted,
        AlreadyUnretweeted,
    }
}
