/*
 * Builds and refreshes the navigation drawer's tab items from a TabDataProvider. generateTabList
 * creates one item per tab, keyed by its index, and updateTabList later swaps in fresh titles
 * while keeping every other field.
 */
package com.fennoria.ui_core.usecase

import com.fennoria.domain.model.NavigationDrawerTabItem

class NavigationDrawerUseCase(
    private val tabDataProvider: TabDataProvider,
) {
    suspend fun generateTabList(): MutableList<NavigationDrawerTabItem> {
        val list = mutableListOf<NavigationDrawerTabItem>()
        for (index in 0 until tabDataProvider.getTabCount()) {
            val source = tabDataProvider.getTabInfo(index)
            list += NavigationDrawerTabItem(
                index,
                source.tabIcon,
                source.tabTitle,
                source.color,
                source.useAutoUpdate
            )
        }
        return list
    }

    fun shouldShowPageConfigButton(): Boolean {
        return tabDataProvider.isHome()
    }

    /**
     * Position -1 refreshes every tab, and any other value refreshes only that index. Tabs beyond
     * the given list's size are skipped, and the input list is left untouched because a modified
     * copy is returned.
     */
    suspend fun updateTabList(
        list: List<NavigationDrawerTabItem>,
        position: Int
    ): MutableList<NavigationDrawerTabItem> {
        val newList = list.toMutableList()
        for (index in 0 until tabDataProvider.getTabCount()) {
            if (index == position || position == -1) {
                val source = tabDataProvider.getTabInfo(index)
                if (index < newList.size) {
                    newList[index] = newList[index].copy(
                        tabTitle = source.tabTitle
                    )
                }
            }
        }
        return newList
    }
}
