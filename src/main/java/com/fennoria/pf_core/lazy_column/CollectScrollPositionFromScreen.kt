/*
 * Forwards every scroll position the tab's view model emits to onMainContentScrolled, suspending
 * while it collects.
 */
package com.fennoria.pf_core.lazy_column

import com.fennoria.pf_core.TabContentViewModel

internal suspend fun LazyColumnFragmentDelegate.collectScrollPositionFromScreen(tabContentViewModel: TabContentViewModel) {
    tabContentViewModel.scrollPositionFromScreen.collect { position ->
        onMainContentScrolled(position)
    }
}
