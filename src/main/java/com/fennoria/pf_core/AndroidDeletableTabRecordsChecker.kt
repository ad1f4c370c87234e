/*
 * Checks, after a short delay off the main thread, whether a tab's stored records extend past the
 * loaded position marked by limitId, and if so schedules their deletion in the view model's scope.
 * It then asks the user-info store how many rows are not yet deleted and starts the user-info
 * cleanup once that count exceeds 10. startAsync is the entry point and marks itself in
 * Stats.sRunningTaskSet only while it runs. The tab deletion is launched rather than awaited, so
 * it may finish after startAsync has returned.
 */
package com.fennoria.pf_core

import androidx.lifecycle.viewModelScope
import com.fennoria.db_api.AndroidDatabaseRepository
import com.fennoria.db_api.DatabaseRepository
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.TabRecordOrderType
import com.fennoria.db_api.TabRecordsLimitInfo
import com.fennoria.db_api.UserInfoDataStore
import com.fennoria.domain.Stats
import com.fennoria.domain.TabId
import com.fennoria.domain.TabKey
import com.fennoria.main_usecase_api.MainUseCaseProvider
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@OptIn(ExperimentalTime::class)
internal class AndroidDeletableTabRecordsChecker(
    private val pagerFragmentViewModel: AndroidPagerFragmentViewModel,
    private val mTabKey: TabKey,
    private val limitId: String?
) : KoinComponent {
    /**
     * Koin's inject resolves lazily on first access, so these parameter lambdas read logger after
     * construction has assigned it, even though logger is declared below.
     */
    private val androidDatabaseRepository: AndroidDatabaseRepository by inject { parametersOf(logger) }
    private val databaseRepository: DatabaseRepository by inject { parametersOf(logger) }
    private val tabDataStore: TabDataStore by inject { parametersOf(logger) }
    private val userInfoDataStore: UserInfoDataStore by inject { parametersOf(logger) }
    private val mainUseCaseProvider: MainUseCaseProvider by inject()

    private val logger = pagerFragmentViewModel.logger

    /**
     * The try/finally removes the Stats entry even when the delay is cancelled or doAutoDelete
     * throws.
     */
    suspend fun startAsync() {
        try {
            Stats.sRunningTaskSet += "DeletableTabRecordsChecker"
            withContext(Dispatchers.IO) {
                delay(500)
                doAutoDelete()
            }
        } finally {
            Stats.sRunningTaskSet -= "DeletableTabRecordsChecker"
        }
    }

    /**
     * Runs on Dispatchers.IO and blocks while counting, but launches the tab deletion without
     * waiting for it.
     */
    private fun doAutoDelete() {
        logger.dd { "start" }
        val startTime = Clock.System.now().toEpochMilliseconds()

        // P1: Tabタスク
        val tabId = pagerFragmentViewModel.tabIdOrCreate
        // Both a tab id and a limitId are needed to count unloaded records; otherwise only a log
        // line is written and the user-info step still runs.
        if (tabId != null && limitId != null) {
            // The same order type is used for counting and, later, for deletion, so both agree on
            // which records lie beyond limitId.
            val tabRecordOrderType =
                if (pagerFragmentViewModel.paneInfo.isKeepOrder) {
                    TabRecordOrderType.INSERTED_ORDER_BY_TARGET_USER_ID
                } else {
                    TabRecordOrderType.DID_DESC
                }
            val tabRecordCount = tabDataStore.getTabRecordCount(tabId)
            val notLoadedRecordCount =
                tabDataStore.getNotLoadedRecordCount(
                    tabId, TabRecordsLimitInfo(limitId, tabRecordOrderType)
                )
            logger.ddWithElapsedTime(
                {
                    "[TabRecords]: " +
                        "未ロードデータ件数: $notLoadedRecordCount/$tabRecordCount (tabRecordOrderType=$tabRecordOrderType, limitId=$limitId)" +
                        " [$mTabKey] elapsed[{elapsed}ms]"
                },
                startTime
            )
            // A count of 0 means nothing lies beyond limitId, so no deletion is scheduled.
            if (notLoadedRecordCount > 0) {
                startDeleteOldTabRecords(tabId, tabRecordOrderType)
            }
        } else {
            logger.ddWithElapsedTime({ "[TabRecords]: タブ保存未対応なので未ロードデータ件数不明 [$mTabKey] elapsed[{elapsed}ms]" }, startTime)
        }

        // P2: UserInfo
        val userInfoStartTime = Clock.System.now().toEpochMilliseconds()
        val userInfoNotDeleted = userInfoDataStore.getNotDeletedUserInfoCount(1000L)
        logger.dd { "P2: UserInfo削除対象: $userInfoNotDeleted" }
        // Strict comparison: a count of 10 is skipped, while 11 starts the deletion in the view
        // model's scope.
        if (userInfoNotDeleted > 10) {
            mainUseCaseProvider.startDeleteOldUserInfo(pagerFragmentViewModel.viewModelScope, 1000L)
            logger.ddWithElapsedTime({ "[UserInfo]: UserInfo削除開始: $userInfoNotDeleted [$mTabKey] elapsed[{elapsed}ms]" }, userInfoStartTime)
        } else {
            logger.ddWithElapsedTime({ "[UserInfo]: 削除対象が少ないのでskip: $userInfoNotDeleted [$mTabKey] elapsed[{elapsed}ms]" }, userInfoStartTime)
        }
        logger.dd { "done" }
    }

    /**
     * Deletes tab records past the limit, then pinned-tweet records, timing each step separately.
     */
    private fun doDelete(s: String, id: TabId, type: TabRecordOrderType) {
        logger.dd { "delete old tab records start" }
        val startTime = Clock.System.now().toEpochMilliseconds()

        // runBlocking keeps this IO thread until the repository deletion completes; its callback
        // forwards each progress message to the logger.
        runBlocking {
            databaseRepository.deleteOldTabRecords(id, TabRecordsLimitInfo(s, type)) {
                logger.dd { it }
            }
        }
        val elapsed1 = Clock.System.now().toEpochMilliseconds() - startTime
        logger.dd { "delete old tab records done, elapsed[${elapsed1}ms]" }
        // ついでにuser_pinned_tweetsも削除
        logger.dd { "delete user pinned tweet records start" }
        val pinnedStartTime = Clock.System.now().toEpochMilliseconds()
        androidDatabaseRepository.deleteOldUserPinnedTweetRecords(null)
        val elapsed2 = Clock.System.now().toEpochMilliseconds() - pinnedStartTime
        logger.dd { "delete user pinned tweet records done, elapsed[${elapsed2}ms]" }
    }

    /**
     * The launched job belongs to the view model's scope, so clearing the view model cancels it,
     * including during the 3-second wait.
     */
    private fun startDeleteOldTabRecords(id: TabId, type: TabRecordOrderType) {
        pagerFragmentViewModel.viewModelScope.launch {
            withContext(Dispatchers.IO) {
                delay(3000)
                // This check lets limitId be passed to doDelete as a non-null String.
                if (limitId == null) {
                    logger.ee("no data or invalid id")
                    return@withContext
                }
                logger.dd { "last data[$limitId]" }
                try {
                    // This Stats entry differs from the one in startAsync, so each task stays
                    // recorded for exactly as long as it runs.
                    Stats.sRunningTaskSet.add("DeleteOldTabRecords")
                    doDelete(limitId, id, type)
                } finally {
                    Stats.sRunningTaskSet.remove("DeleteOldTabRecords")
                }
            }
        }
    }
}
