/*
 * FriendFetcher loads one page of users for a UserTimelineFragment through twitter4j and then
 * applies that page to the fragment. startAsync runs the fetch with a Twitter instance supplied by
 * FragmentCoroutineUtil. If the fragment still has a context, it then hands the page to the
 * post-processing step. The fetch chooses the API call from the pane type and wraps it in the view
 * model's rate-limit delegate. Post-processing touches the fragment's UI only while the activity
 * is in the foreground.
 */
package com.fennoria.pf_timeline_fragment_impl.friend.usecase

import android.content.Context
import com.fennoria.domain.PaneType
import com.fennoria.pf_timeline_fragment_impl.friend.UserTimelineFragment
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.safeGetContext
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import twitter4j.PagableResponseList
import twitter4j.Twitter
import twitter4j.User

/**
 * One instance covers one page: mCursor is passed to every API call and to
 * reflectNewUserDataToList, so that page lands at the matching place in the list.
 */
class FriendFetcher(
    private val fragment: UserTimelineFragment,
    val mCursor: Long) {
    private val logger: MyLogger = fragment.logger

    /**
     * Returns null for pane types with no matching API call, and also when the view model's job
     * stopped while the request was running.
     */
    private fun doInBackgroundWithInstanceFragment(twitter: Twitter): PagableResponseList<User>? {
        // 取得
        val paneInfo = fragment.paneInfo
        val pagerFragmentViewModel = fragment.pagerFragmentViewModel
        val result = when (paneInfo.type) {
            PaneType.TW_LIST_MEMBER -> {
                val listId = paneInfo.param.listId
                pagerFragmentViewModel.lastTwitterRequestDelegate.withProfileRateLimit(
                    "/twitter/LIST_MEMBER",
                    "getUserListMembers"
                ) {
                    twitter.getUserListMembers(
                        listId,
                        mCursor
                    )
                }
            }
            PaneType.TW_LIST_SUBSCRIBERS -> {
                val listId = paneInfo.param.listId
                pagerFragmentViewModel.lastTwitterRequestDelegate.withProfileRateLimit(
                    "/twitter/LIST_SUBSCRIBERS",
                    "getUserListSubscribers"
                ) { twitter.getUserListSubscribers(listId, mCursor) }
            }
            else -> {
                // A pane without a screen name falls back to the tab account's own screen name,
                // but the value can still be null if neither one is set.
                val screenName: String? = paneInfo.param.screenName?.rawValue
                    ?: pagerFragmentViewModel.tabAccountScreenNameWIN?.screenName?.rawValue // 対象ユーザの指定が無い場合は自分になる
                val conf = TPConfig(logger)
                // The configured count is passed only to the follow and follower requests.
                val count = conf.tweetGetCount

                when (paneInfo.type) {
                    PaneType.TW_FOLLOW ->
                        pagerFragmentViewModel.lastTwitterRequestDelegate.withProfileRateLimit("/twitter/FOLLOW", "getFriendsList") {
                            twitter.getFriendsList(
                                screenName,
                                mCursor,
                                count
                            )
                        }
                    PaneType.TW_FOLLOWER ->
                        pagerFragmentViewModel.lastTwitterRequestDelegate.withProfileRateLimit("/twitter/FOLLOWER", "getFollowersList") {
                            twitter.getFollowersList(
                                screenName,
                                mCursor,
                                count
                            )
                        }
                    // The block list follows the cursor but ignores the count.
                    PaneType.TW_BLOCKS -> pagerFragmentViewModel.lastTwitterRequestDelegate.withProfileRateLimit(
                        "/twitter/BLOCKS",
                        "getBlocksList"
                    ) { twitter.getBlocksList(mCursor) }
                    else -> null
                }
            }
        }
        if (result == null) {
            logger.i("result is null")
            return null
        }
        // The check comes after the request, so a page fetched for a cancelled job is thrown away.
        // Because null is returned, a foreground activity then shows the common error message, the
        // same as for a failed fetch.
        return if (fragment.pagerFragmentViewModel.isCurrentJobRunning()) {
            result
        } else {
            logger.i("task canceled")
            null
        }
    }

    /**
     * A null result skips the last-loaded time but is still passed to reflectNewUserDataToList
     * together with the cursor.
     */
    private fun onPostExecuteWithContextFragment(result: PagableResponseList<User>?, context: Context) {
        if (result != null) {
            fragment.pagerFragmentViewModel.setLastLoadedTime()
        }

        val fennoRiaActivity = fragment.fennoRiaActivity
        // When the activity is missing or in the background, nothing else runs: the refresh
        // indicator stays on and the list keeps its old contents.
        if (fennoRiaActivity != null && fennoRiaActivity.mIsForeground) {
            // フォアグランド
            if (result == null) {
                // 取得失敗
                CoroutineUtil.showCommonErrorMessageToastOrDialog(context, null)
            }

            // 更新中表示を解除する
            fragment.setSwipeRefreshLayoutRefreshing(false)

            // 結果を取り込む
            fragment.reflectNewUserDataToList(result, mCursor)
            fragment.mainActivityViewModel.unreadCountUpdated()

            // 自分のフォロー、フォロワーの場合はローカルDBを更新する
            val screenName = fragment.paneInfo.param.screenName
            // Only panes whose screen name explicitly matches the tab account are saved. A pane
            // with a null screen name is skipped here, even though the fetch treated it as the
            // account itself.
            if (screenName != null && screenName == fragment.pagerFragmentViewModel.tabAccountScreenNameWIN?.screenName) {
                when (fragment.paneType) {
                    PaneType.TW_FOLLOW,
                    PaneType.TW_FOLLOWER -> {
                        // Saving runs in the fragment's scope on Dispatchers.Default, waits 300
                        // ms, and logs the inserted count and the elapsed time.
                        result?.let { users ->
                            fragment.launch(Dispatchers.Default) {
                                // 少し待ってから保存する
                                delay(300)

                                val start = System.currentTimeMillis()
                                val count = fragment.userInfoDataStore.saveUsers(users)
                                logger.ddWithElapsedTime("saved, inserted=[${count}records] elapsed[{elapsed}ms]", start)
                            }
                        }
                    }
                    else -> {
                        // 無視
                    }
                }
            }
        } else {
            logger.ww("バックグラウンドなので終了する")
        }
    }

    /**
     * 非同期でユーザ一覧を取得
     */
    suspend fun startAsync() {
        // The block's result is cast back to the page type; a failed or cancelled fetch arrives
        // here as null.
        val result = FragmentCoroutineUtil.runWithTwitterInstanceFragment(fragment, null) { doInBackgroundWithInstanceFragment(it) } as PagableResponseList<User>?
        val context = fragment.safeGetContext() ?: return
        // This step is reached only while the fragment still has a context, so the error message
        // and UI updates are never attempted after it is detached.
        onPostExecuteWithContextFragment(result, context)
    }
}
