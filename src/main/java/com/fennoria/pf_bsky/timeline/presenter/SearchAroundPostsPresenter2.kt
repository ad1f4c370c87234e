/*
 * Prepares around-post searches from plain kbsky models, without a fragment.
 * gatherAroundSearchTarget collects the post author, plus the reposter for a repost, into an
 * AroundSearchTarget. createSearchParams turns a chosen user and post into SearchParams, and
 * createSearchTargetKey later builds the key from a found post id. The expected order is gather,
 * pick a pair, create the params, then derive the key once a target is known.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.core_bsky.createdAtAsInstant
import com.fennoria.domain_bsky.isRepost
import jp.quasatro.util.MyLogger
import kotlin.time.Instant
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView

class SearchAroundPostsPresenter2(private val logger: MyLogger) {

    fun gatherAroundSearchTarget(status: FeedDefsFeedViewPost): AroundSearchTarget {
        val list = AroundSearchTarget()

        if (status.isRepost) {
            // リポストだったので、リポスト者と元ツイ主を探索対象に
            logger.dd { "分類: RP" }

            val repostUser = status.reason!!.asReasonRepost?.by!!
            val statusUser = status.post.author!!

            logger.dd { "[@${repostUser.handle}] or [@${statusUser.handle}]" }
            // The author comes first and the reposter second, so index 0 is the original author; a
            // self-repost yields one entry.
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

    class AroundSearchTarget {
        val users = ArrayList<ActorDefsProfileViewBasic>()
        val statuses = ArrayList<FeedDefsFeedViewPost>()

        fun add(user: ActorDefsProfileViewBasic, status: FeedDefsFeedViewPost) {
            // Duplicate DIDs are skipped, which keeps both lists equal in length and keeps the
            // first status for each user.
            if (users.any { it.did == user.did }) {
                // 既に登録済みのユーザーなので何もしない
            } else {
                users.add(user)
                statuses.add(status)
            }
        }
    }

    /**
     * cid and createdAt describe the reference post; authorDid is its author, which
     * createSearchTargetKey compares with user.did.
     */
    data class SearchParams(
        val user: ActorDefsProfileViewBasic,
        val cid: String,
        val createdAt: Instant?,
        val authorDid: String,
    )

    fun createSearchParams(user: ActorDefsProfileViewBasic, status: FeedDefsPostView): SearchParams {
        logger.dd { "user[${user.handle}][${user.did}], cid[${status.cid}]" }

        /**
         * Both !! assertions throw if the post has no cid or no author.
         */
        val maxCid = status.cid!!
        val maxCreatedAt = status.createdAtAsInstant
        val authorDid = status.author!!.did
        return SearchParams(user, maxCid, maxCreatedAt, authorDid)
    }

    fun createSearchTargetKey(targetKey: String, params: SearchParams): String {
        // For example, targetKey "k" with authorDid "a" and user.did "b" gives "k_b"; if both are
        // "a", it stays "k".
        val searchTargetKey = if (params.authorDid == params.user.did) {
            // そのまま
            targetKey
        } else {
            // 末尾に枝番を付けておく
            "${targetKey}_${params.user.did}"
        }
        return searchTargetKey
    }
}
