/*
 * Collects the IDs of user lists tied to one target user by paging through Twitter4J's
 * getUserListMemberships. loadAsync hands the work to FragmentCoroutineUtil, which supplies a
 * Twitter instance for the fragment. The paging loop runs each request through the view model's
 * rate-limit delegate.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import jp.quasatro.util.MyLog
import twitter4j.PagableResponseList
import twitter4j.Twitter
import twitter4j.TwitterException
import twitter4j.User
import twitter4j.UserList

class UserListOwnershipsLoadUseCase(
    private val f: PagerFragmentImpl,
    private val mTargetUser: User
) {
    /**
     * 所有リストのIDを取得 (Twitter4J バックグランドタスク)
     *
     * @return 所有リストのIDリスト
     */
    @Throws(TwitterException::class)
    fun doInBackgroundWithInstanceFragment(twitter: Twitter, impl: PagerFragmentImpl): LongArray {
        val items = ArrayList<Long>()
        run {
            // -1 asks for the first page, and the loop ends once the returned next cursor is zero
            // or below. A first page that returns cursor 0 therefore means exactly one request.
            var cursor = -1L
            do {
                MyLog.ii("getUserListMemberships[" + mTargetUser.screenName + "] cursor[" + cursor + "]")
                val userListsPaging: PagableResponseList<UserList> =
                    impl.pagerFragmentViewModel.lastTwitterRequestDelegate
                        .withProfileRateLimit(null, "getUserListMemberships", false) {
                            // Passing true limits results to lists owned by the authenticated
                            // account. A TwitterException here leaves the method and drops the IDs
                            // gathered from earlier pages.
                            twitter.getUserListMemberships(mTargetUser.id, cursor, true)
                        }
                for (userList in userListsPaging) {
                    items.add(userList.id)
                }
                cursor = userListsPaging.nextCursor
                MyLog.ii(" getUserListMemberships, updated cursor[" + cursor + "]")
            } while (cursor > 0L)
        }
        // Copies the boxed list into a primitive array of the same length, keeping request order
        // and any duplicates.
        val itemsArray = LongArray(items.size)
        var j = 0
        for (item in items) {
            itemsArray[j++] = item
        }
        return itemsArray
    }

    suspend fun loadAsync(): LongArray {
        return FragmentCoroutineUtil.runWithTwitterInstanceFragment(f,"Loading ownerships...") { twitter ->
            doInBackgroundWithInstanceFragment(twitter, f)
        }
    }
}
