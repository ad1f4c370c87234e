/*
 * Turns each force-reload event from the pager view model into a reload-choice dialog. The
 * suspending collect keeps the caller suspended while the event flow is collected, and each event
 * builds a new dialog presenter for the pager fragment.
 */
package com.fennoria.pf_core.lazy_column

import androidx.lifecycle.lifecycleScope
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.ShowSelectReloadActionDialogPresenter
import com.fennoria.pf_core.TabContentViewModel

internal suspend fun LazyColumnFragmentDelegate.commonCollectFlows1(
    pagerFragmentViewModel: AndroidPagerFragmentViewModel,
    tabContentViewModel: TabContentViewModel
) {
    pagerFragmentViewModel.doForceReloadEvent.collect {
        // When the tab supports it, the dialog offers a plain refresh on the tab view model or a
        // forced reload whose use case runs in the fragment's view lifecycle scope.
        if (tabContentViewModel.supportsForceReload) {
            ShowSelectReloadActionDialogPresenter(pagerFragment).showDialog(
                loadAction = {
                    tabContentViewModel.refresh()
                },
                forceReloadAction = {
                    LazyColumnForceReloadUseCase2(
                        tabContentViewModel,
                        pagerFragment.viewLifecycleOwner.lifecycleScope
                    ).start()
                },
            )
        } else {
            // A null force action leaves only the plain load, which reloads through the fragment
            // itself rather than the tab view model.
            ShowSelectReloadActionDialogPresenter(pagerFragment).showDialog(
                loadAction = {
                    pagerFragment.doReload()
                },
                forceReloadAction = null,
            )
        }
    }
}
