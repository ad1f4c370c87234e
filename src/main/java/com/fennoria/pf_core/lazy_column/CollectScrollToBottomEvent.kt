/*
 * Turns each scroll-to-bottom event from the pager view model into a request to scroll the tab
 * content to its last item.
 */
package com.fennoria.pf_core.lazy_column

import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.TabContentViewModel

internal suspend fun LazyColumnFragmentDelegate.collectScrollToBottomEvent(pagerFragmentViewModel: AndroidPagerFragmentViewModel, tabContentViewModel: TabContentViewModel) {
    pagerFragmentViewModel.scrollToBottomEvent.collect {
        logger.dd { "scrollToBottomEvent" }
        // The last index is itemCount minus one, so with ten items this targets position 9.
        tabContentViewModel.updateScrollPositionToScreen(tabContentViewModel.itemCount - 1)
    }
}
