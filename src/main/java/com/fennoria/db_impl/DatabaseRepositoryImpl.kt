/*
 * Keeps a tab's tab_record rows and the shared raw_data rows they point to in step, through
 * SQLDelight queries on the main database. Trimming a tab works in three steps: it reads, per row
 * type, which records the delete will hit and their usage counts, then deletes the tab rows, then
 * removes the raw_data keys counted exactly once. Replacing a tab's contents compares the stored
 * dids with the new list and rewrites all of the tab's rows in one transaction. It then checks the
 * dropped dids in batches of 20 and deletes from raw_data those whose usage count the query
 * reports as zero. ListData items become rows either directly or through an injected
 * ServiceFunctionProvider.
 */
package com.fennoria.db_impl

import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.db.sqldelight.FennoRiaDatabase
import com.fennoria.db_api.DatabaseRepository
import com.fennoria.db_api.TabRecordOrderType
import com.fennoria.db_api.TabRecordToSave
import com.fennoria.db_api.TabRecordsLimitInfo
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.MkyListDataUtil
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.RowType
import com.fennoria.domain.Stats
import com.fennoria.domain.TabId
import com.fennoria.domain.TabKey
import jp.quasatro.util.MyLogger
import jp.quasatro.util.SplitTimeLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

@Suppress("EXPERIMENTAL_API_USAGE")
@OptIn(ExperimentalTime::class)
internal class DatabaseRepositoryImpl(
    override val logger: MyLogger
): DatabaseRepository, KoinComponent {

    /**
     * Resolved on first use, so DatabaseProvider.mainDatabase must be ready before any query
     * method here runs.
     */
    private val database: FennoRiaDatabase by lazy { DatabaseProvider.mainDatabase }

    /**
     * Used by deleteOldTabRecords; the replace path builds its own instance instead.
     */
    private val rawDataRepository: RawDataRepositoryImpl by lazy { RawDataRepositoryImpl(logger) }

    /**
     * A null limitInfo removes all of the tab's rows; otherwise a limited query chosen by
     * orderType and didLimit is used. Any exception is logged and swallowed, so a failure after
     * the tab rows are deleted leaves their raw_data in place.
     */
    override suspend fun deleteOldTabRecords(tabId: TabId, limitInfo: TabRecordsLimitInfo?, newMessageInvoker: (msg: String) -> Unit) {
        Stats.useDBAccess {
            logger.dd { "start: tabId=$tabId, limitInfo=$limitInfo" }
            // 処理時間計測用
            val st = Clock.System.now().toEpochMilliseconds()
            try {
                // 処理開始
                newMessageInvoker("Searching for records to be deleted...(1)")

                // 削除する tab_record のレコードを rowType 毎に記録
                // ユニークな RowType を抽出
                val rowTypes = gatherRowTypesOfTabRecordsSQLDelight(tabId)

                /**
                 * 削除されるかもしれない raw_data の did を rowType ごとに集める
                 */
                val targetRecordsMap = mutableMapOf<RowType, MutableList<String>>()

                newMessageInvoker("Searching for records to be deleted...(2)")
                // Targets are gathered before the tab rows are deleted because the usage counts
                // are read from tab_record, and the delete removes those rows.
                for (rowType in rowTypes) {
                    // rowTypeに該当する削除対象レコードを収集
                    val deleteTargetRecords = gatherDeleteTargetRecordsSQLDelight(tabId, rowType, limitInfo)
                    // Elapsed time is measured from st, the start of the whole call, not from each
                    // row type.
                    logger.ddWithElapsedTime({" rowType=${rowType.name} (${rowType.rawValue}), size=${deleteTargetRecords.size} [{elapsed}ms]"}, st)
                    // それぞれの raw_data レコードも削除される
                    // tab_records のdidが raw_data の key と同じとは限らないため
                    deleteTargetRecords.forEach { rec ->
                        val did = rec.did // default
                        val rawData = rec.recordData
                        val usageCount = rec.count // 利用数
                        logger.dd { "  did=$did, count=$usageCount, recordData=$rawData" }
                        // The raw_data key is taken from record_data when it holds one, since
                        // tab_record's did can differ from it; when this yields null the
                        // tab_record did is used as the key.
                        val ridFromRawData = MkyListDataUtil.getMisskeyRealDidFromRecordData(rawData)?.did
                        val recordForRaw = ridFromRawData ?: did // misskey以外の場合は rid==did

                        // 利用数チェック
                        if (usageCount == 1L) {
                            // Only a usage count of exactly 1 queues the key, e.g. count 1 ->
                            // raw_data deleted, count 3 -> raw_data kept.
                            targetRecordsMap.getOrPut(rowType, { mutableListOf() }).add(recordForRaw)
                        }
                    }
                }
                targetRecordsMap.forEach { (rowType, dids) ->
                    logger.dd { " delete target: rowType=${rowType.name}, size=${dids.size}" }
                }

                //*** tab_records の削除 ***
                if (limitInfo == null) {
                    newMessageInvoker("Deleting tab records...(all)")
                } else {
                    newMessageInvoker("Deleting tab records...(limited)")
                }
                // Must run after all gather queries and with the same limitInfo, so the rows
                // removed match those whose raw_data keys were collected.
                val count = deleteTabRecordsSQLDelight(tabId, limitInfo)
                logger.ddWithElapsedTime({" tab_record deleted ($count) [{elapsed}ms]"}, st)

                //*** raw_data の削除 ***
                newMessageInvoker("Deleting raw_data records...")
                // 全てのRowType+recordId対象
                deleteRawDataRecordsKMP(targetRecordsMap)
                logger.ddWithElapsedTime({" raw_data deleted [{elapsed}ms]"}, st)
            } catch (e: Exception) {
                logger.e(e)
            }
        }
    }

    /**
     * Flattens the map into (rowType, did) pairs, e.g. {STATUS: [a, b]} -> [(STATUS, a), (STATUS,
     * b)], and deletes them in a single repository call.
     */
    private suspend fun deleteRawDataRecordsKMP(recordsMap: Map<RowType, List<String>>) {
        val targets = mutableListOf<Pair<RowType, String>>()
        recordsMap.forEach { (rowType, dids) ->
            dids.forEach {
                targets.add(Pair(rowType, it))
            }
        }
        rawDataRepository.deleteRecords(targets)
    }

    /**
     * Mirrors the branching of gatherDeleteTargetRecordsSQLDelight and returns the row count
     * reported by the delete query. The target-user branch binds tabId twice and passes didLimit
     * without conversion to Long.
     */
    private fun deleteTabRecordsSQLDelight(tabId: TabId, limitInfo: TabRecordsLimitInfo?): Long {
        val count: Long
        if (limitInfo == null) {
            count = database.tabRecordQueries.deleteByTabId(tabId.value).value
        } else {
            if (limitInfo.orderType == TabRecordOrderType.DID_DESC) {
                count = database.tabRecordQueries.deleteByTabIdAndDidLimit(tabId.value, limitInfo.didLimit.toLong()).value
            } else {
                count = database.tabRecordQueries.deleteByTabIdAndTargetUserIdLimit(tabId.value, tabId.value, limitInfo.didLimit).value
            }
        }
        return count
    }

    /**
     * rowTypeに該当する削除対象レコードを収集
     */
    private fun gatherDeleteTargetRecordsSQLDelight(
        tabId: TabId,
        rowType: RowType,
        limitInfo: TabRecordsLimitInfo?
    ): List<DeleteTargetRecord> {
        // Each branch must use the same selection as deleteTabRecordsSQLDelight; otherwise
        // raw_data keys would be collected for rows that stay, or missed for rows that are
        // deleted.
        if (limitInfo == null) {
            return database.tabRecordQueries.selectDeleteTargetRecordsAll(tabId.value, rowType.rawValue)
                .executeAsList()
                .map { DeleteTargetRecord(it.did, it.record_data, it.cnt) }
        } else {
            if (limitInfo.orderType == TabRecordOrderType.DID_DESC) {
                return database.tabRecordQueries.selectDeleteTargetRecordsDidDesc(
                    tab_id = tabId.value,
                    row_type = rowType.rawValue,
                    did_limit = limitInfo.didLimit.toLong()
                )
                    .executeAsList()
                    .map { DeleteTargetRecord(it.did, it.record_data, it.cnt) }
            } else {
                return database.tabRecordQueries.selectDeleteTargetRecordsTargetUserId(
                    tab_id = tabId.value,
                    row_type = rowType.rawValue,
                    tab_id2 = tabId.value,
                    did_limit = limitInfo.didLimit
                )
                    .executeAsList()
                    .map { DeleteTargetRecord(it.did, it.record_data, it.cnt) }
            }
        }
    }

    /**
     * Stored integers that RowType.fromInt does not map are dropped, so raw_data for those rows is
     * never queued by deleteOldTabRecords.
     */
    private fun gatherRowTypesOfTabRecordsSQLDelight(tabId: TabId): Set<RowType> {
        return database.tabRecordQueries.selectRowTypesByTabId(tabId.value)
            .executeAsList()
            .mapNotNull { RowType.fromInt(it.toInt()) }
            .toSet()
    }

    /**
     * Returns the dids of this row type whose count is zero or missing from the result, in input
     * order. Example: dids [a, b, c] with counts a=2, b=0 and no row for c gives used {a} and the
     * result [b, c]. An empty list returns without a query.
     */
    private fun getUnusedRecordsInSQLDelight(
        rowType: RowType,
        dids: List<String>
    ): List<String> {
        if (dids.isEmpty()) return emptyList()
        val recordRowCounts = database.tabRecordQueries.selectUsageCountByRowTypeAndDidList(
            row_type = rowType.rawValue,
            did_list = dids
        ).executeAsList()
        return recordRowCounts
            .filter { it.COUNT > 0 } // 利用数は1以上のもの
            .map { it.did }
            .toSet()
            .let { dids.filter { did -> !it.contains(did) } } // 未使用レコードのdid一覧
    }

    /**
     * Groups the pairs by row type so that each type costs one count query, e.g.
     * [(S,a),(M,b),(S,c)] -> S:[a,c], M:[b]. On an exception it logs and returns the pairs found
     * so far, so later groups are treated as still used and kept.
     */
    private fun getUnusedRecordsSQLDelight(
        targetDids: List<Pair<RowType, String>>
    ): List<Pair<RowType, String>> {
        val unusedRecords = mutableListOf<Pair<RowType, String>>()
        try {
            val groupByRowTypeMap = targetDids.groupBy { it.first }
            val groupByRowTypeMapDids = groupByRowTypeMap.mapValues { rowTypeDidPair ->
                rowTypeDidPair.value.map { it.second }
            }

            groupByRowTypeMapDids.forEach { (rowType, dids) ->
                val unusedDids = getUnusedRecordsInSQLDelight(rowType, dids)
                val unusedRecordsInGroup = unusedDids.map { rowType to it }
                unusedRecords.addAll(unusedRecordsInGroup)
            }
        } catch (e: Exception) {
            logger.ee("getUnusedRecordsSQLDelightでエラーが発生しました", e)
        }
        return unusedRecords
    }

    /**
     * Maps one ListData to the row to store. Status-like types use didForTableKey with no record
     * data, and pager, Misskey and search-query types are built by serviceFunctionProvider. The
     * remaining types are logged and yield null, so they are not saved. The when is exhaustive, so
     * a new ListData.Type fails to compile until it is placed here.
     */
    private fun listDataToTabRecordToSave(
        listData: ListData,
        tabId: TabId,
        order: Long
    ): TabRecordToSave? {
        val did = listData.didForTableKey
        when (listData.type) {
            ListData.Type.TW_STATUS -> return TabRecordToSave(tabId, RowType.STATUS, did, null, order)
            ListData.Type.BS_STATUS -> return TabRecordToSave(tabId, RowType.BS_STATUS, did, null, order)
            ListData.Type.TW_TWEET -> return TabRecordToSave(tabId, RowType.TW2_TWEET, did, null, order)
            ListData.Type.MST_STATUS -> return TabRecordToSave(tabId, RowType.MST_STATUS, did, null, order)
            ListData.Type.BS_NOTIFICATION -> return TabRecordToSave(tabId, RowType.BS_NOTIFICATION, did, null, order)

            ListData.Type.MKY_NOTE,
            ListData.Type.MKY_FAVORITE,
            ListData.Type.MKY_USER_REACTION,
            ListData.Type.MKY_PAGER,
            ListData.Type.MKY_NOTIFICATION,
            ListData.Type.MST_PAGER,
            -> return serviceFunctionProvider.convertListDataToRecordData(listData, tabId, order)
            ListData.Type.MST_NOTIFICATION -> return TabRecordToSave(tabId, RowType.MST_NOTIFICATION, did, null, order)
            ListData.Type.MST_CONVERSATION -> return TabRecordToSave(tabId, RowType.MST_CONVERSATION, did, null, order)
            ListData.Type.TW_PAGER,
            ListData.Type.TW_TOKEN_PAGER,
            ListData.Type.TW_MODERN_PAGER,
            ListData.Type.TW_SEARCH_NEXT_QUERY,
            -> return serviceFunctionProvider.convertListDataToRecordData(listData, tabId, order)
            ListData.Type.BS_PAGER -> return serviceFunctionProvider.convertListDataToRecordData(listData, tabId, order)

            ListData.Type.TAI_PAGER,
            ListData.Type.TAI_NOTIFICATION,
            ListData.Type.TAI_STATUS,
            ListData.Type.TAI_NEWS,
            ListData.Type.TAI_USER,
            ListData.Type.BS_FEED,
            ListData.Type.BS_USER,
            ListData.Type.ONE_STATUS_LOADER,
            ListData.Type.TW_CURSOR,
            ListData.Type.TW_PAGE,
            ListData.Type.TW_USER,
            ListData.Type.TW_RT_USER,
            ListData.Type.DUMMY_SPACER,
            ListData.Type.SEARCH_AROUND_TWEETS_PAGER,
            ListData.Type.FUNCTION_BUTTON,
            ListData.Type.SIMPLE_LABEL,
            ListData.Type.MST_ANNOUNCEMENT,
            ListData.Type.MST_HASHTAG,
            ListData.Type.MST_USER,
            ListData.Type.MKY_USER,
            ListData.Type.MKY_ANNOUNCEMENT,
            -> {
                logger.ee("unexpected listData type: ${listData.type}")
                return null
            }
        }
    }

    /**
     * Replaces the tab's rows, then deletes from raw_data the pairs found unused; a non-simple
     * update waits 20 ms before that deletion.
     */
    private suspend fun replaceTabRecordsAndDeleteUnusedRecordsSQLDelight(
        accountId: AccountIdWIN,
        tabKey: TabKey,
        listDataList: List<ListData>,
        isSimpleUpdateListDataList: Boolean
    ) {
        // A fresh repository for each call, shadowing the class field.
        val rawDataRepository = RawDataRepositoryImpl(logger)

        val startMillis = Clock.System.now().toEpochMilliseconds()

        // 新しい tab_record 情報を登録する
        val unused = replaceTabRecordsAndGetUnusedRecordsSQLDelight(accountId, tabKey, listDataList)

        logger.ddWithElapsedTime({
            "tab_records saved[${listDataList.size}records] " +
                    "[${tabKey}] " +
                    "elapsed[{elapsed}ms]"
        }, startMillis)

        if (unused.isNotEmpty()) {
            // RawData のデータを消す

            // 通常の更新でなければ削除前に少し待機する
            if (!isSimpleUpdateListDataList) {
                delay(20)
            }
            val s = Clock.System.now().toEpochMilliseconds()
            rawDataRepository.deleteRecords(unused)

            logger.ddWithElapsedTime({
                "deleted unused records[${unused.size}records] " +
                        "[${tabKey}] " +
                        "elapsed[{elapsed}ms]"
            }, s)
        } else {
            logger.dd { "no unused records [${tabKey}]" }
        }
    }

    /**
     * Returns the (rowType, did) pairs that were in the tab before but are absent from
     * listDataList and whose usage count is zero after the new rows are committed.
     */
    private suspend fun replaceTabRecordsAndGetUnusedRecordsSQLDelight(
        accountId: AccountIdWIN,
        tabKey: TabKey,
        listDataList: List<ListData>
    ): List<Pair<RowType, String>> {
        val s = SplitTimeLogger(TkConfig.getDebugMode())
        val unusedRecords = mutableListOf<Pair<RowType, String>>()

        // 内部で使うもの定義
        val dataStore = TabDataStoreImpl(logger)

        val tabId = dataStore.getTabIdOrCreate(accountId, tabKey)

        // 現在登録されている tab_records を洗い出し
        val alreadyExistingRecords = mutableListOf<Pair<RowType, String>>()
        s.add("既存のレコード取得開始")
        // Using Int.MAX_VALUE as the limit reads every row of the tab; rows whose row type does
        // not map are skipped below.
        val records = database.tabRecordQueries.selectTabRecordsByDidDesc(tab_id = tabId.value, limit = Int.MAX_VALUE.toLong()).executeAsList()
        records.forEach {
            val rowType = RowType.fromInt(it.row_type.toInt()) ?: return@forEach
            val did = it.did
            alreadyExistingRecords.add(Pair(rowType, did))
        }
        s.add("既存のレコード取得完了: 既存レコード[${alreadyExistingRecords.size}], 新レコード[${listDataList.size}]")

        // 他のコルーチンに実行を譲る
        yield()

        // 新しい tab_records にない項目を探す
        s.add("削除されるレコードの判定開始")
        val targetDids = mutableListOf<Pair<RowType, String>>()
        // Membership is by did alone, so an existing row whose did reappears in the new list is
        // never a target, even under a different row type.
        val newTabItemsSet = listDataList.map { it.didForTableKey }.toSet()
        alreadyExistingRecords.forEach {
            val rowType = it.first
            val did = it.second
            if (!newTabItemsSet.contains(did)) {
                targetDids.add(Pair(rowType, did))
                logger.dd { "削除対象: tabid[${tabId}], rowType[${rowType}], did[${did}]" }
            }
        }
        s.add("削除されるレコードの判定完了: 削除対象[${targetDids.size}]")

        // 他のコルーチンに実行を譲る
        yield()

        // tab_record の更新
        database.transaction {
            // Delete-all and re-insert share one transaction, so an insert failure, rethrown
            // below, rolls the tab back to its previous rows.
            s.add("レコード削除開始")

            // tab_record の既存レコードを削除（この後再登録を行う）
            // - tab_id が一致するレコードを削除
            database.tabRecordQueries.deleteByTabId(tabId.value)
            s.add("レコード削除完了")

            s.add("レコード追加開始")

            // 新しい tab_records を登録（可能な限り絞り込んでおく）
            // - listDataListの各レコードのdidForTableKeyのユニークなセットを取得
            // - 対応するレコード１つ（先頭のレコードで十分）
            val dedupList = listDataList
                .groupBy { it.didForTableKey }
                .map { (_, value) -> value.first() } // dedup


            val tabRecordsToSave = mutableListOf<TabRecordToSave>()
            // order counts positions in the deduplicated list and advances even when conversion
            // returns null, so skipped items leave gaps, e.g. items A, (null), C get orders 0 and
            // 2.
            var order: Long = 0
            dedupList.forEach {
                val toSave = listDataToTabRecordToSave(it, tabId, order++)
                toSave?.let { tartTabRecordsToSave -> tabRecordsToSave.add(tartTabRecordsToSave) }
            }

            tabRecordsToSave.forEach { tabRecord ->
                try {
                    // Created and updated times are read from the clock separately, so they can
                    // differ by a millisecond.
                    database.tabRecordQueries.insertTabRecord(
                        tabRecord.tabId.value,
                        tabRecord.rowType.rawValue,
                        tabRecord.did,
                        tabRecord.recordData,
                        Clock.System.now().toEpochMilliseconds(),
                        Clock.System.now().toEpochMilliseconds(),
                        tabRecord.targetUserId
                    )
                } catch (e: Exception) {
                    logger.ee("レコード追加中にエラーが発生しました", e)

                    // Rethrowing aborts the transaction and propagates out of the replace call,
                    // with tabId, rowType and did in the message.
                    throw IllegalStateException(
                        "insert中にエラー発生(tabId=${tabRecord.tabId.value}" +
                                ",rowType=${tabRecord.rowType}" +
                                ",did=${tabRecord.did}" +
                                ")", e
                    )
                }
            }

            s.add("レコード追加完了: inserted[${tabRecordsToSave.size}]")
        }

        // ↓↓以下、unusedを調査する↓↓RawDataから消せるレコードを探す
        // raw_data から該当レコードを削除するにあたって利用回数を調べる
        s.add("削除レコードの未使用チェック開始")
        // Runs after the commit, so the usage counts include the newly inserted rows. Targets are
        // checked 20 at a time with a 20 ms pause before each batch, e.g. 45 targets -> [0,20),
        // [20,40), [40,45): three batches and 60 ms of delay.
        for (i in 0 until targetDids.size step 20) {
            delay(20)
            val end = (i+20).coerceAtMost(targetDids.size)
            val subList = targetDids.subList(i, end)
            s.add("未使用チェック: start[$i], count[${subList.size}], all[${targetDids.size}]")
            unusedRecords.addAll(getUnusedRecordsSQLDelight(subList))
        }
        s.add("削除レコードの未使用チェック完了, 未使用レコード[${unusedRecords.size}]")
        // The split timings collected in s are dumped only when the debug lambda is evaluated.
        logger.dd { s.dump("tabId[${tabId}], tabKey[${tabKey}]") }

        return unusedRecords
    }

    override suspend fun replaceTabRecordsAndDeleteUnusedRecords(
        accountId: AccountIdWIN,
        tabKey: TabKey,
        listDataList: List<ListData>,
        isSimpleUpdateListDataList: Boolean
    ) {
        // Public entry point; passes its arguments through unchanged.
        replaceTabRecordsAndDeleteUnusedRecordsSQLDelight(accountId, tabKey, listDataList, isSimpleUpdateListDataList)
    }

    // クラスインスタンスごとに実行されるLazy
    private val serviceFunctionProvider: ServiceFunctionProvider by inject { parametersOf(logger) }
}
