/*
 * Saves a Mastodon fetch result: merged list rows replace the tab's records in the database, then
 * raw JSON dumps are stored under a row type. The three public methods differ only in the row type
 * they hand to one private routine, which times both saves and records the durations in the shared
 * LastRequestDelegate before logging them.
 */
package com.fennoria.timeline_repository.repository_fediverse

import com.fennoria.common.LastRequestDelegate
import com.fennoria.db_api.DatabaseRepository
import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.RowType
import com.fennoria.domain.TabKey
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Conversation
import torvanix.api.entity.Notification
import torvanix.api.entity.Status
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

/**
 * Both repositories are resolved lazily through Koin on first use, and each is given this
 * instance's logger as a parameter.
 */
class MastodonRepository(private val tabKey: TabKey?, private val accountIdWIN: AccountIdWIN, private val logger: MyLogger, private val lastRequestDelegate: LastRequestDelegate) : KoinComponent {
    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }
    private val databaseRepository: DatabaseRepository by inject { parametersOf(logger) }

    @OptIn(ExperimentalTime::class)
    private suspend fun saveMergedDataIn(allStatusList: List<ListData>, misApiResultList: List<JsonDumpDataByString>, rowType: RowType) {
        // (1) 収集結果を DB に保存
        val tabRecordsStart = Clock.System.now().toEpochMilliseconds()
        // Without a tab key the record replacement is skipped, so the recorded tab-record time is
        // only the gap between two clock reads.
        tabKey?.let {
            // The delegate's current auto update mode is passed through together with the rows.
            databaseRepository.replaceTabRecordsAndDeleteUnusedRecords(accountIdWIN, it, allStatusList, lastRequestDelegate.autoUpdateMode)
        }
        val tabRecordsEnd = Clock.System.now().toEpochMilliseconds()
        // (2) RAW データを保存
        lastRequestDelegate.elapsedTimeOfSaveTabRecords = tabRecordsEnd - tabRecordsStart


        val rawDataStart = Clock.System.now().toEpochMilliseconds()
        // Raw dumps are saved even when the tab key is null.
        rawDataRepository.saveJsonDumpDataListByString(misApiResultList, rowType)
        val rawDataEnd = Clock.System.now().toEpochMilliseconds()
        lastRequestDelegate.elapsedTimeOfSaveRawData = rawDataEnd - rawDataStart

        // For example, 40 ms for tab records and 15 ms for raw data are logged as
        // elapsed[40+15ms].
        logger.dd {
            "saved status data [${tabKey}] allStatusList[${allStatusList.size}], jsonDumpList[${misApiResultList.size}]" +
                    " elapsed[${lastRequestDelegate.elapsedTimeOfSaveTabRecords}+${lastRequestDelegate.elapsedTimeOfSaveRawData}ms]"
        }
    }

    suspend fun saveMergedConversationData(
        allListData: List<Conversation>,
        allStatusList: List<ListData>,
        misApiResultList: List<JsonDumpDataByString>
    ) {
        saveMergedDataIn(allStatusList, misApiResultList, RowType.MST_CONVERSATION)
    }

    suspend fun saveMergedData(
        allListData: List<Status>,
        allStatusList: List<ListData>,
        misApiResultList: List<JsonDumpDataByString>
    ) {
        saveMergedDataIn(allStatusList, misApiResultList, RowType.MST_STATUS)
    }

    suspend fun saveMergedNotificationData(
        allListData: List<Notification>,
        allStatusList: List<ListData>,
        misApiResultList: List<JsonDumpDataByString>
    ) {
        saveMergedDataIn(allStatusList, misApiResultList, RowType.MST_NOTIFICATION)
    }
}
