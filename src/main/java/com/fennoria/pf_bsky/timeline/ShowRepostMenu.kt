/*
 * Picks which repost screen to open for a post by emitting an effect.
 */
package com.fennoria.pf_bsky.timeline

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

suspend fun BsTimelineFragmentViewModel.showRepostMenu(item: FeedDefsFeedViewPost) {
    // A missing count is treated as 0, so null or 0 opens the reposted-users list directly, while
    // 1 or more opens the selection menu.
    val quoteCount = item.post.quoteCount ?: 0
    if (quoteCount >= 1) {
        // 引用されている場合はメニューを表示
        _effect.emit(
            BsTimelineFragmentViewModel.Effect.ShowRepostedUsersOrQuotedPostsSelectMenu(
                item
            )
        )
    } else {
        // 引用されていない場合は直接リポスト者一覧を表示
        _effect.emit(BsTimelineFragmentViewModel.Effect.ShowRepostedUsers(item))
    }
}
