/*
 * Reads and writes direct-message rows in the tab_record table. It can fetch one conversation's
 * rows, a per-partner summary of conversations, and the subset of user ids the raw store does not
 * know, and it can insert new DM rows. Reads open the readable database from
 * MyDatabaseUtil.DatabaseHelper and run inside Stats.useDBAccessNoSuspend. Inserts go through
 * MyDatabaseUtil.transactionWithDBAccessCount and skip rows the tab already holds.
 */
package com.fennoria.db_impl

import android.content.Context

import com.fennoria.db_api.MessageDataStore
import com.fennoria.db_api.model.MessageThreadTabRecord
import com.fennoria.db_api.model.TabRecord
import com.fennoria.db_util.SQLiteRawDataStore
import com.fennoria.domain.AccountId
import com.fennoria.domain.RowType
import com.fennoria.domain.Stats
import com.fennoria.domain.TabId
import com.fennoria.shared_core.util.getOtherPersonUserId

import jp.quasatro.util.MyLogger

import twitter4j.DirectMessage

class MessageDataStoreImpl(private val context: Context, private val logger: MyLogger): MessageDataStore {
    /**
     * Built on first use; getNonExistDMUserIds is its only user here.
     */
    private val sqliteRawDataStore: SQLiteRawDataStore by lazy {
        SQLiteRawDataStore(logger)
    }

    /**
     * Returns the tab's rows whose target_user_id equals userId, ordered by did ascending when
     * showFromBottom is true and descending otherwise, each mapped to a TabRecord.
     */
    override fun getMessageThread(tabId: TabId, userId: Long, showFromBottom: Boolean): List<TabRecord> {
        logger.dd("tabid[$tabId], userId[$userId], showFromBottom[$showFromBottom]")
        val db = MyDatabaseUtil.DatabaseHelper.getInstance(context, logger).readableDatabase
        val records = ArrayList<TabRecord>()
        Stats.useDBAccessNoSuspend {
            val sb = StringBuilder().apply {
                append("SELECT rid, row_type, did, updated_at FROM tab_record")
                append(" WHERE tabid =? AND target_user_id=?")
                append(" ORDER BY did ")
                append(if (showFromBottom) "ASC" else "DESC")
            }
            val cursor = db.rawQuery(sb.toString(), arrayOf(tabId.toString(), userId.toString()))
            // The loop is bounded by count rather than by moveToNext's result, so an empty result
            // reads no column.
            cursor.moveToFirst()
            val count = cursor.count
            logger.dd("[$tabId] count=$count")
            records.ensureCapacity(count)
            for (i in 0 until count) {
                val tabRecord = TabRecord().apply {
                    rid = cursor.getLong(0)
                    rowType = RowType.fromInt(cursor.getInt(1))
                    did = cursor.getLong(2)
                    updatedAt = cursor.getLong(3)
                }
                records.add(tabRecord)
                cursor.moveToNext()
            }
            cursor.close()
        }
        return records
    }

    /**
     * Builds one summary per conversation partner. DM_EVENT rows of the tab are grouped by
     * target_user_id, giving the largest did and the number of distinct dids; e.g. dids 5, 9, 9
     * give did 9 and count 2.
     */
    override fun getMessageThreadList(tabId: TabId): List<MessageThreadTabRecord> {
        logger.dd("start")
        val db = MyDatabaseUtil.DatabaseHelper.getInstance(context, logger).readableDatabase
        val records = ArrayList<MessageThreadTabRecord>()
        Stats.useDBAccessNoSuspend {
            val startTime = System.currentTimeMillis()
            val cursor = db.rawQuery(
                "SELECT target_user_id, max(did), count(DISTINCT did) FROM tab_record WHERE tabid=? AND row_type=? GROUP BY target_user_id ORDER BY did DESC",
                arrayOf(tabId.toString(), RowType.DM_EVENT.rawValue.toString())
            )
            cursor.moveToFirst()

            val count = cursor.count
            logger.dd("[$tabId] count=$count")
            records.ensureCapacity(count)
            for (i in 0 until count) {
                val tabRecord = MessageThreadTabRecord().apply {
                    dmUserId = cursor.getLong(0)
                    did = cursor.getLong(1)
                    // The explicit this is needed because the local count declared above would
                    // otherwise shadow the record's property inside apply.
                    this.count = cursor.getInt(2)
                }
                records.add(tabRecord)
                cursor.moveToNext()
            }
            cursor.close()
            logger.ddWithElapsedTime("loaded " + count + "records, elapsed[{elapsed}ms]", startTime)
        }
        return records
    }

    /**
     * Set difference of userIdSet minus the ids the raw store reports; e.g. input {1, 2, 3} with
     * {2} existing gives {1, 3}. In the fallback the caller gets the input set object itself.
     */
    override fun getNonExistDMUserIds(userIdSet: Set<Long>): Set<Long> {
        val existUserIdSet = sqliteRawDataStore.getExistDMUserIds(context, userIdSet) ?: return userIdSet // sqliteが使えなければ全件マッチなしとして返す

        val nonExistUserIdSet = HashSet<Long>()
        userIdSet.forEach {
            if (!existUserIdSet.contains(it)) {
                nonExistUserIdSet.add(it)
            }
        }
        return nonExistUserIdSet
    }

    /**
     * Adds a DM_EVENT row for each message whose id is not yet in the tab, linked to the other
     * party's user id from getOtherPersonUserId. Returns the number added, or 0 when the
     * transaction helper yields null.
     */
    override fun saveDMTabRecords(tabId: TabId, result: List<DirectMessage>, accountId: AccountId): Int {
        return MyDatabaseUtil.transactionWithDBAccessCount(context, logger) { db ->
            var saveCount = 0
            result.forEach { dm ->
                if (!MyDatabaseUtil.hasTabRecord(db, tabId, RowType.DM_EVENT, dm.id)) {
                    MyDatabaseUtil.addTabRecord(
                        db,
                        tabId,
                        RowType.DM_EVENT,
                        dm.id,
                        getOtherPersonUserId(dm, accountId),
                        null,
                    )
                    saveCount++
                }
            }
            // The lambda's last expression becomes the transaction's result.
            saveCount
        } ?: 0
    }
}
