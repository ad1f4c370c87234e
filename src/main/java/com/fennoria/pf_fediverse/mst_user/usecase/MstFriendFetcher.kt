/*
 * Loads one page of Mastodon accounts for a user-list pane and hands it to the fragment's list.
 * startAsync runs fetchUsers inside FragmentCoroutineRunner and runWithMastodonInstance.
 * fetchUsers chooses the endpoint from the pane type and reads the list or user id from the pane
 * parameters. Both methods share the fragment's pager view model, which supplies the pane info,
 * the running-job flag, the logger and the rate-limit delegate.
 */
package com.fennoria.pf_fediverse.mst_user.usecase

import com.fennoria.domain.PaneType
import com.fennoria.pf_core.util.FragmentCoroutineRunner
import com.fennoria.pf_fediverse.mst_user.MstUserTimelineFragment
import com.fennoria.pf_fediverse.runWithMastodonInstance
import torvanix.MastodonClient
import torvanix.api.Pageable
import torvanix.api.Range
import torvanix.api.entity.Account

/**
 * Reads the pager view model from the fragment once, at construction, so later calls use that same
 * instance.
 */
class MstFriendFetcher(
    private val f: MstUserTimelineFragment,
) {
    private val pagerFragmentViewModel = f.pagerFragmentViewModel

    private val logger = pagerFragmentViewModel.logger

    /**
     * Yields null when the pane type has no endpoint here, or when the job has stopped running;
     * every request is wrapped in withProfileRateLimit with a path and a method label, and the
     * value it returns is taken.
     */
    private suspend fun fetchUsers(
        client: MastodonClient,
        range: Range,
    ): Pageable<Account>? {
        val result = when (pagerFragmentViewModel.paneInfo.type) {
            PaneType.MST_LIST_MEMBER -> {
                val listIdAsLong = pagerFragmentViewModel.paneInfo.param.listIdAsLong
                logger.dd { "target list [$listIdAsLong]" }
                pagerFragmentViewModel.lastMastodonRequestDelegate.withProfileRateLimit("/m/listMember", "getListAccounts") {
                    client.getLists().getListAccounts(listIdAsLong, range)
                        .execute()
                }.value
            }

            PaneType.MST_FOLLOW -> {
                val userId = pagerFragmentViewModel.paneInfo.param.userId
                logger.dd { "target user [$userId]" }
                pagerFragmentViewModel.lastMastodonRequestDelegate.withProfileRateLimit("/m/following", "getFollowing") {
                    client.getAccounts().getFollowing(userId, range)
                        .execute()
                }.value
            }

            PaneType.MST_FOLLOWER -> {
                val userId = pagerFragmentViewModel.paneInfo.param.userId
                logger.dd { "target user [$userId]" }
                pagerFragmentViewModel.lastMastodonRequestDelegate.withProfileRateLimit("/m/followers", "getFollowers") {
                    client.getAccounts().getFollowers(userId, range)
                        .execute()
                }.value
            }

            PaneType.MST_BLOCKS -> {
                pagerFragmentViewModel.lastMastodonRequestDelegate.withProfileRateLimit("/m/blocks", "getBlocks") {
                    client.getBlocks().getBlocks(range)
                        .execute()
                }.value
            }

            PaneType.MST_FOLLOW_REQUESTS -> {
                pagerFragmentViewModel.lastMastodonRequestDelegate.withProfileRateLimit("/m/followRequests", "getFollowRequests") {
                    client.getFollowRequests().getFollowRequests(range)
                        .execute()
                }.value
            }

            // The suggestions call takes no range, so paging is ignored here and every
            // suggestion's account comes back at once, with null as the Pageable's second
            // argument.
            PaneType.MST_SUGGESTED_USERS -> {
                val suggestions = pagerFragmentViewModel.lastMastodonRequestDelegate.withProfileRateLimit("/m/suggested_users", "getSuggestions") {
                    client.getAccounts().getSuggestions().execute()
                }.value
                Pageable(suggestions.map { it.account }, null)
            }

            else -> null
        }

        if (result == null) {
            logger.ii("result is null")
            return null
        }

        // This check runs after the request, so a page that arrives once the job has stopped is
        // discarded instead of being shown.
        if (!pagerFragmentViewModel.isCurrentJobRunning) {
            logger.ii("task canceled")
            return null
        }

        return result
    }

    /**
     * The last-loaded time is updated only on a non-null result, and it is updated even when the
     * activity is in the background.
     */
    suspend fun startAsync(range: Range) {
        //----------------------------------------
        // 非同期でRESTAPIアクセスしてデータを取得
        //----------------------------------------
        // 実際の取得処理
        val result = FragmentCoroutineRunner(pagerFragmentViewModel).run {
            runWithMastodonInstance(null) { client ->
                fetchUsers(client, range)
            }
        }

        //----------------------------------------
        // 最終読み込み日時を更新
        //----------------------------------------
        if (result != null) pagerFragmentViewModel.setLastLoadedTime()

        //----------------------------------------
        // 読み込み結果を使用してUI関連付け処理を実行
        //----------------------------------------
        val activity = f.fennoRiaActivity
        // When the activity is missing or not in the foreground, the result is dropped and only a
        // warning is logged.
        if (activity != null && activity.mIsForeground) {
            if (result == null) {
                // A null result is reported with no exception object, because the cause is not
                // kept.
                pagerFragmentViewModel.handleException(null)
            }
            f.setSwipeRefreshLayoutRefreshing(false)
            // Runs even when the result is null, with the same range that was requested.
            f.reflectNewUserDataToList(result, range)
            f.mainActivityViewModel.unreadCountUpdated()
        } else {
            logger.ww("バックグラウンドなので終了する")
        }
    }
}
