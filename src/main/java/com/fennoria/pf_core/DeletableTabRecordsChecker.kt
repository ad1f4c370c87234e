/*
 * Checks on the IO dispatcher whether a tab holds records beyond limitId and, if so, schedules
 * deletion of old tab records. startAsync waits 500 ms and runs doAutoDelete. doAutoDelete chooses
 * an order type and counts records through TabDataStore, then hands off to
 * startDeleteOldTabRecords. That coroutine waits 3 s more and calls doDelete, which delegates to
 * DatabaseRepository. Each phase keeps its name in Stats.sRunningTaskSet while it runs.
 */
package com.fennoria.pf_core

import com.fennoria.db_api.DatabaseRepository
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.TabRecordOrderType
import com.fennoria.db_api.TabRecordsLimitInfo
import com.fennoria.domain.Stats
import com.fennoria.domain.TabId
import com.fennoria.domain.TabKey
import com.fennoria.pf_api.PagerFragmentViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

import kotlin.time.Clock
import kotlin.time.ExperimentalTime

/**
 * mTabKey appears only in log messages; a null tab id or limitId skips the whole check.
 */
@OptIn(ExperimentalTime::class)
class DeletableTabRecordsChecker(
    private val pagerFragmentViewModel: PagerFragmentViewModel,
    private val mTabKey: TabKey?,
    private val limitId: String?
) : KoinComponent {
    /**
     * inject is lazy, so parametersOf(logger) is evaluated at first use, after logger below has
     * been assigned.
     */
    private val tabDataStore: TabDataStore by inject { parametersOf(logger) }
    private val databaseRepository: DatabaseRepository by inject { parametersOf(logger) }

    private val logger = pagerFragmentViewModel.logger

    private fun doAutoDelete() {
        logger.dd { "start" }
        val startTime = Clock.System.now().toEpochMilliseconds()
        val tabId = pagerFragmentViewModel.tabIdOrCreate
        if (tabId != null && limitId != null) {
            // Keep-order panes count and delete by insertion order per target user id, others by
            // descending did.
            val tabRecordOrderType = if (pagerFragmentViewModel.paneInfo.isKeepOrder) {
                TabRecordOrderType.INSERTED_ORDER_BY_TARGET_USER_ID
            } else {
                TabRecordOrderType.DID_DESC
            }
            val totalRecordsCount = tabDataStore.getTabRecordCount(tabId)
            @Suppress("LocalVariableName")
            val _count = tabDataStore.getNotLoadedRecordCount(tabId,
                TabRecordsLimitInfo(limitId, tabRecordOrderType))
            logger.ddWithElapsedTime(
                { "[TabRecords]: 未ロードデータ件数: $_count/$totalRecordsCount (tabRecordOrderType=$tabRecordOrderType, limitId=$limitId) [$mTabKey] " + "elapsed[{elapsed}ms]" },
                startTime
            )

            // Deletion is launched only when at least one record lies beyond limitId; 0 of 120
            // unloaded launches nothing.
            if (_count > 0) {
                startDeleteOldTabRecords(tabId, tabRecordOrderType)
            }
        } else {
            logger.ddWithElapsedTime(
                { "[TabRecords]: タブ保存未対応なので未ロードデータ件数不明 [$mTabKey] " + "elapsed[{elapsed}ms]" },
                startTime
            )
        }
        logger.dd { "done" }
    }

    private suspend fun doDelete(
        limitId: String, tabId: TabId, tabRecordOrderType: TabRecordOrderType
    ) {
        logger.dd { "delete old tab records start" }
        val startTimeDelete = Clock.System.now().toEpochMilliseconds()
        databaseRepository.deleteOldTabRecords(tabId, TabRecordsLimitInfo(limitId, tabRecordOrderType)) { logger.dd { it } }
        val elapsedTimeDelete = Clock.System.now().toEpochMilliseconds() - startTimeDelete
        logger.dd { "delete old tab records done, elapsed[${elapsedTimeDelete}ms]" }
    }

    private fun startDeleteOldTabRecords(tabId: TabId, tabRecordOrderType: TabRecordOrderType) {
        // Launched rather than awaited, so startAsync returns and removes its Stats entry before
        // deletion begins.
        pagerFragmentViewModel.theViewModelScope.launch {
            withContext(Dispatchers.IO) {
                delay(3000)
                // 3秒待ってから削除チェック
                val realLimitId = limitId
                if (realLimitId == null) {
                    logger.ee("no data or invalid id")
                    return@withContext
                }
                logger.dd { "last data[$realLimitId]" }
                Stats.sRunningTaskSet.add("DeleteOldTabRecords")
                // The finally block removes the Stats entry even if doDelete throws or the
                // coroutine is cancelled.
                try {
                    doDelete(realLimitId, tabId, tabRecordOrderType)
                } finally {
                    Stats.sRunningTaskSet.remove("DeleteOldTabRecords")
                }
            }
        }
    }

    // 削除チェック
    suspend fun startAsync() {
        // Suspends through the 500 ms delay and both count queries, so call it from a coroutine.
        Stats.sRunningTaskSet.add("DeletableTabRecordsChecker")
        try {
            withContext(Dispatchers.IO) {
                delay(500)
                doAutoDelete()
            }
        } finally {
            Stats.sRunningTaskSet.remove("DeletableTabRecordsChecker")
        }
    }
}
