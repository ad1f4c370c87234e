/*
 * Reads a tab's saved records from a TabDataStore resolved through Koin, with a cap on the row
 * count. getLimit picks the cap from the pane settings. loadTabRecords then fetches in insertion
 * order or in descending did order, depending on the pane's keep-order flag, and logs the limit
 * and resulting count.
 */
package com.fennoria.timeline_repository_base.loader

import com.fennoria.core.config.TPConfig2
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabId
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

class TabRecordLoader(
    private val logger: MyLogger
) : KoinComponent {
    private fun getLimit(info: PaneInfo): Int {
        // Any searchTargetStatusIdLong other than -1 gets a fixed cap of 300, checked before the
        // home-timeline setting.
        val limit = if (info.param.searchTargetStatusIdLong != -1L) {
            300
        } else {
            if (info.type.isHomeTimeline) {
                TPConfig2.saveRecordCountForTimeline.value
            } else {
                TPConfig2.saveRecordCountWithoutTimeline.value
            }
        }
        return limit
    }

    fun loadTabRecords(
        info: PaneInfo,
        tabId: TabId
    ): ArrayList<TabRecord> {
        val limit = getLimit(info)
        val result = if (info.isKeepOrder) {
            tabDataStore.getTabRecordListOrderByInsertedOrder(tabId, limit)
        } else {
            tabDataStore.getTabRecordListOrderByDidDesc(tabId, limit)
        }
        logger.dd { "limit[$limit], keepOrder[${info.isKeepOrder}] => count[${result.size}]" }
        return result
    }

    /**
     * Resolved once on first access, with this loader's logger passed as the injection parameter.
     */
    private val tabDataStore: TabDataStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get { parametersOf(logger) }
    }
}
