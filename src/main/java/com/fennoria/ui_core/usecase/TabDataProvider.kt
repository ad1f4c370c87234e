/*
 * Source of the tab count, home state and per-index tab info shown in the drawer.
 */
package com.fennoria.ui_core.usecase

import com.fennoria.ui_core.TabInfo

interface TabDataProvider {
    fun isHome(): Boolean
    fun getTabCount(): Int
    suspend fun getTabInfo(index: Int): TabInfo
}
