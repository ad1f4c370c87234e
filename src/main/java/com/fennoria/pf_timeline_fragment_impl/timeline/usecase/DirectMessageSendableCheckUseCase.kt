/*
 * Fetches the relationship between the signed-in account and another screen name. checkAsync runs
 * the private worker with the Twitter instance supplied by a fragment coroutine helper, which also
 * shows a loading message. The worker skips the request when there is nothing to look up.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import com.fennoria.domain.ScreenName
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import jp.quasatro.util.MyLogger
import twitter4j.Relationship
import twitter4j.Twitter
import twitter4j.TwitterException

class DirectMessageSendableCheckUseCase(
    private val pagerFragment: PagerFragmentImpl,
    private val mScreenName: ScreenName?,
) {
    private val logger: MyLogger = pagerFragment.logger

    @Throws(TwitterException::class)
    private fun doInBackgroundWithInstanceFragment(twitter: Twitter): Relationship? {
        // A null target and the tab account's own name both return null without any API call, so a
        // null result can mean no request was made.
        return if (mScreenName == null || mScreenName == pagerFragment.pagerFragmentViewModel.tabAccountScreenNameWIN?.screenName) {
            logger.dd("no screenname (may be me?)")
            null
        } else {
            val trd = pagerFragment.pagerFragmentViewModel.lastTwitterRequestDelegate
            trd.withProfile(null, "showFriendship", false) {
                twitter.showFriendship(twitter.screenName, mScreenName.rawValue)
            }
        }
    }

    suspend fun checkAsync(): Relationship? {
        return FragmentCoroutineUtil.runWithTwitterInstanceFragment(pagerFragment, "Loading...") {
            doInBackgroundWithInstanceFragment(it)
        }
    }
}
