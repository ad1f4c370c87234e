/*
 * Declares persistence for per-account tabs. An account and a TabKey map to a TabId, and tab
 * records under it point at data ids of a RowType; the store also tracks each tab's unread data id
 * and can delete records, unused old records or a whole account. Most queries take a TabId, so
 * callers first resolve one with getTabId or getTabIdOrCreate.
 */
package com.fennoria.db_api

import kotlinx.coroutines.CoroutineScope
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Deck
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.RowType
import com.fennoria.domain.TabId
import com.fennoria.domain.TabKey

interface TabDataStore {
    fun getAllAccountTabInfo(): Array<AccountTabInfo>
    fun deleteStatusRecord(
        accountIdWIN: AccountIdWIN,
        tabKey: TabKey,
        dataIdToDelete: String,
        rowType: RowType)

    fun getTabId(accountIdWIN: AccountIdWIN, tabType: TabKey): TabId
    fun getTabIdOrCreate(accountIdWIN: AccountIdWIN, tabKey: TabKey): TabId
    /**
     * Status ids arrive as Long but are checked as strings under RowType.STATUS, so this default
     * converts the id, fixes the row type and forwards to the general overload.
     */
    fun hasTabRecord(accountIdWIN: AccountIdWIN, timelineType: TabKey, statusId: Long): Boolean {
        return hasTabRecord(accountIdWIN, timelineType, statusId.toString(), RowType.STATUS)
    }

    fun hasTabRecord(accountIdWIN: AccountIdWIN, timelineType: TabKey, dataIdString: String, rowType: RowType): Boolean
    fun getTabRecordCount(accountIdWIN: AccountIdWIN, tabKey: TabKey): Int
    fun deckToTabIdMap(accountIdWIN: AccountIdWIN, deck: Deck): MutableMap<PaneInfo, Long>
    fun deleteUnusedOldTabRecords(tabRecordCountMap: Map<Long, String>)
    fun deleteAccount(accountId: AccountId)
    fun getTabRecordListOrderByInsertedOrder(tabId: TabId, limitCount: Int): ArrayList<TabRecord>
    fun getTabRecordListOrderByDidDesc(tabId: TabId, limitCount: Int): ArrayList<TabRecord>
    fun deleteTabRecordsAsync(scope: CoroutineScope, vararg tabIds: Long)
    fun deleteTabRecord(dataId: Long): Int
    fun getUnreadCount(
        accountIdWIN: AccountIdWIN,
        timelineType: TabKey,
        onlyFirstPage: Boolean
    ): Int

    fun setAccountTabUnreadDataId(tabId: TabId, unreadDataId: Long): Boolean
    fun getUnreadDataId(tabId: TabId): Long
    fun getNotLoadedRecordCount(tabId: TabId, tabRecordsLimitInfo: TabRecordsLimitInfo): Int
    fun getTabRecordCount(tabId: TabId): Int
    fun getRecordData(tabId: TabId, index: Long): String?
    fun getUnreadDataIdAsString(tabId: TabId): String
    fun setAccountTabUnreadDataIdAsString(tabId: TabId, unreadDataId: String): Boolean
}
