/*
 * Loads the retweets of one status and caches them in the raw data repository. loadAsync passes a
 * Twitter client from the fragment helper to the background method. That method wraps getRetweets
 * in the rate-limit profiling delegate and returns null when the delegate yields null. Otherwise
 * it saves the statuses as RowType.STATUS rows and then returns them.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import com.fennoria.domain.RowType
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.timeline_repository.repository.TwitterRepository
import twitter4j.ResponseList
import twitter4j.Status
import twitter4j.Twitter
import twitter4j.TwitterException

class RetweetedUsersLoadUseCase(
    private val f: TimelineFragment,
    private val mTargetStatusId: Long,
) {
    private val logger = f.logger
    suspend fun loadAsync(): ResponseList<Status>? {
        return FragmentCoroutineUtil.runWithTwitterInstanceFragment(f, null) { twitter ->
            doInBackgroundWithInstanceFragment(twitter, f)
        }
    }

    /**
     * リツイートしたユーザ情報を読み込む
     */
    @Throws(TwitterException::class)
    private fun doInBackgroundWithInstanceFragment(twitter: Twitter, fragment: TimelineFragment): ResponseList<Status>? {
        // The profile label includes the fragment's pane type, so the same call is recorded
        // separately per pane.
        val result = fragment.pagerFragmentViewModel.lastTwitterRequestDelegate.withProfileRateLimit("/twitter/${fragment.paneType}", "getRetweets") {
            twitter.getRetweets(mTargetStatusId)
        }
        if (result == null) {
            logger.i("result is null")
            return null
        }
        saveToDatabase(result)
        return result
    }

    private fun saveToDatabase(result: ResponseList<twitter4j.Status>) {
        val startMillis = System.currentTimeMillis()
        val dumpInfo = TwitterRepository.gatherStatusDumpInfo(result)
        // The {elapsed} placeholder is left literal for ddWithElapsedTime to fill in, timed from
        // startMillis.
        logger.ddWithElapsedTime("dumpInfo gathered [${dumpInfo.size}] elapsed[{elapsed}ms]", startMillis)

        f.rawDataRepository.saveStatuses(dumpInfo, RowType.STATUS)
    }
}
