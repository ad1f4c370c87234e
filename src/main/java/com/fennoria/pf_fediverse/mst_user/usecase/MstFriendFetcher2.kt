/*
 * Loads one page of Mastodon accounts for the pane currently shown by the pager view model,
 * picking the API call from the pane's type. Every request runs inside the delegate's
 * withProfileRateLimit, labelled with a path and a method name. Suggestions are reduced to their
 * accounts and returned as a single page. The caller gets null when the pane type has no branch
 * here, or when the pane's job stopped while the request was running.
 */
package com.fennoria.pf_fediverse.mst_user.usecase

import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.PaneType
import com.fennoria.pf_api.PagerFragmentViewModel
import jp.quasatro.util.MyLogger
import torvanix.MastodonClient
import torvanix.api.MastodonResponse
import torvanix.api.Pageable
import torvanix.api.Range
import torvanix.api.entity.Account
import torvanix.api.entity.Suggestion

/**
 * Holds no state of its own; the pane type and parameters are read from the view model on each
 * fetch, so one instance follows pane changes.
 */
class MstFriendFetcher2(
    private val logger: MyLogger,
    private val pagerFragmentViewModel: PagerFragmentViewModel,
    private val lastMastodonRequestDelegate: LastRequestDelegate,
) {
    /**
     * Returns the page for the given range, or null; a null result means there is nothing to show.
     */
    suspend fun fetchUsers(
        client: MastodonClient,
        range: Range
    ): Pageable<Account>? {
        val paneInfo = pagerFragmentViewModel.paneInfo
        val task = when (paneInfo.type) {
            PaneType.MST_LIST_MEMBER -> {
                val listId = paneInfo.param.listIdAsLong
                logger.dd { "target list [$listId], range[$range]" }
                val response: MastodonResponse<Pageable<Account>> = lastMastodonRequestDelegate.withProfileRateLimit(
                    "/m/listMember",
                    "getListAccounts"
                ) {
                    client.getLists().getListAccounts(listId, range).execute()
                }
                response.value
            }
            PaneType.MST_FOLLOW -> {
                val targetUserId = paneInfo.param.userId
                logger.dd { "target user [$targetUserId], range[$range]" }
                val response: MastodonResponse<Pageable<Account>> = lastMastodonRequestDelegate.withProfileRateLimit(
                    "/m/following",
                    "getFollowing"
                ) {
                    // The pane parameter must carry a user id for follow panes; the !! operator
                    // throws if it is null.
                    client.getAccounts().getFollowing(targetUserId!!, range).execute()
                }
                response.value
            }
            PaneType.MST_FOLLOWER -> {
                val targetUserId = paneInfo.param.userId
                logger.dd { "target user [$targetUserId], range[$range]" }
                val response: MastodonResponse<Pageable<Account>> = lastMastodonRequestDelegate.withProfileRateLimit(
                    "/m/followers",
                    "getFollowers"
                ) {
                    client.getAccounts().getFollowers(targetUserId!!, range).execute()
                }
                response.value
            }

            PaneType.MST_BLOCKS -> {
                logger.dd { "get blocks, range[$range]" }
                val response: MastodonResponse<Pageable<Account>> = lastMastodonRequestDelegate.withProfileRateLimit(
                    "/m/blocks",
                    "getBlocks"
                ) {
                    client.getBlocks().getBlocks(range).execute()
                }
                response.value
            }
            PaneType.MST_FOLLOW_REQUESTS -> {
                logger.dd { "get follow requests, range[$range]" }
                val response: MastodonResponse<Pageable<Account>> = lastMastodonRequestDelegate.withProfileRateLimit(
                    "/m/followRequests",
                    "getFollowRequests"
                ) {
                    client.getFollowRequests().getFollowRequests(range).execute()
                }
                response.value
            }
            // This call takes no range, so every fetch returns the same full suggestion list.
            PaneType.MST_SUGGESTED_USERS -> {
                logger.dd { "get suggested users" }
                val response: MastodonResponse<List<Suggestion>> = lastMastodonRequestDelegate.withProfileRateLimit(
                    "/m/suggested_users",
                    "getSuggestions"
                ) {
                    client.getAccounts().getSuggestions().execute()
                }

                // List<Suggestion> から List<Account> へ変換
                val list = mutableListOf<Account>()
                // Suggestions without an account are skipped, so three suggestions with one null
                // account give a page of two.
                for (target in response.value) {
                    target.account?.let { list.add(it) }
                }

                Pageable(list, null) // 次はなし
            }
            else -> null
        }

        // Pane types that fall into the else branch end here.
        if (task == null) {
            logger.ii("result is null")
            return null
        }

        // Checked after the request completes: if the job was cancelled meanwhile, the fetched
        // page is dropped instead of returned.
        if (!pagerFragmentViewModel.isCurrentJobRunning) {
            logger.ii("task canceled")
            return null
        }

        return task
    }
}
