/*
 * Rebuilds the bottom toolbar for the main account's service type on each tab color change signal.
 */
package com.fennoria

import com.fennoria.android_main.presenter.BottomToolbarPresenter
import kotlinx.coroutines.flow.FlowCollector

internal class TabColorChangedCollector(
    private val fennoRia: FennoRia
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fennoRia.logger.dd { "タブカラー変更" }
        val pane = fennoRia
        // A new presenter is built for each event; none is kept between emissions.
        val toolbarPresenter = BottomToolbarPresenter(pane)
        val mainAccountServiceType = pane.accountProvider.mainAccountServiceType
        toolbarPresenter.setupToolbar(mainAccountServiceType)
    }
}
