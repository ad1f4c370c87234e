/*
 * Loads one page of Mastodon accounts for a user-list pane and hands it to the fragment.
 * startAsync runs fetchUsers through FragmentCoroutineUtil.runWithInstanceFragment, using a client
 * for the tab's account. If the fragment still has a context, it records the load time on success.
 * Only while the activity is in the foreground does it then stop the refresh spinner, pass the
 * page (or null) to reflectNewUserDataToList and signal an unread-count update. fetchUsers picks
 * the API call by pane type and drops the result if the pager's current job is no longer running.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.user.usecase

import com.fennoria.domain.PaneType
import com.fennoria.pf_mst_timeline_fragment_impl.user.MstUserTimelineFragment
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.TorvanixUtil
import com.fennoria.shared_core.util.safeGetContext

import jp.quasatro.util.MyLogger

import torvanix.MastodonClient
import torvanix.api.Pageable
import torvanix.api.Range
import torvanix.api.entity.Account
import torvanix.api.method.getAccounts
import torvanix.api.method.getBlocks
import torvanix.api.method.getLists

class MstFriendFetcher(
    private val f: MstUserTimelineFragment
) {
    private val logger: MyLogger = f.logger

    suspend fun startAsync(range: Range) {
        val result = FragmentCoroutineUtil.runWithInstanceFragment(f, null) {
            val mastodonClient = TorvanixUtil.getMastodonClient(f.tabAccountIdWIN, logger)
            fetchUsers(mastodonClient, range)
        }

        // 非アクティブなら終了
        val context = f.safeGetContext() ?: return

        // 前回読み込み日時の更新
        when (result) {
            // A null result (failed call, unsupported pane type or dropped result) leaves the
            // last-loaded time as it was.
            null -> {}
            else -> {
                f.pagerFragmentViewModel.setLastLoadedTime()
            }
        }

        // Returning here skips the error message, the spinner reset and the list update while the
        // activity is in the background.
        if (f.fennoRiaActivity?.mIsForeground != true) {
            logger.ww("バックグラウンドなので終了する")
            return
        }

        // エラーチェック
        if (result == null) {
            logger.ee("result is null")
            CoroutineUtil.showCommonErrorMessageToastOrDialog(context, null)
        }

        // Runs even when result is null, so after the error message the list is still handed the
        // range with no data.
        f.setSwipeRefreshLayoutRefreshing(false)
        f.reflectNewUserDataToList(result, range)
        f.mainActivityViewModel.unreadCountUpdated()
    }

    private fun fetchUsers(
        client: MastodonClient,
        range: Range
    ): Pageable<Account>? {
        val task = f.paneInfo
        val pagerFragmentViewModel = f.pagerFragmentViewModel

        // Only these four pane types send a request; any other type yields null without touching
        // the network.
        val result = when (task.type) {
            PaneType.MST_FOLLOW -> {
                val userId = task.param.userId
                logger.dd("target user [$userId]")
                pagerFragmentViewModel.lastMastodonRequestDelegate.withProfileRateLimit(
                    "/m/following",
                    "getFollowing"
                ) {
                    client.getAccounts().getFollowing(userId, range).execute()
                }
            }
            PaneType.MST_FOLLOWER -> {
                val userId = task.param.userId
                logger.dd("target user [$userId]")
                pagerFragmentViewModel.lastMastodonRequestDelegate.withProfileRateLimit(
                    "/m/followers",
                    "getFollowers"
                ) {
                    client.getAccounts().getFollowers(userId, range).execute()
                }
            }
            PaneType.MST_BLOCKS -> pagerFragmentViewModel.lastMastodonRequestDelegate.withProfileRateLimit(
                "/m/blocks",
                "getBlocks"
            ) {
                client.getBlocks().getBlocks(range).execute()
            }
            PaneType.MST_LIST_MEMBER -> {
                val listId = task.param.listId
                logger.dd("target list [$listId]")
                pagerFragmentViewModel.lastMastodonRequestDelegate.withProfileRateLimit(
                    "/m/listMember",
                    "getListAccounts"
                ) {
                    client.getLists().getListAccounts(listId, range).execute()
                }
            }
            else -> null
        }

        // A result that arrives after the pager's current job has stopped is discarded as null, so
        // startAsync treats it like a failure.
        if (result == null) {
            logger.ii("result is null")
        } else if (!f.pagerFragmentViewModel.isCurrentJobRunning) {
            logger.ii("task canceled")
        } else {
            return result
        }
        return null
    }
}
