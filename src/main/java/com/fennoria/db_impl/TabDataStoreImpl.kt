/*
 * Implements TabDataStore on the app's writable SQLite database. Every operation goes through
 * withDatabase, which opens the database with retry, runs the block inside Stats' access tracking,
 * and returns the caller's default (tab id -1, 0, false or an empty collection) when no database
 * can be opened. Calls scoped to a tab first resolve the account and tab key to a tab id through
 * AccountTabInfoUtil; when none is found they do nothing or return the default. Only
 * getTabIdOrCreate adds a tab. The unread mark is stored as text in account_tab_info and compared
 * numerically against each record's did.
 */
package com.fennoria.db_impl

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.fennoria.db_api.AccountTabInfo
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.TabRecordOrderType
import com.fennoria.db_api.TabRecordsLimitInfo
import com.fennoria.db_api.model.DataId
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Deck
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.RowType
import com.fennoria.domain.Stats
import com.fennoria.domain.TabId
import com.fennoria.domain.TabKey
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.time.Clock

/**
 * The tabs (account_tab_info) and their records (tab_record) in the main database, through MyDatabaseUtil and
 * AccountTabInfoUtil. A tab that doesn't exist has the tab id -1 and no records; a record's target_user_id
 * holds its inserted order.
 */
class TabDataStoreImpl(private val logger: MyLogger) : TabDataStore {

    /**
     * The default covers only a failed open. An exception thrown inside block is not caught here.
     */
    private fun <T> withDatabase(default: T, block: (SQLiteDatabase) -> T): T {
        val db = MyDatabaseUtil.getWritableDatabaseWithRetry(MyContext.context, logger) ?: return default
        return Stats.useDBAccessNoSuspend { block(db) }
    }

    override fun getAllAccountTabInfo(): Array<AccountTabInfo> = withDatabase(emptyArray()) { db ->
        val list = ArrayList<AccountTabInfo>()
        db.rawQuery("SELECT tabid, account_id, tab_key, unread_did, created_at, updated_at FROM account_tab_info", null)
            .use { c ->
                while (c.moveToNext()) {
                    // unread_did is stored as text, so a value that is not a number becomes -1
                    // here, the same as in getUnreadDataId.
                    list.add(AccountTabInfo(TabId(c.getLong(0)), AccountId(c.getString(1)), TabKey(c.getString(2)),
                        c.getString(3).toLongOrNull() ?: -1L, c.getLong(4), c.getLong(5)))
                }
            }
        list.toTypedArray()
    }

    override fun deleteStatusRecord(accountIdWIN: AccountIdWIN, tabKey: TabKey, dataIdToDelete: String, rowType: RowType) {
        withDatabase(Unit) { db ->
            AccountTabInfoUtil.getTabId(db, accountIdWIN, tabKey)?.let {
                MyDatabaseUtil.deleteTabRecord(db, it, rowType, dataIdToDelete)
            }
        }
    }

    override fun getTabId(accountIdWIN: AccountIdWIN, tabType: TabKey): TabId =
        withDatabase(TabId(-1)) { db -> AccountTabInfoUtil.getTabId(db, accountIdWIN, tabType) ?: TabId(-1) }

    /**
     * Unlike getTabId, this may insert an account_tab_info row. It still falls back to -1 when the
     * database can't be opened.
     */
    override fun getTabIdOrCreate(accountIdWIN: AccountIdWIN, tabKey: TabKey): TabId =
        withDatabase(TabId(-1)) { db -> AccountTabInfoUtil.getTabIdOrCreate(db, accountIdWIN, tabKey) }

    override fun hasTabRecord(accountIdWIN: AccountIdWIN, timelineType: TabKey, dataIdString: String, rowType: RowType): Boolean =
        withDatabase(false) { db ->
            AccountTabInfoUtil.getTabId(db, accountIdWIN, timelineType)
                ?.let { MyDatabaseUtil.hasTabRecord(db, it, rowType, dataIdString) } ?: false
        }

    override fun getTabRecordCount(accountIdWIN: AccountIdWIN, tabKey: TabKey): Int = withDatabase(0) { db ->
        AccountTabInfoUtil.getTabId(db, accountIdWIN, tabKey)?.let { MyDatabaseUtil.getTabRecordCount(db, it) } ?: 0
    }

    override fun getTabRecordCount(tabId: TabId): Int = withDatabase(0) { db -> MyDatabaseUtil.getTabRecordCount(db, tabId) }

    /**
     * Copies the result into a new HashMap so that the caller always receives a map it can change.
     */
    override fun deckToTabIdMap(accountIdWIN: AccountIdWIN, deck: Deck): MutableMap<PaneInfo, Long> =
        withDatabase(HashMap()) { db -> HashMap(MyDatabaseUtil.deckToTabIdMap(db, accountIdWIN, deck)) }

    /**
     * Only the keys of tabRecordCountMap, which are the tab ids to keep, are used. Each key gets
     * one '?' and is bound as a string. For example, keys {3, 7} give "tabid NOT IN (?,?)" with
     * arguments "3" and "7".
     */
    override fun deleteUnusedOldTabRecords(tabRecordCountMap: Map<Long, String>) {
        withDatabase(Unit) { db ->
            val usedTabIds = tabRecordCountMap.keys.map { it.toString() }.toTypedArray()
            val deleted = db.delete("tab_record", "tabid NOT IN (${usedTabIds.joinToString(",") { "?" }})", usedTabIds)
            logger.dd { "deleted[$deleted] records of tabs not in use" }
        }
    }

    override fun deleteAccount(accountId: AccountId) {
        withDatabase(Unit) { db ->
            val args = arrayOf(accountId.rawValue)
            // Records go first because the subquery finds their tabids through the
            // account_tab_info rows that the next statement removes.
            db.delete("tab_record", "tabid IN (SELECT tabid FROM account_tab_info WHERE account_id=?)", args)
            db.delete("account_tab_info", "account_id=?", args)
        }
    }

    /**
     * target_user_id holds the insertion order, so ascending order gives the oldest inserted
     * record first.
     */
    override fun getTabRecordListOrderByInsertedOrder(tabId: TabId, limitCount: Int): ArrayList<TabRecord> =
        selectTabRecords(tabId, "target_user_id", limitCount)

    override fun getTabRecordListOrderByDidDesc(tabId: TabId, limitCount: Int): ArrayList<TabRecord> =
        selectTabRecords(tabId, "did DESC", limitCount)

    /**
     * orderBy is spliced into the SQL text, so only the two fixed strings of the callers above
     * reach it. LIMIT receives its value as a bound string, which SQLite converts to a number.
     */
    private fun selectTabRecords(tabId: TabId, orderBy: String, limitCount: Int): ArrayList<TabRecord> =
        withDatabase(ArrayList()) { db ->
            val list = ArrayList<TabRecord>()
            db.rawQuery(
                "SELECT rid, row_type, did, record_data, updated_at FROM tab_record WHERE tabid=? ORDER BY $orderBy LIMIT ?",
                arrayOf(tabId.toString(), limitCount.toString())
            ).use { c ->
                while (c.moveToNext()) {
                    // Rows whose row_type RowType can't map are skipped, so the list can hold
                    // fewer than limitCount records even when the tab has more.
                    val rowType = RowType.fromInt(c.getInt(1)) ?: continue
                    list.add(TabRecord().apply {
                        rid = c.getLong(0)
                        this.rowType = rowType
                        did = DataId(c.getString(2))
                        data = c.getString(3)
                        updatedAt = c.getLong(4)
                    })
                }
            }
            list
        }

    /**
     * Deletes the records of the given record ids (rid) on the IO dispatcher.
     */
    override fun deleteTabRecordsAsync(scope: CoroutineScope, vararg tabIds: Long) {
        // Returns before any delete runs. Each delete opens the database on its own, and the work
        // ends if scope is cancelled.
        scope.launch(Dispatchers.IO) {
            tabIds.forEach { deleteTabRecord(it) }
        }
    }

    override fun deleteTabRecord(dataId: Long): Int = withDatabase(0) { db -> MyDatabaseUtil.deleteTabRecord(db, dataId) }

    /**
     * The records of the tab that are newer than its unread did; with onlyFirstPage at most one page.
     */
    override fun getUnreadCount(accountIdWIN: AccountIdWIN, timelineType: TabKey, onlyFirstPage: Boolean): Int {
        // These are three separate database accesses, so a write in between can change the result.
        // An unknown tab gives tab id -1, and getUnreadDataId then returns -1 for it.
        val tabId = getTabId(accountIdWIN, timelineType)
        val unreadDid = getUnreadDataId(tabId)
        // did is cast to INTEGER so the comparison is numeric. For example, "100" counts as newer
        // than an unread mark of "99", even though it sorts before "99" as text. With the mark at
        // -1, every record with a non-negative did counts.
        val count = withDatabase(0) { db ->
            SQLiteUtil.getIntVal(db, "SELECT count(rid) FROM tab_record WHERE tabid=? AND CAST(did AS INTEGER) > ?",
                arrayOf(tabId.toString(), unreadDid.toString()), 0)
        }
        // For example, with 350 unread records and onlyFirstPage set, the result is 200.
        return if (onlyFirstPage) count.coerceAtMost(FIRST_PAGE_SIZE) else count
    }

    override fun setAccountTabUnreadDataId(tabId: TabId, unreadDataId: Long): Boolean =
        setAccountTabUnreadDataIdAsString(tabId, unreadDataId.toString())

    override fun getUnreadDataId(tabId: TabId): Long = getUnreadDataIdAsString(tabId).toLongOrNull() ?: -1L

    override fun getUnreadDataIdAsString(tabId: TabId): String = withDatabase("-1") { db ->
        SQLiteUtil.getStringVal(db, "SELECT unread_did FROM account_tab_info WHERE tabid=?", arrayOf(tabId.toString()), "-1")
    }

    /**
     * Also stamps updated_at with the current time. The result is true only if a row with this
     * tabid existed and was changed, so an unknown tab gives false.
     */
    override fun setAccountTabUnreadDataIdAsString(tabId: TabId, unreadDataId: String): Boolean = withDatabase(false) { db ->
        val values = ContentValues()
        values.put("unread_did", unreadDataId)
        values.put("updated_at", Clock.System.now().toEpochMilliseconds())
        db.update("account_tab_info", values, "tabid=?", arrayOf(tabId.toString())) > 0
    }

    /**
     * The records of the tab beyond the limit: older than the did limit, or inserted after its record.
     */
    override fun getNotLoadedRecordCount(tabId: TabId, tabRecordsLimitInfo: TabRecordsLimitInfo): Int = withDatabase(0) { db ->
        if (tabRecordsLimitInfo.orderType == TabRecordOrderType.DID_DESC) {
            // In did-descending order, the records not yet loaded are those with a numeric did
            // below the limit.
            SQLiteUtil.getIntVal(db, "SELECT count(rid) FROM tab_record WHERE tabid=? AND CAST(did AS INTEGER) < ?",
                arrayOf(tabId.toString(), tabRecordsLimitInfo.didLimit), 0)
        } else {
            // In insertion order, the records not yet loaded are those inserted after the record
            // whose did is the limit. If that did is not in the tab, the subquery yields NULL, no
            // row matches, and the count is 0.
            SQLiteUtil.getIntVal(db, "SELECT count(rid) FROM tab_record WHERE tabid=? AND target_user_id > " +
                "(SELECT target_user_id FROM tab_record WHERE tabid=? AND did=?)",
                arrayOf(tabId.toString(), tabId.toString(), tabRecordsLimitInfo.didLimit), 0)
        }
    }

    /**
     * index is matched against did as text. The result is null when no row matches or when
     * record_data is NULL.
     */
    override fun getRecordData(tabId: TabId, index: Long): String? = withDatabase(null) { db ->
        db.rawQuery("SELECT record_data FROM tab_record WHERE tabid=? AND did=?", arrayOf(tabId.toString(), index.toString()))
            .use { c -> if (c.moveToFirst() && !c.isNull(0)) c.getString(0) else null }
    }

    private companion object {
        const val FIRST_PAGE_SIZE = 200
    }
}
