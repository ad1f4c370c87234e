/*
 * Follows or unfollows a screen name for a given account, returns the resulting user, and returns
 * null on any failure. The API call runs on the Default dispatcher inside FragmentCoroutineUtil's
 * network-loading wrapper. A returned user has its raw JSON saved to the account cache, and any
 * throwable is reported instead of being propagated.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import com.fennoria.core.util.CoreProfileUtil
import com.fennoria.domain.AccountId
import com.fennoria.domain.ScreenName
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.shared_core.util.Twitter4JUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import twitter4j.TwitterObjectFactory
import twitter4j.User

class FollowUnfollowUseCase(private val pagerFragment: PagerFragmentImpl) {

    suspend fun startAsync(screenName: ScreenName, follow: Boolean, accountId: AccountId): User? {
        var apiResult: User? = null
        val logger = pagerFragment.logger

        logger.dd("start")
        try {
            FragmentCoroutineUtil.networkLoading(pagerFragment) {
                withContext(Dispatchers.Default) {
                    val twitter = Twitter4JUtil.getTwitterInstance(accountId)
                    // The follow flag picks createFriendship or destroyFriendship, and each call
                    // goes through withProfile tagged with that call's name.
                    val user: User? = if (follow) {
                        val trd = pagerFragment.pagerFragmentViewModel.lastTwitterRequestDelegate
                        trd.withProfile(null, "createFriendship") {
                            twitter.createFriendship(screenName.rawValue)
                        }
                    } else {
                        val trd = pagerFragment.pagerFragmentViewModel.lastTwitterRequestDelegate
                        trd.withProfile(null, "destroyFriendship") {
                            twitter.destroyFriendship(screenName.rawValue)
                        }
                    }
                    // save profile cache
                    if (user != null) {
                        // The file name depends only on the screen name, so each follow or
                        // unfollow replaces that user's previously cached profile.
                        val filename = CoreProfileUtil.makeTwitterProfileJsonFilename(screenName)
                        val json = TwitterObjectFactory.getRawJSON(user)
                        pagerFragment.accountCacheFileDataStore.saveAsString(filename, json)
                    }
                    return@withContext user
                }
            }.let {
                apiResult = it
            }

            logger.dd("done")
            return apiResult
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            FragmentCoroutineUtil.showCommonErrorMessageIfFragmentAlive(pagerFragment, e)
        }
        return null
    }
}
