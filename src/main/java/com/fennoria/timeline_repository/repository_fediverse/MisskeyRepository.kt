/*
 * Saves one fetch's results: each public method forwards to the same private routine with a fixed
 * RowType (note, notification, favorite or user reaction). That routine first replaces the tab's
 * list records in the database, but only when a tab key is present. It then saves the raw JSON
 * dumps tagged with the row type. Each step is timed into the shared LastRequestDelegate, and both
 * counts and times are logged. Both repositories come from the dependency container with this
 * instance's logger as parameter.
 */
package com.fennoria.timeline_repository.repository_fediverse

import c2.parametersOf
import com.fennoria.common.LastRequestDelegate
import com.fennoria.db_api.DatabaseRepository
import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.RowType
import com.fennoria.domain.TabKey
import iw.FavoriteNote
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import jt.inject
import kw.UserReaction
import lw.FediverseNotification
import lw.FoundNote
import yq.PerfClocks

class MisskeyRepository(
    private val tabKey: TabKey?,
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate,
) : KoinComponent {
    /**
     * Obtained through a property delegate from the container, not the constructor, with the
     * logger passed as an injection parameter.
     */
    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }
    private val databaseRepository: DatabaseRepository by inject { parametersOf(logger) }

    private suspend fun <T> saveMergedDataIn(
        allFoundItemList: List<T>,
        allStatusList: List<ListData>,
        jsonDumpList: List<JsonDumpDataByString>,
        rawDataRowType: RowType,
    ) {
        // Timing runs even when tabKey is null, so then elapsedTimeOfSaveTabRecords covers little
        // more than the null check.
        var startTime: Long = PerfClocks.clock.timer().now()
        if (tabKey != null) {
            // Replaces this tab's stored rows with allStatusList and deletes records no longer
            // used; the delegate's autoUpdateMode is passed through unchanged.
            databaseRepository.replaceTabRecordsAndDeleteUnusedRecords(
                accountIdWIN,
                tabKey,
                allStatusList,
                lastRequestDelegate.autoUpdateMode
            )
        }
        lastRequestDelegate.elapsedTimeOfSaveTabRecords = PerfClocks.clock.timer().now() - startTime

        startTime = PerfClocks.clock.timer().now()
        // Raw dumps are saved only after the tab records, and rawDataRowType tells which kind of
        // entity each dump holds.
        rawDataRepository.saveJsonDumpDataListByString(
            jsonDumpList,
            rawDataRowType
        )
        lastRequestDelegate.elapsedTimeOfSaveRawData = PerfClocks.clock.timer().now() - startTime

        // The message is a lambda, so the string is built only if the logger invokes it.
        logger.dd {
            "saved status data [${tabKey}]" +
                " allStatusList[${allStatusList.size}]" +
                ", jsonDumpList[${jsonDumpList.size}]" +
                " elapsed[${lastRequestDelegate.elapsedTimeOfSaveTabRecords}" +
                "+${lastRequestDelegate.elapsedTimeOfSaveRawData}ms]"
        }
    }

    /**
     * Notes use RowType.MKY_NOTE; the other three wrappers differ only in the row type they pass.
     */
    suspend fun saveMergedNoteData(allNoteList: List<FoundNote>, allStatusList: List<ListData>, jsonDumpList: List<JsonDumpDataByString>) {
        saveMergedDataIn(allNoteList, allStatusList, jsonDumpList, RowType.MKY_NOTE)
    }

    suspend fun saveMergedNotificationData(
        allNotificationList: List<FediverseNotification>,
        allStatusList: List<ListData>,
        jsonDumpList: List<JsonDumpDataByString>
    ) {
        saveMergedDataIn(allNotificationList, allStatusList, jsonDumpList, RowType.MKY_NOTIFICATION)
    }

    suspend fun saveMergedFavoriteData(allFavoriteList: List<FavoriteNote>, allStatusList: List<ListData>, jsonDumpList: List<JsonDumpDataByString>) {
        saveMergedDataIn(allFavoriteList, allStatusList, jsonDumpList, RowType.MKY_FAVORITE)
    }

    suspend fun saveMergedUserReactionData(allUserReactionList: List<UserReaction>, allStatusList: List<ListData>, jsonDumpList: List<JsonDumpDataByString>) {
        saveMergedDataIn(allUserReactionList, allStatusList, jsonDumpList, RowType.MKY_USER_REACTION)
    }
}
