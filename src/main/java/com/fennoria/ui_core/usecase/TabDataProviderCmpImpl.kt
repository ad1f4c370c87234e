/*
 * Supplies drawer tab data from the shared main view model and always reports home. For an index
 * past the deck's end it still returns a tab titled "タブ" plus the index, with the home icon, the
 * default side-menu colour and auto update off.
 */
package com.fennoria.ui_core.usecase

import com.fennoria.core.api.MainViewModel
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.model.NavigationDrawerTabTitle
import com.fennoria.ui_core.TabInfo
import com.fennoria.ui_core.getDefaultPageTitle2
import com.fennoria.ui_core.iconId2

import kotlin.time.Clock

class TabDataProviderCmpImpl(
    private val mainViewModel: MainViewModel,
) : TabDataProvider {
    override fun isHome(): Boolean {
        return true
    }

    override fun getTabCount(): Int {
        return mainViewModel.tabCount
    }

    override suspend fun getTabInfo(index: Int): TabInfo {
        val deck = mainViewModel.deckValue
        // An index at or past deck.size, such as 3 for a three-pane deck, yields null and the
        // fallback values below.
        val paneInfo = if (index<deck.size) deck[index] else null
        val title = paneInfo?.getDefaultPageTitle2() ?: "タブ$index"
        // The unread count is fixed at 0, which is never shown because the zero-count flag is
        // false. The timestamp is taken fresh on every call.
        val tabTitle = NavigationDrawerTabTitle(
            title = title,
            showUnreadCountNumberIfCountIsZero = false,
            unreadCount = 0,
            extraText = null,
            accountIdWIN = paneInfo?.accountIdWIN,
            entityUpdatedAt = Clock.System.now(),
        )
        return TabInfo(
            paneInfo?.iconId2 ?: TPIcons2.Home,
            tabTitle,
            paneInfo?.getColorOrDefaultIconColor(TPColor.DEFAULT_TAB_ICON_COLOR_SIDE_MENU) ?: TPColor.DEFAULT_TAB_ICON_COLOR_SIDE_MENU,
            paneInfo?.useAutoUpdate ?: false
        )
    }
}
