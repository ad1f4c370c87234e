/*
 * Logs each scroll-restoration event. Only when the restored position is 0 does it update the
 * new-post notification from the tab's current list items and temporary mute setting; any other
 * position is only logged.
 */
package com.fennoria.pf_core.lazy_column

import com.fennoria.pf_core.TabContentViewModel

internal suspend fun LazyColumnFragmentDelegate.commonCollectFlows10(tabContentViewModel: TabContentViewModel) {
    tabContentViewModel.scrollRestorationCompleteEvent.collect { position ->
        logger.dd { "scrollRestorationCompleteEvent: position[$position]" }
        if (position == 0) {
            // 最新のポスト位置に復帰完了
            pagerFragment.pagerFragmentViewModel.updateNewPostNotification(
                position,
                tabContentViewModel.listItems,
                tabContentViewModel.muteDisabledTemporarily,
                pagerFragment.requireContext(),
            )
        }
    }
}
