/*
 * Decides whether a reply should be hidden in a Bluesky pane. isHideByRepliesFilter keeps
 * non-replies, the account's own posts and replies addressed to it. It then picks whose follow
 * state counts and passes that, with the pane's filter mode and like threshold, to
 * isHideByRepliesFilterIn. The Boolean overload maps a flag to FollowedOnly or ShowAll and
 * delegates to the mode-based version.
 */
package com.fennoria.core_bsky.usecase

import com.fennoria.domain.AccountId
import com.fennoria.domain.PaneParam
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView

/**
 * リプライフィルター判定ロジック
 *
 * リプライ先フィルタモードに基づいて投稿を表示するかを判定する。
 */
object BsRepliesFilterDelegate {
    /**
     * フィルタ条件で除外すべき投稿かどうかを判定する
     *
     * @param post フィード投稿
     * @param parent リプライ先投稿（nullの場合は常に表示）
     * @param paneParam ペインパラメータ（フィルタモードの取得に使用）
     * @param accountId アカウントID（自分への返信判定に使用）
     * @return true の場合は表示しない
     */
    fun isHideByRepliesFilter(
        post: FeedDefsFeedViewPost,
        parent: FeedDefsPostView?,
        paneParam: PaneParam,
        accountId: AccountId,
    ): Boolean {
        // A missing parent means the post is not treated as a reply, so it is shown.
        if (parent == null) return false
        if (post.post.author?.did == accountId.rawValue) {
            // 自身の投稿の場合には常に表示
            return false
        }
        if (parent.author?.did == accountId.rawValue) {
            // 自身宛の返信の場合には常に表示
            return false
        }

        // grandparent holds the thread root from post.reply, not the parent's own parent.
        val grandparent = post.reply?.root
        // Here the author is replying to themselves, as in a chain of posts. This is judged by the
        // root author only when that root author is someone other than the poster and the account.
        if (parent.author?.did == post.post.author?.did) {
            if (grandparent != null) {
                val grandparentAuthorDid = grandparent.author?.did
                if (grandparentAuthorDid != null &&
                    grandparentAuthorDid != post.post.author?.did &&
                    grandparentAuthorDid != accountId.rawValue
                ) {
                    // The root author counts as followed when viewer.following is non-null, and a
                    // missing like count is treated as 0.
                    return isHideByRepliesFilterIn(
                        paneParam.blueskyRepliesFilterMode,
                        paneParam.hideRepliesByLikeCount,
                        grandparent.author?.viewer?.following != null,
                        post.post.likeCount ?: 0,
                    )
                }
            }
            // ただし、リプライ先が同じユーザーであれば連投扱いとして常に表示
            return false
        }

        // For an ordinary reply to another user, the parent author's follow state decides.
        return isHideByRepliesFilterIn(
            paneParam.blueskyRepliesFilterMode,
            paneParam.hideRepliesByLikeCount,
            parent.author?.viewer?.following != null,
            post.post.likeCount ?: 0,
        )
    }

    @Suppress("LONGPARAMNAME")
    fun isHideByRepliesFilterIn(
        filterMode: PaneParam.BlueskyRepliesFilterMode,
        hideRepliesByLikeCountThreshold: Int,
        userIsFollowed: Boolean,
        likeCount: Int,
    ): Boolean =
        when (filterMode) {
            PaneParam.BlueskyRepliesFilterMode.ShowAll -> {
                // A reply is hidden only when the threshold is positive and likes fall below it,
                // so a threshold of 0 or less disables this. For example, threshold 5 with 3 likes
                // is hidden, and with 5 likes it is shown.
                hideRepliesByLikeCountThreshold != 0 &&
                    hideRepliesByLikeCountThreshold > 0 && likeCount < hideRepliesByLikeCountThreshold
            }

            PaneParam.BlueskyRepliesFilterMode.ToMeOnly -> {
                // Every reply that reaches this point is hidden. Own posts and replies to the
                // account already returned false in isHideByRepliesFilter.
                true
            }

            PaneParam.BlueskyRepliesFilterMode.FollowedOnly -> {
                // A reply from an unfollowed author is always hidden. A reply from a followed
                // author still faces the like threshold: for example, threshold 10 with 12 likes
                // is shown, and with 4 likes it is hidden.
                !userIsFollowed ||
                    (hideRepliesByLikeCountThreshold != 0 &&
                        hideRepliesByLikeCountThreshold > 0 && likeCount < hideRepliesByLikeCountThreshold)
            }
        }

    // bool指定でフィルタモード（FollowedOnly / ShowAll）を選ぶ版
    @Suppress("LONGPARAMNAME")
    fun isHideByRepliesFilterIn(
        hideFarAwayUsersReplies: Boolean,
        hideRepliesByLikeCountThreshold: Int,
        userIsFollowed: Boolean,
        likeCount: Int,
    ): Boolean = isHideByRepliesFilterIn(
        if (hideFarAwayUsersReplies) PaneParam.BlueskyRepliesFilterMode.FollowedOnly else PaneParam.BlueskyRepliesFilterMode.ShowAll,
        hideRepliesByLikeCountThreshold,
        userIsFollowed,
        likeCount,
    )
}
