/*
 * On each reload signal, shows the reload selection dialog, but only when the view model reports
 * that the pane type supports refresh.
 */
package com.fennoria.pf_fediverse.mky_timeline

import kotlinx.coroutines.flow.FlowCollector

internal class MkyTimelineScreenReloadCollector(val viewModel: MkyTimelineViewModel) :
    FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        if (!viewModel.isRefreshSupportedPaneType()) return
        viewModel.misskeyReloadSelectionDialogPresenter.show()
    }
}
