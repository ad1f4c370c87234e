/*
 * Persists a merged batch of Misskey favorites, notes, notifications or user reactions for one
 * account. Each public save method only picks a RowType and hands its lists to saveMergedDataIn.
 * That method first replaces the tab's records in the database, but only when a tabKey is set, and
 * then stores the raw JSON dumps, timing each step into lastRequestDelegate. The debug log reads
 * those two timings back, so it must run after both saves.
 */
package com.fennoria.timeline_repository_fediverse.repository

import org.koin.core.parameter.parametersOf
import com.fennoria.db_api.DatabaseRepository
import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.RowType
import com.fennoria.domain.TabKey
import misskey4j.api.response.i.IFavoritesResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import misskey4j.api.response.notes.UsersReactionsResponse
import misskey4j.entity.Note as MkyNote
import misskey4j.entity.Notification as MkyNotification
import jp.quasatro.util.MyLogger

/**
 * The tabKey, accountIdWIN and lastRequestDelegate given here are shared by every save call;
 * lastRequestDelegate also supplies the autoUpdateMode passed to the database and receives the
 * elapsed times.
 */
class MisskeyRepository(
    private val tabKey: TabKey?,
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate
) : KoinComponent {
    /**
     * Resolved from Koin lazily on first access, with this repository's logger as the injection
     * parameter; databaseRepository below works the same way.
     */
    private val rawDataRepository: RawDataRepository by inject(parameters = { parametersOf(logger) })
    private val databaseRepository: DatabaseRepository by inject(parameters = { parametersOf(logger) })

    private suspend fun <T> saveMergedDataIn(
        allStatusList: List<T>,
        jsonDumpListByString: List<ListData>,
        jsonDumpList: List<JsonDumpDataByString>,
        rowType: RowType
    ) {
        // the elapsed time of each save step is recorded in milliseconds
        val saveTabRecordsStartedAt = kotlin.time.Clock.System.now().toEpochMilliseconds()
        // With a null tabKey the tab-record step is skipped, yet the raw dumps are still saved and
        // the time measured for this step comes out near zero.
        tabKey?.let {
            databaseRepository.replaceTabRecordsAndDeleteUnusedRecords(
                accountIdWIN,
                it,
                jsonDumpListByString,
                lastRequestDelegate.autoUpdateMode
            )
        }
        // Elapsed time is end minus start in epoch milliseconds, e.g. a start at 1000 and an end
        // at 1035 stores 35.
        lastRequestDelegate.elapsedTimeOfSaveTabRecords = kotlin.time.Clock.System.now().toEpochMilliseconds() - saveTabRecordsStartedAt

        val saveRawDataStartedAt = kotlin.time.Clock.System.now().toEpochMilliseconds()
        // The rowType chosen by the public wrappers tags which Misskey entity these dumps belong
        // to.
        rawDataRepository.saveJsonDumpDataListByString(jsonDumpList, rowType)
        lastRequestDelegate.elapsedTimeOfSaveRawData = kotlin.time.Clock.System.now().toEpochMilliseconds() - saveRawDataStartedAt

        logger.dd {
            buildSaveLogMessage(
                jsonDumpListByString,
                jsonDumpList
            )
        }
    }

    /**
     * Builds the one-line debug summary; the elapsed part joins the tab-record time and the
     * raw-data time with a plus, e.g. 12+30ms.
     */
    private fun <T> buildSaveLogMessage(allStatusList: List<T>, jsonDumpList: List<JsonDumpDataByString>): String {
        return "saved status data [" + tabKey + "]" +
                " allStatusList[" + allStatusList.size + "]" +
                ", jsonDumpList[" + jsonDumpList.size + "]" +
                " elapsed[" + lastRequestDelegate.elapsedTimeOfSaveTabRecords + "+" + lastRequestDelegate.elapsedTimeOfSaveRawData + "ms]"
    }

    suspend fun saveMergedFavoriteData(
        allStatusList: List<IFavoritesResponse>,
        jsonDumpListByString: List<ListData>,
        jsonDumpList: List<JsonDumpDataByString>
    ) {
        saveMergedDataIn(allStatusList, jsonDumpListByString, jsonDumpList, RowType.MKY_FAVORITE)
    }

    suspend fun saveMergedNoteData(
        allStatusList: List<MkyNote>,
        jsonDumpListByString: List<ListData>,
        jsonDumpList: List<JsonDumpDataByString>
    ) {
        saveMergedDataIn(allStatusList, jsonDumpListByString, jsonDumpList, RowType.MKY_NOTE)
    }

    suspend fun saveMergedNotificationData(
        allStatusList: List<MkyNotification>,
        jsonDumpListByString: List<ListData>,
        jsonDumpList: List<JsonDumpDataByString>
    ) {
        saveMergedDataIn(allStatusList, jsonDumpListByString, jsonDumpList, RowType.MKY_NOTIFICATION)
    }

    suspend fun saveMergedUserReactionData(
        allStatusList: List<UsersReactionsResponse>,
        jsonDumpListByString: List<ListData>,
        jsonDumpList: List<JsonDumpDataByString>
    ) {
        saveMergedDataIn(allStatusList, jsonDumpListByString, jsonDumpList, RowType.MKY_USER_REACTION)
    }
}
