/*
 * Forwards each scroll-down event from the pager view model to the tab view model, suspending the
 * caller while the flow is collected.
 */
package com.fennoria.pf_core.lazy_column

import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.TabContentViewModel

internal suspend fun LazyColumnFragmentDelegate.commonCollectFlows3(
    pagerFragmentViewModel: AndroidPagerFragmentViewModel,
    tabContentViewModel: TabContentViewModel
) {
    pagerFragmentViewModel.scrollDownEvent.collect {
        tabContentViewModel.scrollDown()
    }
}
