/*
 * Starts the next page load when a pager row is tapped, choosing the fetch path by pane type:
 * user-list panes fetch users, search restarts the search fetcher, and other panes use an async
 * note or notification fetcher.
 */
package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.tweetGetCount
import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScrollPosType
import com.fennoria.pf_fediverse.mky_timeline.fetcher.MisskeyFetcher2
import com.fennoria.pf_fediverse.mky_timeline.fetcher.MisskeyNotificationFetcher2

internal suspend fun MkyTimelineViewModel.onClickPagerWithScrollPosIn(
    pagerListData: MkyPagerListData,
    scrollPosType: ScrollPosType
) {
    // Set before any fetch and followed by a redraw, so the loading state shows on the pager row
    // while the request runs.
    pagerListData.pagerLoading = true
    setAllStatusRead()
    redraw()

    when (this.paneInfo.type) {
        PaneType.MKY_FOLLOW,
        PaneType.MKY_FOLLOWER,
        PaneType.MKY_BLOCKS,
        PaneType.MKY_FOLLOW_REQUESTS,
        PaneType.MKY_LIST_MEMBER,
        PaneType.MKY_SUGGESTED_USERS,
        -> networkLoadingWithPagerClearOrError {
            userDelegate.fetchUsers(pagerListData.pager.untilId)
        }
        PaneType.MKY_SEARCH -> {
            searchDelegate.startSearchFetcher(
                searchText.value, pagerListData.pager, scrollPosType)
        }
        PaneType.MKY_SEARCH_USER -> {
            // Paging of user search results is not supported
            logger.dd { "User search pager - not implemented yet" }
        }
        PaneType.MKY_NOTIFICATIONS -> {
            // The pager is copied with the configured fetch count as a Long; the current items and
            // the scroll position type go to the fetcher with it.
            MisskeyNotificationFetcher2(this).fetchAsync(pagerListData.pager.copy(TPConfig2.tweetGetCount.toLong()), scrollPosType, uiState.value.items)
        }
        else -> {
            MisskeyFetcher2(this, paneInfo).fetchAsync(pagerListData.pager.copy(TPConfig2.tweetGetCount.toLong()), scrollPosType, uiState.value.items)
        }
    }
}
