/*
 * Looks up, and when missing creates, the account_tab_info row ID for one account and tab key.
 * getTabId runs one of two queries, depending on whether the account's instance is Twitter, and
 * maps -1 to null. getTabIdOrCreate calls getTabId first and inserts a row only when it finds
 * none.
 */
package com.fennoria.db_impl

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TabId
import com.fennoria.domain.TabKey
import kotlin.time.Clock

object AccountTabInfoUtil {
    fun getTabId(db: SQLiteDatabase, dba: AccountIdWIN, tabKey: TabKey): TabId? {
        // A Twitter account stores no instance name, so the lookup must use IS NULL. In SQL,
        // instance_name=? never matches a NULL column.
        val tabid =
            if (dba.instanceName.isTwitter()) {
                SQLiteUtil.getLongVal(
                    db,
                    "SELECT tabid FROM account_tab_info WHERE account_id=? AND instance_name IS NULL AND tab_key=?",
                    arrayOf(dba.accountId.toString(), tabKey.value),
                    -1,
                )
            } else {
                SQLiteUtil.getLongVal(
                    db,
                    "SELECT tabid FROM account_tab_info WHERE account_id=? AND instance_name=? AND tab_key=?",
                    arrayOf(dba.accountId.toString(), dba.instanceName.toString(), tabKey.value),
                    -1,
                )
            }
        // -1 is passed as the default value, so a result of -1 means no matching row was found.
        return if (tabid == -1L) null else TabId(tabid)
    }

    fun getTabIdOrCreate(db: SQLiteDatabase, dba: AccountIdWIN, tabKey: TabKey): TabId {
        val tabId = getTabId(db, dba, tabKey)
        if (tabId == null) {
            val values = ContentValues()
            values.put("account_id", dba.accountId.rawValue)
            values.put("tab_key", tabKey.value)
            // A new tab starts with unread_did set to -1, and both timestamps share the same
            // creation instant.
            values.put("unread_did", -1)
            val now = Clock.System.now().toEpochMilliseconds()
            values.put("created_at", now)
            values.put("updated_at", now)
            val instanceName: InstanceName = dba.instanceName
            // For Twitter the instance name is left out, so the new row fits the IS NULL branch of
            // getTabId.
            if (!instanceName.isTwitter()) {
                values.put("instance_name", instanceName.rawValue)
            }
            val tabid = db.insert("account_tab_info", null, values)
            return TabId(tabid)
        }
        return tabId
    }
}
