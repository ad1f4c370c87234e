/*
 * Looks up a pane's tab id in TabDataStore from the pane's tab key and its account id after
 * orMainAccountIdWIN with the given main id.
 */
package com.fennoria.core

import com.fennoria.db_api.TabDataStore
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabId
import com.fennoria.shared_core.util.orMainAccountIdWIN

fun PaneInfo.getTabId(mainAccountIdWIN: AccountIdWIN, tabDataStore: TabDataStore): TabId? {
    val currentAccountIdWIN = this.accountIdWIN.orMainAccountIdWIN(mainAccountIdWIN)
    // A pane with no tab key gives null without calling the store.
    val currentTabKey = tabKey ?: return null
    return tabDataStore.getTabId(currentAccountIdWIN, currentTabKey)
}

/**
 * Works like getTabId but asks the store for getTabIdOrCreate.
 */
fun PaneInfo.getTabIdOrCreate(mainAccountIdWIN: AccountIdWIN, tabDataStore: TabDataStore): TabId? {
    val currentAccountIdWIN = this.accountIdWIN.orMainAccountIdWIN(mainAccountIdWIN)
    val currentTabKey = tabKey ?: return null
    return tabDataStore.getTabIdOrCreate(currentAccountIdWIN, currentTabKey)
}
