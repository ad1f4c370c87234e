/*
 * Starts loading the next page of a Bluesky timeline pane. It first raises the pager's loading
 * flag and redraws, then chooses the fetch path by pane type. Follow, follower and known-follower
 * panes fetch inside networkLoadingWithPagerClearOrError. Notifications and search panes hand off
 * to their delegates, and every other pane type uses a BlueskyFetcher.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.getTweetGetCount
import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScrollPosType
import com.fennoria.pf_bsky.timeline.fetcher.BlueskyFetcher

internal suspend fun BsTimelineViewModel.onClickPagerWithScrollPos(
  pagerListData: BsPagerListData,
  scrollPosType: ScrollPosType
) {
  pagerListData.pagerLoading = true
  redraw()
  when (paneInfo.type) {
    PaneType.BS_FOLLOW,
    PaneType.BS_FOLLOWER,
    -> {
      networkLoadingWithPagerClearOrError { OnClickPagerWithScrollPosCoroutine(this, pagerListData)() }
    }
    
    PaneType.BS_KNOWN_FOLLOWER -> {
      networkLoadingWithPagerClearOrError {
        // The pager's cursor selects which page of known followers to request, and the response
        // becomes the block's result.
        val followersResponse = userDelegate.fetchKnownFollowers(pagerListData.pager.cursor)
        followersResponse
      }
    }
    
    PaneType.BS_NOTIFICATIONS -> {
      notificationDelegate.fetchPager(pagerListData, scrollPosType)
    }
    
    PaneType.BS_SEARCH -> {
      searchDelegate.startSearchFetcher(
        searchText.value,
        pagerListData.pager,
        scrollPosType
      )
    }
    
    PaneType.BS_SEARCH_USER -> {
      searchDelegate.searchUser(searchText.value, pagerListData, false)
    }
    
    else -> {
      
      // Any pane type not matched above lands here, and the current UI items are passed to the
      // fetcher together with the scroll position.
      val fetcher = BlueskyFetcher(this, pagerFragmentViewModel.paneInfo)
      // A copy of the pager gets the configured fetch count as its limit; the shared pager itself
      // is left unchanged.
      fetcher.fetchAsync(
        pagerListData.pager.copy(limit = TPConfig2.getTweetGetCount()),
        scrollPosType,
        uiState.value.items
      )
    }
  }
  
}
