/*
 * Turns each scroll-to-top event from the pager view model into a request to scroll the tab
 * content back to position 0.
 */
package com.fennoria.pf_core.lazy_column

import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.TabContentViewModel

internal suspend fun LazyColumnFragmentDelegate.collectScrollToTopEvent(pagerFragmentViewModel: AndroidPagerFragmentViewModel, tabContentViewModel: TabContentViewModel) {
    pagerFragmentViewModel.scrollToTopEvent.collect {
        logger.dd { "scrollToTopEvent" }
        tabContentViewModel.updateScrollPositionToScreen(0)
    }
}
