/*
 * Persists an already-merged Bluesky timeline or notification page and times each write. Both
 * public entry points go through saveMergedDataIn and differ only in the RowType tag used for the
 * raw JSON rows. The method first replaces the tab's records, which is skipped when tabKey is
 * null, and then stores the JSON dumps. It writes the elapsed milliseconds of each step into
 * lastRequestDelegate, and the debug log reads them back.
 */
package com.fennoria.timeline_repository.repository_bsky

import com.fennoria.common.LastRequestDelegate
import com.fennoria.db_api.DatabaseRepository
import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.RowType
import com.fennoria.domain.TabKey

import jp.quasatro.util.MyLogger

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

import kotlin.time.Clock
import kotlin.time.ExperimentalTime

class BlueskyRepository(
    private val tabKey: TabKey?,
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate,
) : KoinComponent {

    /**
     * Both repositories are resolved lazily through Koin, and the logger is passed as a parameter
     * so they log through this instance's logger.
     */
    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }

    private val databaseRepository: DatabaseRepository by inject { parametersOf(logger) }

    @OptIn(ExperimentalTime::class)
    private suspend fun saveMergedDataIn(
        allTimelineListDataList: List<ListData>,
        jsonDumpList: List<JsonDumpDataByString>,
        type: RowType,
    ) {
        // タブレコードの保存
        val clockSaveTabRecords = Clock.System.now().toEpochMilliseconds()
        // With no tabKey, no tab records are written, but the timer still runs, so
        // elapsedTimeOfSaveTabRecords ends up close to 0.
        if (tabKey != null) {
            val autoUpdateMode = lastRequestDelegate.autoUpdateMode
            // Unused records are deleted here, so the list passed in must be the complete merged
            // list for the tab, not only the new page.
            databaseRepository.replaceTabRecordsAndDeleteUnusedRecords(accountIdWIN, tabKey, allTimelineListDataList, autoUpdateMode)
        }
        lastRequestDelegate.elapsedTimeOfSaveTabRecords = Clock.System.now().toEpochMilliseconds() - clockSaveTabRecords

        // rawdataテーブルへの保存
        val clockSaveRawData = Clock.System.now().toEpochMilliseconds()
        // Raw JSON is saved whether or not a tabKey exists, and each row is tagged with the type
        // chosen by the caller.
        rawDataRepository.saveJsonDumpDataListByString(jsonDumpList, type)
        lastRequestDelegate.elapsedTimeOfSaveRawData = Clock.System.now().toEpochMilliseconds() - clockSaveRawData

        logger.dd {
            "saved status data [$tabKey] allStatusList[${allTimelineListDataList.size}], jsonDumpList[${jsonDumpList.size}]" +
                " elapsed[${lastRequestDelegate.elapsedTimeOfSaveTabRecords}+${lastRequestDelegate.elapsedTimeOfSaveRawData}ms]"
        }
    }

    suspend fun saveMergedData(
        result: List<FeedDefsFeedViewPost>,
        allTimelineListDataList: List<ListData>,
        jsonDumpList: List<JsonDumpDataByString>
    ) {
        // Timeline posts are stored as BS_STATUS raw rows.
        saveMergedDataIn(allTimelineListDataList, jsonDumpList, RowType.BS_STATUS)
    }

    suspend fun saveMergedNotificationData(
        result: List<NotificationListNotificationsNotification>,
        allTimelineListDataList: List<ListData>,
        jsonDumpList: List<JsonDumpDataByString>
    ) {
        // Notifications are stored as BS_NOTIFICATION raw rows.
        saveMergedDataIn(allTimelineListDataList, jsonDumpList, RowType.BS_NOTIFICATION)
    }
}
