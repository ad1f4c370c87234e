/*
 * Starts a search for the posts around a given feed item in one user's timeline, driven from a
 * Bluesky timeline fragment. gatherAroundSearchTarget collects the candidate users into parallel
 * user and status lists: the post author, plus the reposter for a repost.
 * selectSearchAroundPostsUser or startSearch(list) then picks one pair, either automatically or
 * through a user selection dialog. The chosen pair flows down the startSearch overloads, which
 * read the post's cid, creation time and author DID and pass them to SearchAroundPostsLogic. Its
 * result callback opens the chosen user's timeline with a key built from the found post id.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.core.util.NetworkUtil
import com.fennoria.core_bsky.getCreatedAtAsDate
import com.fennoria.core_bsky.screenNameWIN
import com.fennoria.core_bsky.presenter.LaunchBsMainActivityPresenter
import com.fennoria.domain_bsky.getKey
import com.fennoria.domain_bsky.isRepost
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import java.util.Date
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class SearchAroundPostsPresenter(private val fragment: BsTimelineFragment) {
    private val logger = fragment.logger

    // region 前後ポスト検索
    private fun checkCurrentJobRunning(): Boolean {
        // Callers abort the search when this returns true.
        return fragment.pagerFragmentViewModel.showToastIfCurrentJobRunning()
    }

    /**
     * Expects users and statuses as parallel lists, where index i pairs a user with the status to
     * search around.
     */
    fun selectSearchAroundPostsUser(users: ArrayList<ActorDefsProfileViewBasic>, statuses: ArrayList<FeedDefsFeedViewPost>) {
        if (checkCurrentJobRunning()) return
        if (users.size == statuses.size) {
            // 同一ユーザーが複数いるかもしれないので必要ならフィルタする
            val keyUsers = users.associateBy { it.did }.values.toList()
            if (keyUsers.size == 1) {
                // 自動選択
                val index = 0
                // With only one distinct DID, every index holds the same user, so index 0 is as
                // good as any.
                startSearch(users[index], statuses[index])
            } else {
                // 選択
                BsUserSelectDialog(fragment.tabAccountIdWIN.instanceName).show(fragment.activity, keyUsers) { selectedUser ->
                    // select this user
                    val selectedIndex = users.indexOfFirst { it.did == selectedUser.did }
                    if (selectedIndex >= 0) {
                        startSearch(users[selectedIndex], statuses[selectedIndex])
                    }
                }
            }
        } else {
            // ありえない
            cpe("users.length!=statuses.length(${users.size},${statuses.size})")
        }
    }

    /**
     * Holds parallel users and statuses lists that stay the same length, because add appends to
     * both or to neither.
     */
    class AroundSearchTarget {
        val users = ArrayList<ActorDefsProfileViewBasic>()
        val statuses = ArrayList<FeedDefsFeedViewPost>()

        fun add(user: ActorDefsProfileViewBasic, status: FeedDefsFeedViewPost) {
            // A repeated DID is ignored, so the first status added for a user wins and each user
            // appears once.
            if (users.any { it.did == user.did }) {
                // 既に登録済みのユーザーなので何もしない
            } else {
                users.add(user)
                statuses.add(status)
            }
        }
    }

    fun gatherAroundSearchTarget(status: FeedDefsFeedViewPost): AroundSearchTarget {
        val list = AroundSearchTarget()

        if (status.isRepost) {
            // リポストだったので、リポスト者と元ツイ主を探索対象に
            logger.dd { "分類: RP" }

            // Both !! assertions throw if a repost has no reason or no reposter.
            val repostUser = status.reason!!.asReasonRepost?.by!!
            val statusUser = status.post.author!!

            logger.dd { "[@${repostUser.handle}] or [@${statusUser.handle}]" }
            // The author is added first, so startSearch(list), which takes index 0, searches the
            // author's timeline; a self-repost leaves only one entry.
            list.add(statusUser, status)
            list.add(repostUser, status)
        } else {
            // リポストではない
            logger.dd { "分類: 単独" }
            val statusUser = status.post.author!!

            list.add(statusUser, status)
        }

        return list
    }

    /**
     * 前後ポスト検索
     *
     * @param list 検索対象
     */
    fun startSearch(list: AroundSearchTarget) {
        if (checkCurrentJobRunning()) return
        if (list.users.isEmpty() || list.statuses.isEmpty()) {
            // ありえない
            logger.ee("empty[${list.users}][${list.statuses}]")
            return
        }

        // 先頭のツイートを対象とする
        val selectedIndex = 0

        // 検索実行
        startSearch(list.users[selectedIndex], list.statuses[selectedIndex])
    }

    fun startSearch(user: ActorDefsProfileViewBasic, status: FeedDefsFeedViewPost) {
        logger.dd {
            "user[${user.handle}][${user.did}], targetStatus[${status.getKey()}]"
        }
        // Without a network, the search is abandoned after a warning log.
        if (!NetworkUtil.isNetworkAvailable()) {
            logger.ww("network unavailable")
            return
        }

        // The post's cid serves as the target key; createdAt may be null and is passed on as is.
        val targetStatusKey = status.post.cid!!
        val targetStatusCreatedAt = status.post.getCreatedAtAsDate()
        val targetStatusUserId = status.post.author!!.did

        startSearch(user, targetStatusKey, targetStatusCreatedAt, targetStatusUserId)
    }

    fun startSearch(user: ActorDefsProfileViewBasic, targetStatusKey: String, targetStatusCreatedAt: Date?, targetStatusUserId: String) {
        // The first callback opens the searched user's timeline, and the second callback is an
        // empty no-op.
        SearchAroundPostsLogic(
            fragment,
            user,
            targetStatusKey,
            targetStatusCreatedAt,
            { foundPostId ->
                logger.dd { "foundPostId[$foundPostId]" }
                // 基準ポストの投稿者と異なるユーザーなら末尾に枝番を付けておく
                val searchTargetKey = if (targetStatusUserId != user.did) "${foundPostId}_${user.did}" else foundPostId
                // fennoRiaActivity is asserted non-null here, when the search reports a result,
                // not when it starts.
                LaunchBsMainActivityPresenter(fragment.fennoRiaActivity!!, fragment.tabAccountIdWIN)
                    .showUserTimelineIn(false, user.did, user.screenNameWIN, null, searchTargetKey)
            },
            {},
        ).start()
    }
    // endregion
}
