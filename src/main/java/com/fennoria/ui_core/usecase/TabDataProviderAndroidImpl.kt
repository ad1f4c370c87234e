/*
 * Supplies drawer tab data from the Android main activity view model. The count and home state are
 * read directly. Each tab's info is assembled from the pane info at that index, its cached unread
 * count and its account details, then reshaped into the drawer's title model.
 */
package com.fennoria.ui_core.usecase

import com.fennoria.domain.TPColor
import com.fennoria.domain.model.NavigationDrawerTabTitle
import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.ui_core.TabInfo
import com.fennoria.ui_core.TabTitle
import com.fennoria.ui_core.getDefaultPageTitle2
import com.fennoria.ui_core.iconId2

class TabDataProviderAndroidImpl(
    private val mainActivityViewModel: MainActivityViewModelImpl
) : TabDataProvider {
    override fun isHome(): Boolean {
        return mainActivityViewModel.isHome
    }

    override fun getTabCount(): Int {
        return mainActivityViewModel.tabCount
    }

    /**
     * A pane without its own colour falls back to the side-menu default icon colour; the unread
     * count is the one that the title bar reads from unreadCountCache.
     */
    override suspend fun getTabInfo(index: Int): TabInfo {
        val paneInfo = mainActivityViewModel.paneInfo(index)
        // The unread count is null when the cache has no value yet or no entry for this pane. The
        // account instance name is passed as its raw string, or null when absent.
        val tabTitle = TabTitle(
            paneInfo.getDefaultPageTitle2(),
            mainActivityViewModel.unreadCountCache.value?.get(paneInfo),
            paneInfo.isMastodonVirtualAccount,
            paneInfo.tabAccountInstanceName?.rawValue,
            paneInfo.accountIdWIN,
        )
        val tabInfo = TabInfo(
            paneInfo.iconId2,
            convertTabTitleToNavigationDrawerTabTitle(tabTitle),
            paneInfo.getColorOrDefaultIconColor(TPColor.DEFAULT_TAB_ICON_COLOR_SIDE_MENU),
            paneInfo.useAutoUpdate
        )
        return tabInfo
    }

    /**
     * The null branch returns an empty title with no count and no extra text. Otherwise the
     * account instance name becomes the extra text, and the virtual-account flag and account id
     * are passed through unchanged.
     */
    private fun convertTabTitleToNavigationDrawerTabTitle(tabTitle: TabTitle?): NavigationDrawerTabTitle {
        if (tabTitle == null) {
            return NavigationDrawerTabTitle("", false, null, null, false, null)
        }
        // A count of 0 is never shown here.
        return NavigationDrawerTabTitle(
            title = tabTitle.title,
            showUnreadCountNumberIfCountIsZero = false,
            unreadCount = tabTitle.unreadCount,
            extraText = tabTitle.tabAccountInstanceName,
            isVirtualAccount = tabTitle.isMastodonVirtualAccount,
            accountIdWIN = tabTitle.accountIdWIN,
        )
    }
}
