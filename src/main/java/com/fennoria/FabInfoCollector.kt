/*
 * Creates a fresh MainActivityFABPresenter per emission to set up the drawer-area FAB, passing
 * null values straight through.
 */
package com.fennoria

import com.fennoria.android_main.presenter.MainActivityFABPresenter
import com.fennoria.ui_core.FabInfo
import kotlinx.coroutines.flow.FlowCollector

internal class FabInfoCollector(private val pane: FennoRia) : FlowCollector<FabInfo?> {
    override suspend fun emit(value: FabInfo?) {
        MainActivityFABPresenter(pane).setupFAB(pane.binding.drawerLayoutArea.fab, value)
    }
}
