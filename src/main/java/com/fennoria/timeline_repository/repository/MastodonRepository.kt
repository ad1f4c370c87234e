/*
 * Saves merged timeline data for one account, with one overload for statuses and one for
 * notifications. Each overload waits 300 ms, replaces the tab's list records if a tab key is set,
 * then stores the raw dump infos under its own row type and logs how long that took.
 */
package com.fennoria.timeline_repository.repository

import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.StatusDumpInfo
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.RowType
import com.fennoria.domain.TabKey
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import torvanix.api.entity.Notification
import torvanix.api.entity.Status
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import java.util.LinkedList

class MastodonRepository(
    private val tabKey: TabKey?,
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger,
) : KoinComponent {
    companion object {}

    /**
     * Both stores are injected lazily through Koin and receive this repository's logger as their
     * parameter.
     */
    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }
    private val tabDataStore: TabDataStore by inject { parametersOf(logger) }

    suspend fun saveMergedData(
        statuses: MutableList<Status>,
        listData: List<ListData>,
        dumpInfos: MutableList<StatusDumpInfo>
    ) {
        delay(300)

        // The start time is taken after the delay, so the logged elapsed time leaves out the 300
        // ms wait.
        val start = System.currentTimeMillis()

        // With a null tab key, only the raw data is saved and the tab records stay as they are.
        if (tabKey != null) {
            tabDataStore.replaceTabRecords(accountIdWIN, tabKey, listData)
        }
        rawDataRepository.saveStatuses(dumpInfos, RowType.MST_STATUS)

        logger.ddWithElapsedTime("saved status data [$tabKey] elapsed[{elapsed}ms]", start)
    }

    suspend fun saveMergedData(
        statuses: MutableList<Notification>,
        listData: LinkedList<ListData>,
        dumpInfos: MutableList<StatusDumpInfo>
    ) {
        delay(300)

        val start = System.currentTimeMillis()

        if (tabKey != null) {
            tabDataStore.replaceTabRecords(accountIdWIN, tabKey, listData)
        }
        // Notification dumps are tagged MST_NOTIFICATION, while the status overload uses
        // MST_STATUS.
        rawDataRepository.saveStatuses(dumpInfos, RowType.MST_NOTIFICATION)

        logger.ddWithElapsedTime("saved status data [$tabKey] elapsed[{elapsed}ms]", start)
    }
}
