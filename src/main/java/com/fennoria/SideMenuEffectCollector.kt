/*
 * Turns side-menu effects from the view model into actions on the pane: Show opens the drawer
 * layout, Close closes its drawers, and LongClicked opens the tab configuration menu.
 */
package com.fennoria

import com.fennoria.android_main.presenter.ShowTabConfigMenuPresenter
import com.fennoria.ui_core.MainActivityViewModelImpl.SideMenuEffect
import kotlinx.coroutines.flow.FlowCollector

internal class SideMenuEffectCollector(private val pane: FennoRia) : FlowCollector<SideMenuEffect> {
    override suspend fun emit(value: SideMenuEffect) {
        when (value) {
            is SideMenuEffect.Show -> {
                // Show is the only branch that acts without logging first.
                pane.binding.drawerLayoutArea.drawerLayout.open()
            }
            is SideMenuEffect.Close -> {
                pane.logger.dd { closeDrawersMessage() }
                pane.binding.drawerLayoutArea.drawerLayout.closeDrawers()
            }
            is SideMenuEffect.LongClicked -> {
                pane.logger.dd { sideMenuLongPressMessage() }
                // The index carried by LongClicked is handed to a new presenter built on the pane,
                // which then shows the menu.
                ShowTabConfigMenuPresenter(pane, value.index).show()
            }
        }
    }

    companion object {
        fun closeDrawersMessage() = "closeDrawers"
        fun sideMenuLongPressMessage() = "サイドメニューの長押し"
    }
}
