/*
 * Handles scroll-to-top-or-reload events in two steps: away from the top the list scrolls to
 * position 0, and at position 0 the fragment reloads.
 */
package com.fennoria.pf_core.lazy_column

import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.TabContentViewModel

internal suspend fun LazyColumnFragmentDelegate.commonCollectFlows4(
    pagerFragmentViewModel: AndroidPagerFragmentViewModel,
    tabContentViewModel: TabContentViewModel
) {
    pagerFragmentViewModel.scrollToTopOrReloadEvent.collect {
        // Checks the position the screen last reported, so an event that arrives once the screen
        // reports 0 triggers the reload.
        if (tabContentViewModel.scrollPositionFromScreen.value == 0) {
            logger.dd { "** リロード開始" }
            pagerFragment.doReload()
        } else {
            tabContentViewModel.updateScrollPositionToScreen(0)
        }
    }
}
