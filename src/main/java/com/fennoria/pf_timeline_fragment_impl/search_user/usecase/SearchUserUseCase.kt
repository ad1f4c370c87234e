/*
 * Fetches one page of users matching a query and hands them to a SearchUserTimelineFragment.
 * searchAsync runs the search through FragmentCoroutineUtil with a Twitter instance, then runs the
 * post step only if the fragment still yields a context. A null result means either no data or a
 * stopped job. The post step updates the list only while the activity is in the foreground.
 */
package com.fennoria.pf_timeline_fragment_impl.search_user.usecase

import android.content.Context
import com.fennoria.pf_timeline_fragment_impl.search_user.SearchUserTimelineFragment
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.safeGetContext
import twitter4j.ResponseList
import twitter4j.Twitter
import twitter4j.User

class SearchUserUseCase(private val f: SearchUserTimelineFragment, private val mQuery: String, private val mPage: Int) {
    private val logger = f.logger

    suspend fun searchAsync() {
        val result: ResponseList<User>? =
            FragmentCoroutineUtil.runWithTwitterInstanceFragment(f, null) { twitter ->
                doInBackgroundWithInstanceFragment(twitter, f)
            }
        val context = f.safeGetContext() ?: return
        onPostExecuteWithContextFragment(result, context, f)
    }

    private fun doInBackgroundWithInstanceFragment(
            twitter: Twitter,
            fragment: SearchUserTimelineFragment
    ): ResponseList<User>? {
        // ユーザー検索結果の取得 (Search users with user keyword.)
        val result = fragment.pagerFragmentViewModel.lastTwitterRequestDelegate.withProfileRateLimit("/twitter/" + fragment.paneInfo.type, "searchUsers") {
            twitter.searchUsers(mQuery, mPage)
        }
        if (result == null) {
            logger.i("result is null")
            return null
        }
        // Data from a job that is no longer running is dropped, so only the current load feeds the
        // list.
        return if (fragment.pagerFragmentViewModel.isCurrentJobRunning()) {
            result
        } else {
            logger.i("task canceled")
            null
        }
    }

    private fun onPostExecuteWithContextFragment(
            result: ResponseList<User>?,
            context: Context,
            fragment: SearchUserTimelineFragment
    ) {
        if (result != null) {
            // The last loaded time moves only on success, even when the activity is in the
            // background.
            fragment.pagerFragmentViewModel.setLastLoadedTime()
        }
        val fennoRiaActivity = fragment.fennoRiaActivity
        if (fennoRiaActivity != null && fennoRiaActivity.mIsForeground) {
            // オンスクリーンなのでタイムライン更新する
            if (result == null) {
                CoroutineUtil.showCommonErrorMessageToastOrDialog(context, null)
            }
            fragment.swipeRefreshLayoutRefreshing = false
            fragment.reflectNewUserDataToList(result, mQuery, mPage)
            fragment.mainActivityViewModel.unreadCountUpdated()
        } else {
            logger.ww("バックグランドなので終了する")
        }
    }
}
