/*
 * Handles a tap on a timeline's pager item by marking the list as loading, redrawing, and then
 * loading more items according to the pane's type. Follow, follower and known-follower panes load
 * user pages through networkLoadingWithPagerClearOrThrow. Search panes use the current search
 * text. Notifications and all other panes fetch posts starting from the tapped pager and the
 * current items.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScrollPosType
import com.fennoria.pf_bsky.timeline.fetcher.BlueskyFetcher
import com.fennoria.pf_bsky.timeline.fetcher.BlueskyNotificationFetcher
import com.fennoria.pf_bsky.timeline.fetcher.BlueskyPostsInNotificationFetcher
import com.fennoria.pf_bsky.timeline.fetcher.BlueskySearchFetcher
import com.fennoria.shared_core.TPConfig

internal class OnClickPagerWithScrollPosAction(
    private val pagerListData: BsPagerListData,
    private val model: BsTimelineFragmentViewModel,
    private val scrollPosType: ScrollPosType,
) {
    suspend operator fun invoke() {
        // This flag is set before the redraw, so the redrawn list already shows the loading state.
        pagerListData.pagerLoading = true
        model.redraw()
        when (model.paneInfo.type) {
            PaneType.BS_FOLLOW,
            PaneType.BS_FOLLOWER -> {
                model.networkLoadingWithPagerClearOrThrow { LoadUsersPageAction(model, pagerListData)() }
            }
            PaneType.BS_KNOWN_FOLLOWER -> {
                model.networkLoadingWithPagerClearOrThrow { LoadKnownFollowersPageAction(model, pagerListData)() }
            }
            PaneType.BS_SEARCH -> {
                val fetcher = BlueskySearchFetcher(model)
                val searchText = model.searchText.value
                fetcher.fetchAsync(searchText, pagerListData.pager, scrollPosType, model.uiState.value.items)
            }
            PaneType.BS_SEARCH_USER -> {
                val searchText = model.searchText.value
                model.searchUser(searchText, pagerListData, searching = false)
            }
            PaneType.BS_NOTIFICATIONS -> {
                // Item ids are captured before the fetch, so only the items it adds get their
                // posts loaded. For example, with a and b loaded before the fetch and a, b and c
                // present after it, only c is passed on.
                val loaded = model.uiState.value.items.map { it.id }.toSet()
                BlueskyNotificationFetcher(model).fetchAsync(
                    pagerListData.pager,
                    scrollPosType,
                    model.uiState.value.items,
                )
                val newItems = model.uiState.value.items.filter { it.id !in loaded }
                BlueskyPostsInNotificationFetcher(model).loadPostsInNotifications(newItems)
            }
            else -> {
                val fetcher = BlueskyFetcher(model)
                // The fetch uses a copy built with the configured tweetGetCount, and
                // pagerListData.pager itself is not reassigned here.
                val properPager = pagerListData.pager.copy(TPConfig(model.logger).tweetGetCount)
                fetcher.fetchAsync(properPager, scrollPosType, model.uiState.value.items)
            }
        }
    }
}
