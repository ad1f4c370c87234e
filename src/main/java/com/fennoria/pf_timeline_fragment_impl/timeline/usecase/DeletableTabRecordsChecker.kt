/*
 * Cleans up stored data for one timeline tab in the background. startAsync waits briefly on the IO
 * dispatcher, then doAutoDelete runs two independent checks. The first check counts the tab's
 * records not yet loaded and, if there are any, schedules startDeleteOldTabRecords, which calls
 * doDelete three seconds later. The second check counts old UserInfo rows and hands their deletion
 * to the main use case provider. While each phase runs, a named marker sits in
 * Stats.sRunningTaskSet.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import androidx.lifecycle.viewModelScope
import com.fennoria.db_api.DatabaseRepository
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.UserInfoDataStore
import com.fennoria.domain.Stats
import com.fennoria.domain.TabId
import com.fennoria.domain.TabKey
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentViewModelImpl
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragmentViewModelImpl
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class DeletableTabRecordsChecker(
    private val f: TimelineFragment,
    private val mTabKey: TabKey
) : KoinComponent {
    /**
     * These are read from the fragment at construction, so its view models must already exist when
     * this checker is created.
     */
    private val pagerFragmentViewModel: PagerFragmentViewModelImpl = f.pagerFragmentViewModel
    private val logger: MyLogger = pagerFragmentViewModel.logger
    private val viewModel: TimelineFragmentViewModelImpl = f.viewModel
    /**
     * Koin resolves these lazily with the logger as a parameter, so the first access happens on
     * the IO thread inside doAutoDelete.
     */
    private val databaseRepository: DatabaseRepository by inject {
        parametersOf(logger)
    }
    private val tabDataStore: TabDataStore by inject {
        parametersOf(logger)
    }
    private val userInfoDataStore: UserInfoDataStore by inject {
        parametersOf(logger)
    }
    private val mainUseCaseProvider: MainUseCaseProvider by inject()

    private fun doAutoDelete() {
        logger.dd("start")

        // 未ロードデータがあれば古いタブデータの削除を開始する
        run {
            val begin = System.currentTimeMillis()
            var beginMsg = ""
            // A null id skips only the tab-record check; the UserInfo cleanup below still runs.
            val tabId = pagerFragmentViewModel.tabIdOrCreate
            if (tabId != null) {
                val lastItemDataId = viewModel.getLastItemDataId()
                val notDeletedTabRecordsCount = tabDataStore.getNotLoadedRecordCount(tabId, lastItemDataId)
                if (notDeletedTabRecordsCount > 0) {
                    // This returns at once, so the elapsed time logged below covers only the count
                    // query, not the deletion.
                    startDeleteOldTabRecords(tabId)
                }
                beginMsg = "[UserRecords]: 未ロードデータ件数: $notDeletedTabRecordsCount (last id=$lastItemDataId)"
            } else {
                beginMsg = "[UserRecords]: タブ保存未対応なので未ロードデータ件数不明"
            }
            logger.ddWithElapsedTime("$beginMsg [$mTabKey] elapsed[{elapsed}ms]", begin)
        }

        // UserInfoの削除
        run {
            val begin = System.currentTimeMillis()
            var beginMsg = ""
            val deleteUserInfoThresholdDays = 1000L
            val notDeletedUserInfoCount = userInfoDataStore.getNotDeletedUserInfoCount(deleteUserInfoThresholdDays)
            logger.dd("P2: UserInfo削除対象: $notDeletedUserInfoCount")
            // Deletion starts only above 10 candidates: a count of 10 skips, and 11 starts it.
            if (notDeletedUserInfoCount > 10) {
                mainUseCaseProvider.startDeleteOldUserInfo(
                    pagerFragmentViewModel.viewModelScope,
                    deleteUserInfoThresholdDays
                )
                beginMsg = "[UserInfo]: UserInfo削除開始: "
            } else {
                beginMsg = "[UserInfo]: UserInfo削除が少ないのでskip: "
            }
            logger.ddWithElapsedTime("$beginMsg$notDeletedUserInfoCount [$mTabKey] elapsed[{elapsed}ms]", begin)
        }

        logger.dd("done")
    }

    // 3秒待ってから古いタブデータを削除する
    private fun startDeleteOldTabRecords(tabId: TabId) {
        // The job belongs to the pager view model's scope, so it outlives the startAsync call and
        // is cancelled when that scope ends.
        pagerFragmentViewModel.viewModelScope.launch {
            withContext(Dispatchers.IO) {
                delay(3000)
                // The last id is read again after the delay because the list may have changed. A
                // value of -1 means there is no usable item, so nothing is deleted.
                val lastItemDataId = viewModel.getLastItemDataId()
                if (lastItemDataId == -1L) {
                    logger.ee("no data or invalid id")
                    return@withContext
                }
                logger.dd("last data[$lastItemDataId]")
                try {
                    // The finally block removes the marker even if a deletion throws or the
                    // coroutine is cancelled.
                    Stats.sRunningTaskSet.add("DeleteOldTabRecords")
                    doDelete(lastItemDataId, tabId)
                } finally {
                    Stats.sRunningTaskSet.remove("DeleteOldTabRecords")
                }
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread with no delay; the pinned-record deletion follows
     * the tab deletion every time.
     */
    internal fun doDelete(lastItemDataId: Long, tabId: TabId) {
        logger.dd("delete old tab records start")
        val begin = System.currentTimeMillis()
        databaseRepository.deleteOldTabRecords(tabId, lastItemDataId)
        logger.dd("delete old tab records done, elapsed[" + (System.currentTimeMillis() - begin) + "ms]")

        logger.dd("delete user pinned tweet records start")
        val begin2 = System.currentTimeMillis()
        databaseRepository.deleteOldUserPinnedTweetRecords(null)
        logger.dd("delete user pinned tweet records done, elapsed[" + (System.currentTimeMillis() - begin2) + "ms]")
    }

    /**
     * The caller suspends through the 500 ms wait and the count queries, but not through any
     * deletions they launch.
     */
    suspend fun startAsync() {
        try {
            // The marker is added before the wait, so it also covers the 500 ms delay.
            Stats.sRunningTaskSet.add("DeletableTabRecordsChecker")
            withContext(Dispatchers.IO) {
                // 開始までに500ミリ秒待つ
                delay(500)

                doAutoDelete()
            }
        } finally {
            Stats.sRunningTaskSet.remove("DeletableTabRecordsChecker")
        }
    }
}
