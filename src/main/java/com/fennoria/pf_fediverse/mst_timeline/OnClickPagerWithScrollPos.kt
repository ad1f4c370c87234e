/*
 * Handles a tap on a pager entry by loading more items with the loader that matches the pane type.
 * Before the loader starts, it sets the pager's loading flag, calls setAllStatusRead and redraws.
 * The chosen loader then gets the pager and, for most panes, the scroll position type.
 */
package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.tweetGetCount
import com.fennoria.core_fediverse.listdata.MstPagerListData
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScrollPosType
import com.fennoria.pf_fediverse.mst_timeline.fetcher.MastodonDMThreadListFetcher2
import com.fennoria.pf_fediverse.mst_timeline.fetcher.MastodonFetcher2
import com.fennoria.pf_fediverse.mst_timeline.fetcher.MastodonNotificationFetcher

internal suspend fun MstTimelineViewModel.onClickPagerWithScrollPosIn(pagerListData: MstPagerListData, scrollPosType: ScrollPosType) {
    // This is set before redraw() so that the redraw already sees the pager as loading.
    pagerListData.pagerLoading = true
    setAllStatusRead()
    redraw()
    when (paneInfo.type) {
        PaneType.MST_DM_THREAD_LIST -> {
            // Only the range limit is replaced, with TPConfig2.tweetGetCount. The rest of the
            // pager and range is kept, and the current items are passed as oldListItems.
            MastodonDMThreadListFetcher2(this).fetchAsync(
                    pager = pagerListData.pager.copy(
                            range = pagerListData.pager.range.copy(
                                    limit = TPConfig2.tweetGetCount
                            )
                    ),
                    type = scrollPosType,
                    oldListItems = uiState.value.items
            )
        }
        PaneType.MST_NOTIFICATIONS -> {
            // Unlike the DM and default fetchers, this one gets the pager with its own range
            // limit, unchanged.
            MastodonNotificationFetcher(this).fetchAsync(
                    pager = pagerListData.pager,
                    direction = scrollPosType,
                    list = uiState.value.items
            )
        }
        PaneType.MST_SEARCH_USER -> {
            // A pager on a user search re-runs the search with the current text; first is
            // false because this is an explicit load, not typing.
            searchDelegate.searchUser(
                    text = searchText.value,
                    currentPager = pagerListData,
                    first = false
            )
        }
        PaneType.MST_SEARCH -> {
            searchDelegate.startSearchFetcher(
                    query = searchText.value,
                    pager = pagerListData.pager,
                    scrollPosType = scrollPosType
            )
        }
        // User-list panes load by the pager's range alone, so the scroll position type is not used
        // for them.
        PaneType.MST_BLOCKS,
        PaneType.MST_SUGGESTED_USERS,
        PaneType.MST_FOLLOW,
        PaneType.MST_FOLLOWER,
        PaneType.MST_LIST_MEMBER,
        PaneType.MST_FOLLOW_REQUESTS -> {
            networkLoadingWithPagerClearOrError {
                userDelegate.fetchUsers(pagerListData.pager.range)
            }
        }
        else -> {
            // Every other pane type falls back to the general fetcher. It is built with
            // pagerFragmentViewModel's pane info, not the paneInfo checked in the when above.
            MastodonFetcher2(this, pagerFragmentViewModel.paneInfo).fetchAsync(
                    pager = pagerListData.pager.copy(
                            range = pagerListData.pager.range.copy(
                                    limit = TPConfig2.tweetGetCount
                            )
                    ),
                    type = scrollPosType,
                    oldListItems = uiState.value.items
            )
        }
    }
}
