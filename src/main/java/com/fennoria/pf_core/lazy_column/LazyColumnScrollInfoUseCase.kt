/*
 * Reads and writes a scroll anchor for the tab that belongs to the pager fragment's view model.
 * The anchor is a data id kept as a string in TabDataStore. Both paths look up the tab id through
 * tabIdOrCreate and stop with a warning when it is null. Each store call is timed and logged.
 */
package com.fennoria.pf_core.lazy_column

import com.fennoria.db_api.TabDataStore
import com.fennoria.pf_api.PagerFragmentViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

@OptIn(ExperimentalTime::class)
class LazyColumnScrollInfoUseCase(
    private val pagerFragmentViewModel: PagerFragmentViewModel
): KoinComponent {
    /**
     * Koin's inject is lazy, so the parametersOf lambda runs on first use, after logger below has
     * been assigned.
     */
    private val tabDataStore by inject<TabDataStore> { parametersOf(logger) }

    private val logger = pagerFragmentViewModel.logger

    public fun loadScrollInfo(): String? {
        val tabId = pagerFragmentViewModel.tabIdOrCreate
        if (tabId == null) {
            logger.ww("スクロール位置取得 => 失敗:invalid tabId, tabKey["+ pagerFragmentViewModel.paneInfo.tabKey + "]")
            return null
        }

        val elapsedFrom = Clock.System.now().toEpochMilliseconds()
        val did = tabDataStore.getUnreadDataIdAsString(tabId)
        logger.ddWithElapsedTime(
                { "スクロール位置取得 => " + "OK tabId[" + tabId + "] did[" + did + "] elapsed[{elapsed}ms]" },
                elapsedFrom
        )
        // An empty stored id means no saved position, so an empty string from the store becomes
        // null for the caller.
        return if (did.isNotEmpty()) {
            did
        } else {
            null
        }
    }

    /**
     * The position is only written to the log; only dataId is stored.
     */
    fun saveScrollInfo(dataId: String, position: Int) {

        // タブ化対象外なので保存不要
        if (pagerFragmentViewModel.paneInfo.tabKey == null) {
            logger.dd { "スクロール位置保存 => タブ化対象外なので保存不要" }
            return
        }

        val tabId = pagerFragmentViewModel.tabIdOrCreate
        if (tabId == null) {
            logger.ww("スクロール位置保存 => 失敗:invalid tabId, tabKey["+ pagerFragmentViewModel.paneInfo.tabKey + "]")
            return
        }

        val elapsedFrom = Clock.System.now().toEpochMilliseconds()
        tabDataStore.setAccountTabUnreadDataIdAsString(tabId, dataId)
        logger.ddWithElapsedTime(
                { "スクロール位置保存 => " + "Saved tabId[" + tabId + "] did[" + dataId + "] pos[" + position + "] elapsed[{elapsed}ms]" },
                elapsedFrom
        )
    }
}
