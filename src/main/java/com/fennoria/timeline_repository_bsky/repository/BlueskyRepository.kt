/*
 * Persists one fetched Bluesky batch in two stores: the tab's row list through DatabaseRepository
 * and the raw JSON dumps through RawDataRepository. Both public save methods lead into one private
 * routine that differs only by the RowType tag. That routine times each store, writes the
 * durations into the shared LastRequestDelegate, and then logs them.
 */
package com.fennoria.timeline_repository_bsky.repository

import com.fennoria.db_api.DatabaseRepository
import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.RowType
import com.fennoria.domain.TabKey
import jp.quasatro.util.MyLogger
import kotlinx.datetime.Clock
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

class BlueskyRepository(
    private val tabKey: TabKey?,
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate,
) : KoinComponent {
    /**
     * Resolved lazily by Koin on first use, with this instance's logger passed as the injection
     * parameter; the database repository below is obtained the same way.
     */
    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }
    private val databaseRepository: DatabaseRepository by inject { parametersOf(logger) }

    private suspend fun saveMergedDataIn(
        listData: List<ListData>,
        jsonDumpList: List<JsonDumpDataByString>,
        rowType: RowType,
    ) {
        val saveTabRecordsStart = Clock.System.now().toEpochMilliseconds()

        // With a null tabKey the tab records are left untouched, yet the raw dumps are still
        // saved, and the measured tab time is only the short gap between the two clock reads.
        tabKey?.let {
            databaseRepository.replaceTabRecordsAndDeleteUnusedRecords(
                accountIdWIN,
                it,
                listData,
                lastRequestDelegate.autoUpdateMode,
            )
        }
        // Stored on the delegate rather than in a local variable because the log message built
        // afterwards reads these two fields back.
        lastRequestDelegate.elapsedTimeOfSaveTabRecords = Clock.System.now().toEpochMilliseconds() - saveTabRecordsStart

        val rawDataStart = Clock.System.now().toEpochMilliseconds()
        rawDataRepository.saveJsonDumpDataListByString(jsonDumpList, rowType)
        lastRequestDelegate.elapsedTimeOfSaveRawData = Clock.System.now().toEpochMilliseconds() - rawDataStart

        logger.dd { saveMergedDataLogMessage(listData, jsonDumpList) }
    }

    private fun saveMergedDataLogMessage(
        listData: List<ListData>,
        jsonDumpList: List<JsonDumpDataByString>,
    ) = "saved status data" +
        " [$tabKey]" +
        " allStatusList[${listData.size}]" +
        ", jsonDumpList[${jsonDumpList.size}]" +
        " elapsed[${lastRequestDelegate.elapsedTimeOfSaveTabRecords}+${lastRequestDelegate.elapsedTimeOfSaveRawData}ms]"

    /**
     * Timeline posts are tagged BS_STATUS; only listData and jsonDumpList are passed on to
     * storage.
     */
    suspend fun saveMergedData(
        bsData: List<FeedDefsFeedViewPost>,
        listData: List<ListData>,
        jsonDumpList: List<JsonDumpDataByString>,
    ) {
        saveMergedDataIn(listData, jsonDumpList, RowType.BS_STATUS)
    }

    @Suppress("LongParameterList", "UNUSED_PARAMETER")
    suspend fun saveMergedNotificationData(
        bsData: List<NotificationListNotificationsNotification>,
        listData: List<ListData>,
        jsonDumpList: List<JsonDumpDataByString>,
    ) {
        saveMergedDataIn(listData, jsonDumpList, RowType.BS_NOTIFICATION)
    }
}
