/*
 * Saves merged Mastodon-style timeline data in two steps. The public entry points for
 * conversations, notifications and statuses all delegate to one private routine and differ only in
 * the RowType passed on for raw JSON storage. That routine first replaces the tab's list records
 * in the database, then stores the raw JSON dumps. It records how long each step took in the
 * shared LastRequestDelegate, which the caller can read afterwards.
 */
package com.fennoria.timeline_repository_fediverse.repository

import com.fennoria.db_api.DatabaseRepository
import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.RowType
import com.fennoria.domain.TabKey
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Conversation
import torvanix.api.entity.Notification
import torvanix.api.entity.Status
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MastodonRepository(
    private val tabKey: TabKey?,
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate,
) : KoinComponent {

    /**
     * Both repositories are resolved lazily through Koin on first use, each built with this
     * repository's logger so their log output goes to the same place.
     */
    private val rawDataRepository: RawDataRepository by inject {
        parametersOf(logger)
    }

    private val databaseRepository: DatabaseRepository by inject {
        parametersOf(logger)
    }

    suspend fun saveMergedConversationData(
        mergedData: List<Conversation>,
        allStatusList: List<ListData>,
        jsonDumpList: List<JsonDumpDataByString>,
    ) {
        saveMergedDataIn(allStatusList, jsonDumpList, RowType.MST_CONVERSATION)
    }

    suspend fun saveMergedNotificationData(
        mergedData: List<Notification>,
        allStatusList: List<ListData>,
        jsonDumpList: List<JsonDumpDataByString>,
    ) {
        saveMergedDataIn(allStatusList, jsonDumpList, RowType.MST_NOTIFICATION)
    }

    suspend fun saveMergedData(
        mergedData: List<Status>,
        allStatusList: List<ListData>,
        jsonDumpList: List<JsonDumpDataByString>,
    ) {
        saveMergedDataIn(allStatusList, jsonDumpList, RowType.MST_STATUS)
    }

    /**
     * Only allStatusList and jsonDumpList are written here; rowType tags the raw JSON rows so the
     * three entry points store to their own kind.
     */
    private suspend fun saveMergedDataIn(
        allStatusList: List<ListData>,
        jsonDumpList: List<JsonDumpDataByString>,
        rowType: RowType
    ) {
        val lastRequestDelegate = lastRequestDelegate
        val elapsedBegin = kotlin.time.Clock.System.now().toEpochMilliseconds()
        // Without a tab key the tab records are left untouched, yet the elapsed time below is
        // still written, so it comes out close to zero.
        if (tabKey != null) {
            databaseRepository.replaceTabRecordsAndDeleteUnusedRecords(
                accountIdWIN,
                tabKey,
                allStatusList,
                lastRequestDelegate.autoUpdateMode
            )
        }
        // Durations are wall-clock differences in milliseconds; for example, begin 1000 and now
        // 1035 gives 35.
        lastRequestDelegate.elapsedTimeOfSaveTabRecords = kotlin.time.Clock.System.now().toEpochMilliseconds() - elapsedBegin

        val elapsedBegin2 = kotlin.time.Clock.System.now().toEpochMilliseconds()
        // Raw JSON is saved whether or not a tab key exists, and always after the tab records.
        rawDataRepository.saveJsonDumpDataListByString(jsonDumpList, rowType)
        lastRequestDelegate.elapsedTimeOfSaveRawData = kotlin.time.Clock.System.now().toEpochMilliseconds() - elapsedBegin2

        // The message is built in a lambda and shows both durations, e.g. "elapsed[35+12ms]".
        logger.dd {
            "saved status data [$tabKey]" +
                " allStatusList[${allStatusList.size}], jsonDumpList[${jsonDumpList.size}]" +
                " elapsed[${lastRequestDelegate.elapsedTimeOfSaveTabRecords}+${lastRequestDelegate.elapsedTimeOfSaveRawData}ms]"
        }
    }
}
