/*
 * Forwards each scroll-up event from the pager view model to the tab view model, suspending the
 * caller while the flow is collected.
 */
package com.fennoria.pf_core.lazy_column

import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.TabContentViewModel

internal suspend fun LazyColumnFragmentDelegate.commonCollectFlows2(
    pagerFragmentViewModel: AndroidPagerFragmentViewModel,
    tabContentViewModel: TabContentViewModel
) {
    pagerFragmentViewModel.scrollUpEvent.collect {
        tabContentViewModel.scrollUp()
    }
}
